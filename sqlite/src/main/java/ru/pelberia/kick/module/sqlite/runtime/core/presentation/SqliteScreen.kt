/*
 * Common building blocks for the SQLite screens: a frame with a back bar, an error line and a
 * body; an icon button; and a text field for one column. The feature screens pass their state's
 * error and callbacks straight in, and tests find the parts by tag. ColumnField shows a null value
 * as empty text with a NULL placeholder. The null button appears only when onNull is given.
 */
package ru.pelberia.kick.module.sqlite.runtime.core.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.pelberia.kick.core.presentation.BackTopBar
import ru.pelberia.kick.module.sqlite.core.data.Column

/** A SQLite screen: the top bar, the last error (tagged "error"), then the [content]. */
@Composable
internal fun SqliteScreen(
    title: String,
    onBack: () -> Unit,
    error: String?,
    modifier: Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier) {
    BackTopBar(title, onBack, actions)
    // Drawn only while the state holds an error, in the theme's error colour. Tests check that it
    // is absent after a successful run.
    error?.let { Text(it, Modifier.padding(16.dp).testTag("error"), MaterialTheme.colorScheme.error) }
    // content runs in the Column's scope, so it stacks under the bar and the error.
    content()
}

/**
 * The tag doubles as the icon's content description.
 */
@Composable
internal fun ActionIcon(icon: ImageVector, tag: String, onClick: () -> Unit) =
    IconButton(onClick, Modifier.testTag(tag)) { Icon(icon, tag) }

/** A column's field, tagged "field_<name>", null shown as NULL; [onNull]: a "null" button. */
@Composable
internal fun ColumnField(column: Column, value: String?, onChange: (String) -> Unit, onNull: (() -> Unit)? = null) =
    OutlinedTextField(
        value.orEmpty(),
        onChange,
        Modifier.fillMaxWidth().padding(16.dp, 4.dp).testTag("field_${column.name}"),
        label = { Text("${column.name} ${column.type}") },
        placeholder = if (value == null) ({ Text("NULL") }) else null,
        trailingIcon = onNull?.let { { TextButton(it, Modifier.testTag("null")) { Text("NULL") } } },
        singleLine = true,
    )
