/*
 * A sealed row type: value items with a default and an optional editor, and action buttons.
 * Because it is sealed, a when over it only has to cover these two cases.
 */
package ru.pelberia.kick.module.controlpanel.data

/** One row of the control panel, shown under its [category]. */
sealed interface ControlPanelItem {
    /**
     * Key for the saved value and for the event of an action.
     */
    val name: String
    /**
     * Rows are grouped by this exact string, so categories that differ only in case form separate
     * groups.
     */
    val category: String

    /** A value saved under [name]; with no [editor], a switch (Boolean) or a text field. */
    data class Value(
        override val name: String,
        override val category: String,
        val default: InputType,
        val editor: Editor? = null,
    ) : ControlPanelItem

    /** A button; each click emits a [ControlPanelEvent] with its [name]. */
    data class Action(override val name: String, override val category: String) : ControlPanelItem
}
