/*
 * Draws the query screen from its state: the editable SQL, a Run button and the result table.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.SqliteScreen
import ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.table.Table

/** The SQL field (tagged "sql"), Run ("run") and the rows, under columns numbered from 1. */
@Composable
internal fun QueryContent(component: QueryComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    SqliteScreen("Query", component::onBackClick, state.error, modifier) {
        // The field shows the state's text and reports every edit, so the component holds the only
        // copy.
        OutlinedTextField(state.sql, component::onSqlChange, Modifier.fillMaxWidth().padding(16.dp, 0.dp).testTag("sql"), label = { Text("SQL") })
        Button(component::onRunClick, Modifier.padding(16.dp, 8.dp).testTag("run")) { Text("Run") }
        // The headers follow the widest row, so rows of three cells get headers "1", "2" and "3".
        // With no rows there are no columns.
        Table(List(state.rows.maxOfOrNull { it.cells.size } ?: 0) { Column("${it + 1}") }, state.rows)
    }
}
