/*
 * A closed set of editor kinds: a choice among fixed ValueType options, number input with optional
 * min and max, or string input that is single-line by default.
 */
package ru.pelberia.kick.module.configuration.data

sealed interface Editor {
    /**
     * The field spells out kotlin.collections.List because this nested List name shadows it inside
     * Editor.
     */
    data class List(
        val options: kotlin.collections.List<ValueType>
    ) : Editor
    data class InputNumber(val min: Double? = null, val max: Double? = null) : Editor
    data class InputString(val singleLine: Boolean = true) : Editor

}
