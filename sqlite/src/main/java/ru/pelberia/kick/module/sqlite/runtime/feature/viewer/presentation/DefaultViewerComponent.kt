/*
 * Shows every row of one table and handles the viewer's actions. load first reads the columns,
 * then each row with its rowid, into ViewerState. Selection mode gathers rowids for delete, and
 * navigation is handed to the ViewerComponentCallback.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.update
import com.arkivanov.essenty.lifecycle.doOnResume
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.data.Row
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent
import ru.pelberia.kick.module.sqlite.runtime.core.component.cells
import ru.pelberia.kick.module.sqlite.runtime.core.component.columns

/** Reads the table again each time it shows, so an update or insert behind it appears. */
internal class DefaultViewerComponent(
    componentContext: ComponentContext,
    private val databaseWrapper: DatabaseWrapper,
    private val databaseTable: String,
    private val callback: ViewerComponentCallback,
) : BaseComponent<ViewerState>(componentContext, ViewerState(databaseTable), { copy(error = it) }), ViewerComponent {

    init {
        lifecycle.doOnResume(block = ::load)
    }

    // The row query starts only once the columns arrive, because the column count sets how many
    // cells each row reads.
    private fun load() = collect(databaseWrapper.columns(databaseTable)) { columns ->
        val sql = "SELECT rowid, * FROM \"$databaseTable\""
        // Result column 0 is the rowid, so cells start at index 1. For a three-column table, each
        // Row gets its rowid and cells 1 to 3.
        collect(databaseWrapper.query(sql) { Row(it.getLong(0)!!, it.cells(1, columns.size)) }) { rows ->
            state.update { it.copy(columns = columns, rows = rows) }
        }
    }

    override fun onCellClick(column: Column, rowId: Long) = callback.cellClick(databaseTable, column, rowId)

    // Toggling the mode either way empties the selection, so old rowids never carry into the next
    // selection.
    override fun onSelectClick() = state.update { it.copy(isInSelectionMode = !it.isInSelectionMode, selectedRows = emptyList()) }

    override fun onRowSelected(rowId: Long, selected: Boolean) =
        state.update { it.copy(selectedRows = if (selected) it.selectedRows + rowId else it.selectedRows - rowId) }

    // Once the delete emits, selection mode is left and the table is reloaded. The deleted rows
    // are never removed from state locally.
    override fun onDeleteClick() = collect(databaseWrapper.delete(databaseTable, model.value.selectedRows)) {
        onSelectClick()
        load()
    }

    override fun onStructureClick() = callback.structureClick(databaseTable)
    // Passes the columns already loaded; the list is empty if load has not finished yet.
    override fun onInsertClick() = callback.insertClick(databaseTable, model.value.columns)
    override fun onBackClick() = callback.onFinished()
}
