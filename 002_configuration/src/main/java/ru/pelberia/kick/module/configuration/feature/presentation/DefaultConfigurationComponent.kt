package ru.pelberia.kick.module.configuration.feature.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.update
import com.russhwolf.settings.Settings
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType

/** Edits stay in the state until [onSavePressed] writes them all to [settings], keyed by item name. */
class DefaultConfigurationComponent(
    componentContext: ComponentContext,
    items: List<ConfigurationItem>,
    private val settings: Settings,
    private val onFinished: () -> Unit,
) : ConfigurationComponent, ComponentContext by componentContext {

    // Each value starts as saved, else at its default.
    private val _model = MutableValue(ConfigurationState(items, items.associate { it.name to settings.read(it.name, it.default) }))
    override val model: Value<ConfigurationState> = _model

    override fun onValueChange(name: String, value: ValueType) {
        _model.update { it.copy(values = it.values + (name to value)) }
    }

    override fun onSavePressed() {
        _model.value.values.forEach { (name, value) -> settings.write(name, value) }
    }

    override fun onBackPressed() {
        onFinished()
    }
}

private fun Settings.read(key: String, default: ValueType): ValueType = when (default) {
    is ValueType.Boolean -> ValueType.Boolean(getBoolean(key, default.value))
    is ValueType.Int -> ValueType.Int(getInt(key, default.value))
    is ValueType.Long -> ValueType.Long(getLong(key, default.value))
    is ValueType.Float -> ValueType.Float(getFloat(key, default.value))
    is ValueType.Double -> ValueType.Double(getDouble(key, default.value))
    is ValueType.String -> ValueType.String(getString(key, default.value))
}

private fun Settings.write(key: String, value: ValueType) = when (value) {
    is ValueType.Boolean -> putBoolean(key, value.value)
    is ValueType.Int -> putInt(key, value.value)
    is ValueType.Long -> putLong(key, value.value)
    is ValueType.Float -> putFloat(key, value.value)
    is ValueType.Double -> putDouble(key, value.value)
    is ValueType.String -> putString(key, value.value)
}
