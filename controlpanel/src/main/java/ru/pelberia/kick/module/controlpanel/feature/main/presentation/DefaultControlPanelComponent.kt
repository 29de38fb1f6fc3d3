/*
 * Holds the control panel screen's state in a MutableValue. Construction loads values from the
 * global ControlPanelSettings. Edits and category toggles change only the in-memory model, and
 * values reach settings only on save. Action clicks go to the global ControlPanelActions stream. A
 * component created before any module exists gets an empty values map, because defaults is still
 * empty.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.update
import ru.pelberia.kick.module.controlpanel.core.actions.ControlPanelActions
import ru.pelberia.kick.module.controlpanel.core.persists.ControlPanelSettings
import ru.pelberia.kick.module.controlpanel.data.ControlPanelEvent
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.InputType

internal class DefaultControlPanelComponent(
    componentContext: ComponentContext,
    items: List<ControlPanelItem>,
    private val onFinished: () -> Unit,
) : ControlPanelComponent, ComponentContext by componentContext {

    // Each value starts as saved, else at its default.
    private val _model = MutableValue(
        ControlPanelState(
            items,
            ControlPanelSettings.defaults.mapValues { (name, default) ->
                ControlPanelSettings.settings?.let { ControlPanelSettings.getInputType(it, name, default) } ?: default
            },
        )
    )
    override val model: Value<ControlPanelState> = _model

    override fun onValueChange(name: String, value: InputType) {
        // Adds or replaces one entry. A name that is not among the defaults is still added and
        // written on save.
        _model.update { it.copy(values = it.values + (name to value)) }
    }

    override fun onActionButtonClick(name: String) {
        // tryEmit never suspends. With no subscriber it returns at once, and when the buffer is
        // full it returns false and the click is lost.
        ControlPanelActions.events.tryEmit(ControlPanelEvent(name))
    }

    override fun onCategoryToggle(category: String) {
        // For example, with collapsed empty, "network" gives {"network"}, and a second toggle
        // gives the empty set again.
        _model.update { it.copy(collapsed = if (category in it.collapsed) it.collapsed - category else it.collapsed + category) }
    }

    override fun onSavePressed() {
        // Without settings, save does nothing and the edits stay on screen only.
        val settings = ControlPanelSettings.settings ?: return
        // Writes every value, changed or not, each with the setter of its own variant.
        _model.value.values.forEach { (name, value) -> ControlPanelSettings.putInputType(settings, name, value) }
    }

    override fun onBackPressed() {
        onFinished()
    }
}
