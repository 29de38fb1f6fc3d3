package ru.pelberia.kick.module.layout.feature.properties.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component

interface LayoutPropertiesComponent : Component {
    val model: Value<LayoutPropertiesState>
    fun onBackClick()
}
