package ru.pelberia.kick.module.controlpanel.core.actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelberia.kick.module.controlpanel.data.ControlPanelEvent

/**
 * The action-button clicks; a click with no collector is dropped.
 */
internal object ControlPanelActions {
    private val _events = MutableSharedFlow<ControlPanelEvent>(extraBufferCapacity = 16)
    val events: Flow<ControlPanelEvent> = _events

    fun emit(event: ControlPanelEvent) {
        _events.tryEmit(event)
    }
}
