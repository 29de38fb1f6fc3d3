/*
 * Gives typed read and write access to control panel values stored under string keys, and passes
 * through the panel's event stream. Each value type (Boolean, Int, Long, Float, Double, String)
 * has three calls that share one pattern. The strict getter checks the key against the registered
 * defaults and reads through ControlPanelSettings. The OrNull getter asks the settings object
 * directly. The setter wraps the value in the matching InputType and stores it. All of them depend
 * on the shared ControlPanelSettings.settings, and their behaviour changes when it is null.
 */
package ru.pelberia.kick.module.controlpanel.data

import kotlinx.coroutines.flow.Flow
import ru.pelberia.kick.module.controlpanel.core.actions.ControlPanelActions
import ru.pelberia.kick.module.controlpanel.core.persists.ControlPanelSettings

/**
 * Holds no state of its own, so any number of instances see the same settings and defaults.
 */
public class ControlPanelAccessor {

    /**
     * Exposes the same flow object that ControlPanelActions.events holds, so collectors here
     * receive the events published there.
     */
    public val events: Flow<ControlPanelEvent> = ControlPanelActions.events

    /**
     * The two paths differ. With settings present, a key missing from defaults or holding a
     * non-Boolean default fails via error(). With settings null, nothing throws: the Boolean
     * default is used if there is one, otherwise false.
     */
    public fun getBoolean(key: String): Boolean {
        val inputType = ControlPanelSettings.settings?.let { settings ->
            val default =
                ControlPanelSettings.defaults[key] ?: error("Key \"$key\" is not defined in configuration")
            // Checks the type before reading, so asking for a Boolean under a key whose default
            // is, say, InputType.Int fails with a message naming both class names.
            val defaultValue: InputType.Boolean =
                default as? InputType.Boolean ?: error("Requested ${InputType.Boolean::class.simpleName} but default is ${default::class.simpleName}")
            // The stored value is read with the default as its fallback, and the result is cast to
            // InputType.Boolean.
            ControlPanelSettings.getInputType(settings, key, defaultValue) as InputType.Boolean
        } ?: ControlPanelSettings.defaults[key] as? InputType.Boolean ?: InputType.Boolean(false)

        return inputType.value
    }

    /**
     * Delegates straight to the settings object and never consults the defaults map or checks
     * types here. It returns null whenever settings itself is null.
     */
    public fun getBooleanOrNull(key: String): Boolean? {
        return ControlPanelSettings.settings?.getBooleanOrNull(key = key)
    }

    /**
     * When settings is null the write is dropped silently; nothing is stored or queued for later.
     */
    public fun setBoolean(key: String, value: Boolean) {
        ControlPanelSettings.settings?.let { settings ->
            ControlPanelSettings.putInputType(settings, key, InputType.Boolean(value))
        }
    }

    /**
     * Same rules as getBoolean. Example: settings null and defaults["x"] =
     * InputType.Boolean(true): the as? cast yields null, so InputType.Int(0) is used and 0 is
     * returned. With settings present, the same call fails with "Requested Int but default is
     * Boolean".
     */
    public fun getInt(key: String): Int {
        val inputType = ControlPanelSettings.settings?.let { settings ->
            val default =
                ControlPanelSettings.defaults[key] ?: error("Key \"$key\" is not defined in configuration")
            val defaultValue: InputType.Int =
                default as? InputType.Int ?: error("Requested ${InputType.Int::class.simpleName} but default is ${default::class.simpleName}")
            ControlPanelSettings.getInputType(settings, key, defaultValue) as InputType.Int
        } ?: ControlPanelSettings.defaults[key] as? InputType.Int ?: InputType.Int(0)

        return inputType.value
    }

    public fun getIntOrNull(key: String): Int? {
        return ControlPanelSettings.settings?.getIntOrNull(key = key)
    }

    public fun setInt(key: String, value: Int) {
        ControlPanelSettings.settings?.let { settings ->
            ControlPanelSettings.putInputType(settings, key, InputType.Int(value))
        }
    }

