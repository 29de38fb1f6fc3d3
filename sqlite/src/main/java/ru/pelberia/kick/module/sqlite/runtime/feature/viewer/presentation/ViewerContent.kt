/*
 * Renders the viewer screen from the component's model. The top bar holds the actions, and the
 * body is the shared Table fed straight from ViewerState with the component's handlers. Every tap
 * goes back to the component, which owns all state changes.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.ActionIcon
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.SqliteScreen
import ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.table.Table

/** The table, a cell tap edits; "select" toggles the selection mode with "delete"; "structure"; "insert". */
@Composable
internal fun ViewerContent(component: ViewerComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    SqliteScreen(state.table, component::onBackClick, state.error, modifier, {
        // The delete icon is drawn only while selection mode is on, so it is never offered without
        // checkboxes to choose rows.
        if (state.isInSelectionMode) ActionIcon(Icons.Filled.Delete, "delete", component::onDeleteClick)
        ActionIcon(Icons.Filled.Checklist, "select", component::onSelectClick)
        ActionIcon(Icons.Filled.Info, "structure", component::onStructureClick)
        ActionIcon(Icons.Filled.Add, "insert", component::onInsertClick)
    }) {
        // onCellClick is always passed, but Table turns cell taps off in selection mode, so only
        // the checkboxes respond then.
        Table(state.columns, state.rows, Modifier, component::onCellClick, state.isInSelectionMode, state.selectedRows, component::onRowSelected)
    }
}
