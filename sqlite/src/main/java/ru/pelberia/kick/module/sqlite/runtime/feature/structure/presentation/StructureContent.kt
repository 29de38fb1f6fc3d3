/*
 * Lists a table's columns from state inside the shared frame, one item per column.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.structure.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.SqliteScreen

/** Each column's name over its declared type, NOT NULL where it is. */
@Composable
internal fun StructureContent(component: StructureComponent, modifier: Modifier = Modifier) {
    // Recomposes when the columns arrive or an error is set.
    val state by component.model.subscribeAsState()
    SqliteScreen(state.table, component::onBackClick, state.error, modifier) {
        LazyColumn {
            // A column with no declared type shows an empty line, or just " NOT NULL".
            items(state.columns) { column ->
                ListItem({ Text(column.name) }, supportingContent = { Text(column.type + if (column.notNull) " NOT NULL" else "") })
            }
        }
    }
}
