/*
 * Declares what a configuration screen exposes: an observable state plus callbacks for editing one
 * value, saving and leaving.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import com.arkivanov.decompose.value.Value

import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.configuration.data.ValueType

interface ConfigurationComponent : Component {
    /**
     * The Decompose Value lets the UI observe each new ConfigurationState.
     */
    val model: Value<ConfigurationState>

    fun onSavePressed()

    fun onBackPressed()

    fun onValueChange(name: String, value: ValueType)
}
