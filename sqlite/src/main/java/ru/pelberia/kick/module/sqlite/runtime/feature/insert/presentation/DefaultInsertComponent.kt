/*
 * Holds the typed text per column for the insert screen. On save it runs one insert and closes the
 * screen when that insert emits.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.insert.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.update
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent

internal class DefaultInsertComponent(
    componentContext: ComponentContext,
    private val databaseWrapper: DatabaseWrapper,
    private val databaseTable: String,
    columns: List<Column>,
    private val finished: () -> Unit,
) : BaseComponent<InsertState>(componentContext, InsertState(databaseTable, columns), { copy(error = it) }), InsertComponent {

    // Keyed by column name, so a later edit replaces the earlier text.
    override fun onValueChange(column: Column, value: String) = state.update { it.copy(values = it.values + (column.name to value)) }

    override fun onSaveClick() {
        val state = model.value
        // Blank columns are dropped so the database applies their defaults. With n "4" and s blank
        // only n is inserted, and an all-blank form inserts DEFAULT VALUES.
        val values = state.columns.associateWith { state.values[it.name].orEmpty() }.filterValues { it.isNotEmpty() }
        // finished runs only after the insert emits. On failure the error shows and the form stays
        // open.
        collect(databaseWrapper.insert(databaseTable, values)) { finished() }
    }

    override fun onBackClick() = finished()
}
