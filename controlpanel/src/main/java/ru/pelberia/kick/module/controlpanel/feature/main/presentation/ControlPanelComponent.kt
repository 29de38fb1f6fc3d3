/*
 * The contract between the control panel screen and its logic: the UI observes model and reports
 * each user event through one method.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.controlpanel.data.InputType

interface ControlPanelComponent : Component {
    val model: Value<ControlPanelState>

    /** Changes one value on screen only; onSavePressed writes them all. */
    fun onValueChange(name: String, value: InputType)

    /**
     * Sends an event that carries the action's name.
     */
    fun onActionButtonClick(name: String)

    /**
     * Collapses an expanded category, or expands a collapsed one.
     */
    fun onCategoryToggle(category: String)

    fun onSavePressed()

    fun onBackPressed()
}
