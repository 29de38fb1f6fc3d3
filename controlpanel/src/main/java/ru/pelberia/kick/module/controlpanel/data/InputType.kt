/*
 * A sealed typed value whose variant selects the Settings getter and setter and the editor shown.
 * These are data classes, so equality is by value.
 */
package ru.pelberia.kick.module.controlpanel.data

/**
 * A typed value. Nested names shadow built-in types, so each wraps its fully qualified kotlin type.
 */
sealed interface InputType {
    /**
     * Typed as Any so the UI can show any variant with value.toString().
     */
    val value: Any

    data class Boolean(override val value: kotlin.Boolean) : InputType
    data class Int(override val value: kotlin.Int) : InputType
    data class Long(override val value: kotlin.Long) : InputType
    data class Float(override val value: kotlin.Float) : InputType
    data class Double(override val value: kotlin.Double) : InputType
    data class String(override val value: kotlin.String) : InputType
}
