/*
 * Renders the table list from the component's model. The Value is observed as Compose state, so
 * every new TablesListState recomposes the screen. The back action, the query action and the row
 * taps all go straight to the component, and the UI keeps no state of its own.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.table.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.ActionIcon
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.SqliteScreen

/** The tables (each tagged "table_<name>") and a query button tagged "query". */
@Composable
internal fun TablesListContent(component: TablesListComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    // The lambda before the trailing one is the action slot, where the query icon is the only
    // action; the trailing lambda holds the list itself.
    SqliteScreen("Tables", component::onBackClick, state.error, modifier, {
        ActionIcon(Icons.Filled.Terminal, "query", component::onQueryClick)
    }) {
        LazyColumn {
            // One ListItem per name, and the name is also the tag suffix: a table named users gets
            // the tag table_users.
            items(state.tables) { table ->
                ListItem({ Text(table) }, Modifier.testTag("table_$table").clickable { component.onTableClick(table) })
            }
        }
    }
}
