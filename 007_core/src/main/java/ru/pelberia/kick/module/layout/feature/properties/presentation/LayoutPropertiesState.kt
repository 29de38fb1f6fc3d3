package ru.pelberia.kick.module.layout.feature.properties.presentation

import ru.pelberia.kick.module.layout.core.data.LayoutProperty

/** Empty until loaded, and when the node is no longer found. */
data class LayoutPropertiesState(val properties: List<LayoutProperty> = emptyList())
