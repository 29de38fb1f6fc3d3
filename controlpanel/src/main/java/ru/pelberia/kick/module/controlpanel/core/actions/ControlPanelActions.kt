/*
 * A global hot stream with no replay, so collectors see only clicks emitted after they subscribe.
 */
package ru.pelberia.kick.module.controlpanel.core.actions

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelberia.kick.module.controlpanel.data.ControlPanelEvent

/**
 * The action-button clicks; a click with no collector is dropped.
 */
internal object ControlPanelActions {
    /**
     * The extra buffer of 16 lets tryEmit succeed without suspending while collectors lag.
     */
    val events = MutableSharedFlow<ControlPanelEvent>(extraBufferCapacity = 16)
}
