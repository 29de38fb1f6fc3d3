package ru.pelberia.kick.module.controlpanel.data

/**
 * Optional editor for a Value item. Without one, RenderItemRow shows a switch for a Boolean and a
 * text field for anything else.
 */
sealed interface Editor {
    /** A choice among [options] (this List shadows kotlin.collections.List). */
    data class List(val options: kotlin.collections.List<InputType>) : Editor

    /** A typed number kept within [min]..[max]; a null bound is open. */
    data class InputNumber(val min: Double? = null, val max: Double? = null) : Editor
}
