/*
 * Renders the cell editor. The title is the table name, the save icon starts the component's
 * write, and the body is a single ColumnField bound to state.value, with each edit sent back
 * through onValueChange.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.update.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.ActionIcon
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.ColumnField
import ru.pelberia.kick.module.sqlite.runtime.core.presentation.SqliteScreen

/** The cell's field; "null" (where the column takes NULL) and "save". */
@Composable
internal fun UpdateContent(component: UpdateComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    SqliteScreen(state.table, component::onBackClick, state.error, modifier, {
        ActionIcon(Icons.Filled.Save, "save", component::onSaveClick)
    }) {
        // The clear-to-NULL action is built only for nullable columns. takeUnless yields null when
        // column.notNull is true, so a NOT NULL column offers no way to pick NULL.
        ColumnField(state.column, state.value, component::onValueChange, { component.onValueChange(null) }.takeUnless { state.column.notNull })
    }
}
