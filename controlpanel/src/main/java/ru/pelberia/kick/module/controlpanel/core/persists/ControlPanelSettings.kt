/*
 * A process-wide holder for the control panel's Settings and defaults, plus helpers that read or
 * write an InputType through the Settings call that matches its variant. settings stays null until
 * a module is constructed. Callers must handle that case: the component then falls back to the
 * defaults, and save does nothing.
 */
package ru.pelberia.kick.module.controlpanel.core.persists

import com.russhwolf.settings.Settings
import ru.pelberia.kick.module.controlpanel.data.InputType

/** The saved values; ControlPanelModule sets [settings] and [defaults] (by item name). */
internal object ControlPanelSettings {
    var settings: Settings? = null
    /**
     * Empty until a module is constructed. Its keys list every value item, and its values give
     * each item's type and fallback.
     */
    var defaults: Map<String, InputType> = emptyMap()

    /** The value saved under [key] as the type of [default], else [default]. */
    fun getInputType(settings: Settings, key: String, default: InputType): InputType = when (default) {
        is InputType.Boolean -> InputType.Boolean(settings.getBoolean(key, default.value))
        is InputType.Int -> InputType.Int(settings.getInt(key, default.value))
        is InputType.Long -> InputType.Long(settings.getLong(key, default.value))
        is InputType.Float -> InputType.Float(settings.getFloat(key, default.value))
        is InputType.Double -> InputType.Double(settings.getDouble(key, default.value))
        is InputType.String -> InputType.String(settings.getString(key, default.value))
    }

    /**
     * Uses the setter of the value's variant and never checks what type was stored under the key
     * before.
     */
    fun putInputType(settings: Settings, key: String, value: InputType) = when (value) {
        is InputType.Boolean -> settings.putBoolean(key, value.value)
        is InputType.Int -> settings.putInt(key, value.value)
        is InputType.Long -> settings.putLong(key, value.value)
        is InputType.Float -> settings.putFloat(key, value.value)
        is InputType.Double -> settings.putDouble(key, value.value)
        is InputType.String -> settings.putString(key, value.value)
    }
}
