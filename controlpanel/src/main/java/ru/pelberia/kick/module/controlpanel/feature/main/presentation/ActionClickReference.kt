/*
 * Adapts a ControlPanelComponent into a (String) -> Unit callback that forwards each name to
 * onActionButtonClick.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

private class ActionClickReference(val receiver: ControlPanelComponent) : (String) -> Unit {
    override fun invoke(name: String) {
        receiver.onActionButtonClick(name)
    }
}
