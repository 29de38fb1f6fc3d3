/*
 * Holds the configuration screen's state and moves values between it and a Settings store.
 * Construction loads each item's saved value, read as its default's type. Edits change only the
 * in-memory model, and nothing is written until onSavePressed. Leaving without saving drops the
 * edits, because the next component reads from settings again. The private read and write
 * extensions pick the typed Settings getter or setter from the ValueType variant.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.update
import com.russhwolf.settings.Settings
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType

/** Edits stay in the state until [onSavePressed] writes them to [settings]. */
class DefaultConfigurationComponent(
    componentContext: ComponentContext,
    items: List<ConfigurationItem>,
    private val settings: Settings,
    private val onFinished: () -> Unit,
) : ConfigurationComponent, ComponentContext by componentContext {

    /**
     * Maps each item name to its saved value, or to its default when nothing is saved; for
     * example, Int(3) with no stored key gives Int(3). With associate, a duplicate name keeps the
     * last item's value.
     */
    private val _model = MutableValue(ConfigurationState(items, items.associate { it.name to settings.read(it.name, it.default) }))
    override val model: Value<ConfigurationState> = _model

    override fun onValueChange(name: String, value: ValueType) {
        // Adds or replaces one entry. A name that no item has is still added and will be written
        // on save.
        _model.update { it.copy(values = it.values + (name to value)) }
    }

    override fun onSavePressed() {
        // Writes every value, changed or not, using the setter of that value's own variant. Saving
        // leaves the screen open.
        _model.value.values.forEach { (name, value) -> settings.write(name, value) }
    }

    override fun onBackPressed() {
        onFinished()
    }
}

/**
 * The default picks the getter and supplies the fallback, so the stored type must match the
 * default's type.
 */
private fun Settings.read(key: String, default: ValueType): ValueType = when (default) {
    is ValueType.Boolean -> default.copy(getBoolean(key, default.value))
    is ValueType.Int -> default.copy(getInt(key, default.value))
    is ValueType.Long -> default.copy(getLong(key, default.value))
    is ValueType.Float -> default.copy(getFloat(key, default.value))
    is ValueType.Double -> default.copy(getDouble(key, default.value))
    is ValueType.String -> default.copy(getString(key, default.value))
}

private fun Settings.write(key: String, value: ValueType) = when (value) {
    is ValueType.Boolean -> putBoolean(key, value.value)
    is ValueType.Int -> putInt(key, value.value)
    is ValueType.Long -> putLong(key, value.value)
    is ValueType.Float -> putFloat(key, value.value)
    is ValueType.Double -> putDouble(key, value.value)
    is ValueType.String -> putString(key, value.value)
}
