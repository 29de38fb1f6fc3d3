/*
 * Wraps a setting value in one of six typed data classes. The nested names shadow Kotlin's own
 * types, so each field spells out kotlin.Boolean and the like.
 */
package ru.pelberia.kick.module.configuration.data

sealed interface ValueType {
    data class Boolean(val value: kotlin.Boolean) : ValueType
    data class Int(val value: kotlin.Int) : ValueType
    data class Long(val value: kotlin.Long) : ValueType
    data class Float(val value: kotlin.Float) : ValueType
    data class Double(val value: kotlin.Double) : ValueType
    data class String(val value: kotlin.String) : ValueType
}
