/*
 * Draws the insert form from the component's state, one field per column in table order, with save
 * in the top bar. Every keystroke goes back to the component, which owns the text.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.insert.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.ActionIcon
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.ColumnField
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.SqliteScreen

/** A field per column and "save". */
@Composable
internal fun InsertContent(component: InsertComponent, modifier: Modifier = Modifier) {
    // subscribeAsState recomposes on every state change, including an error set by save.
    val state by component.model.subscribeAsState()
    SqliteScreen(state.table, component::onBackClick, state.error, modifier, {
        ActionIcon(Icons.Filled.Save, "save", component::onSaveClick)
    }) {
        LazyColumn {
            // orEmpty passes "" rather than null, so no NULL placeholder or null button appears. A
            // blank field is simply left out on save.
            items(state.columns) { column ->
                ColumnField(column, state.values[column.name].orEmpty(), { component.onValueChange(column, it) })
            }
        }
    }
}
