/*
 * Exposes a node's properties as a list of name and value pairs, plus a back action.
 */
package ru.pelberia.kick.module.layout.feature.properties.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.layout.core.data.LayoutProperty

interface LayoutPropertiesComponent : Component {
    val model: Value<LayoutPropertiesState>
    fun onBackClick()
}

data class LayoutPropertiesState(val properties: List<LayoutProperty> = emptyList())
