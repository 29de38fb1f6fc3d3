/*
 * Contract for the insert screen: the UI reads model and reports edits, save and back. InsertState
 * holds the table, its columns, the typed text and the last error.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.insert.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.sqlite.core.data.Column

interface InsertComponent : Component {
    val model: Value<InsertState>
    fun onValueChange(column: Column, value: String)
    fun onSaveClick()
    fun onBackClick()
}

/** The typed [values] by column name; an empty one is left out of the insert. */
data class InsertState(
    val table: String,
    val columns: List<Column>,
    val values: Map<String, String> = emptyMap(),
    val error: String? = null,
)
