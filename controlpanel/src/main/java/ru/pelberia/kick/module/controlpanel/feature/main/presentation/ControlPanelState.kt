package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.InputType

/** The value items' current [values] by name, and the [collapsed] categories. */
data class ControlPanelState(
    val items: List<ControlPanelItem>,
    val values: Map<String, InputType>,
    val collapsed: Set<String> = emptySet(),
)