    /**
     * Follows getInt's rules, with 0 as the Long fallback when settings is null.
     */
    public fun getLong(key: String): Long {
        val inputType = ControlPanelSettings.settings?.let { settings ->
            val default =
                ControlPanelSettings.defaults[key] ?: error("Key \"$key\" is not defined in configuration")
            val defaultValue: InputType.Long =
                default as? InputType.Long ?: error("Requested ${InputType.Long::class.simpleName} but default is ${default::class.simpleName}")
            ControlPanelSettings.getInputType(settings, key, defaultValue) as InputType.Long
        } ?: ControlPanelSettings.defaults[key] as? InputType.Long ?: InputType.Long(0)

        return inputType.value
    }

    public fun getLongOrNull(key: String): Long? {
        return ControlPanelSettings.settings?.getLongOrNull(key = key)
    }

    public fun setLong(key: String, value: Long) {
        ControlPanelSettings.settings?.let { settings ->
            ControlPanelSettings.putInputType(settings, key, InputType.Long(value))
        }
    }

    /**
     * Follows getInt's rules, with 0f as the fallback when settings is null.
     */
    public fun getFloat(key: String): Float {
        val inputType = ControlPanelSettings.settings?.let { settings ->
            val default =
                ControlPanelSettings.defaults[key] ?: error("Key \"$key\" is not defined in configuration")
            val defaultValue: InputType.Float =
                default as? InputType.Float ?: error("Requested ${InputType.Float::class.simpleName} but default is ${default::class.simpleName}")
            ControlPanelSettings.getInputType(settings, key, defaultValue) as InputType.Float
        } ?: ControlPanelSettings.defaults[key] as? InputType.Float ?: InputType.Float(0f)

        return inputType.value
    }

    public fun getFloatOrNull(key: String): Float? {
        return ControlPanelSettings.settings?.getFloatOrNull(key = key)
    }

    public fun setFloat(key: String, value: Float) {
        ControlPanelSettings.settings?.let { settings ->
            ControlPanelSettings.putInputType(settings, key, InputType.Float(value))
        }
    }

    /**
     * Follows getInt's rules, with 0.0 as the fallback when settings is null.
     */
    public fun getDouble(key: String): Double {
        val inputType = ControlPanelSettings.settings?.let { settings ->
            val default =
                ControlPanelSettings.defaults[key] ?: error("Key \"$key\" is not defined in configuration")
            val defaultValue: InputType.Double =
                default as? InputType.Double ?: error("Requested ${InputType.Double::class.simpleName} but default is ${default::class.simpleName}")
            ControlPanelSettings.getInputType(settings, key, defaultValue) as InputType.Double
        } ?: ControlPanelSettings.defaults[key] as? InputType.Double ?: InputType.Double(0.0)

        return inputType.value
    }

    public fun getDoubleOrNull(key: String): Double? {
        return ControlPanelSettings.settings?.getDoubleOrNull(key = key)
    }

    public fun setDouble(key: String, value: Double) {
        ControlPanelSettings.settings?.let { settings ->
            ControlPanelSettings.putInputType(settings, key, InputType.Double(value))
        }
    }

    /**
     * Follows getBoolean's rules. When settings is null and no String default is registered, the
     * fallback is an empty string, so callers cannot tell "unset" from a stored empty value;
     * getStringOrNull keeps null instead.
     */
    public fun getString(key: String): String {
        val inputType = ControlPanelSettings.settings?.let { settings ->
            val default =
                ControlPanelSettings.defaults[key] ?: error("Key \"$key\" is not defined in configuration")
            val defaultValue: InputType.String =
                default as? InputType.String ?: error("Requested ${InputType.String::class.simpleName} but default is ${default::class.simpleName}")
            ControlPanelSettings.getInputType(settings, key, defaultValue) as InputType.String
        } ?: ControlPanelSettings.defaults[key] as? InputType.String ?: InputType.String("")

        return inputType.value
    }

    public fun getStringOrNull(key: String): String? {
        return ControlPanelSettings.settings?.getStringOrNull(key = key)
    }

    /**
     * Like the other setters, this does nothing while settings is null.
     */
    public fun setString(key: String, value: String) {
        ControlPanelSettings.settings?.let { settings ->
            ControlPanelSettings.putInputType(settings, key, InputType.String(value))
        }
    }
}
