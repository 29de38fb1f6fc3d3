/*
 * Adapts a ControlPanelComponent into a no-argument callback that calls onSavePressed.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

internal class SavePressedFunction(val receiver: ControlPanelComponent) : () -> Unit {
    override fun invoke() {
        receiver.onSavePressed()
    }
}
