/*
 * Edits a single cell, found by table, column and rowid. On creation it loads the cell's current
 * text into the state. Edits replace state.value, and save writes that value back through
 * updateSingle, then calls finished once the write has emitted.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.update.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.update
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent
import ru.pelberia.kick.module.sqlite.runtime.core.component.cells

internal class DefaultUpdateComponent(
    componentContext: ComponentContext,
    private val databaseWrapper: DatabaseWrapper,
    private val databaseTable: String,
    private val column: Column,
    private val rowId: Long,
    private val finished: () -> Unit,
) : BaseComponent<UpdateState>(componentContext, UpdateState(databaseTable, column), { copy(error = it) }), UpdateComponent {

    init {
        // Table and column names go in double quotes so names with spaces or SQL keywords still
        // parse. The row is chosen by SQLite's rowid.
        val sql = "SELECT \"${column.name}\" FROM \"$databaseTable\" WHERE rowid = $rowId"
        // cells(0, 1) reads a one-element list, and first() takes the cell. If the query yields
        // null, the value stays null.
        collect(databaseWrapper.querySingle(sql) { it.cells(0, 1) }) { cells -> onValueChange(cells?.first()) }
    }

    override fun onValueChange(value: String?) = state.update { it.copy(value = value) }

    // Saves whatever value the model holds at tap time, null included. The screen closes only
    // after the write emits.
    override fun onSaveClick() = collect(databaseWrapper.updateSingle(databaseTable, rowId, column, model.value.value)) { finished() }

    override fun onBackClick() = finished()
}
