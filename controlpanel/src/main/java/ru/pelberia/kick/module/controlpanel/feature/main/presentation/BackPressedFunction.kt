/*
 * Adapts a ControlPanelComponent into a no-argument callback that calls onBackPressed.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

internal class BackPressedFunction(val receiver: ControlPanelComponent) : () -> Unit {
    override fun invoke() {
        receiver.onBackPressed()
    }
}
