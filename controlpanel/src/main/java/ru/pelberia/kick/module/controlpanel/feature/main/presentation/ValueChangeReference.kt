/*
 * Adapts a ControlPanelComponent into a (String, InputType) callback that passes the name and the
 * new value straight to onValueChange.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import ru.pelberia.kick.module.controlpanel.data.InputType

private class ValueChangeReference(val receiver: ControlPanelComponent) : (String, InputType) -> Unit {
    override fun invoke(name: String, value: InputType) {
        receiver.onValueChange(name, value)
    }
}
