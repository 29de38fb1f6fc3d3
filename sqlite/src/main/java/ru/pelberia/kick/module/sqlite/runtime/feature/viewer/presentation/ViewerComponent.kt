/*
 * Sets out the viewer contract. The UI reads ViewerState and reports taps, and
 * ViewerComponentCallback takes navigation out to the module.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.data.Row

interface ViewerComponent : Component {
    val model: Value<ViewerState>
    /**
     * rowId is the SQLite rowid of the tapped row, which is the key the update screen reads by.
     */
    fun onCellClick(column: Column, rowId: Long)
    fun onSelectClick()
    fun onRowSelected(rowId: Long, selected: Boolean)
    fun onDeleteClick()
    fun onStructureClick()
    fun onInsertClick()
    fun onBackClick()
}

/** Where the viewer leads: the module pushes the screens. */
interface ViewerComponentCallback {
    fun onFinished()
    fun structureClick(table: String)
    fun cellClick(table: String, column: Column, rowId: Long)
    fun insertClick(table: String, columns: List<Column>)
}

/**
 * selectedRows holds rowids rather than list positions, so a selection names rows no matter where
 * they appear.
 */
data class ViewerState(
    val table: String,
    val columns: List<Column> = emptyList(),
    val rows: List<Row> = emptyList(),
    val isInSelectionMode: Boolean = false,
    val selectedRows: List<Long> = emptyList(),
    val error: String? = null,
)
