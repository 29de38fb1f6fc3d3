/*
 * Draws the explorer list: the current path as the title, an up row when the folder is below the
 * root, and one row per entry with its size and modification time. The list follows the
 * component's model, so every open or up replaces it. The component is started with the host's
 * context once per component.
 */
package ru.pelberia.kick.module.explorer.feature.list.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.presentation.BackTopBar

@Composable
fun FileExplorerContent(component: FileExplorerComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    val context = LocalContext.current
    // Keyed on the component, so recomposition does not list the folder again, but a new component
    // does run init.
    LaunchedEffect(component) { component.init(PlatformContext(context)) }
    // The fixed US locale keeps dates in the same form on every device. The formatter is built
    // again on each recomposition.
    val dates = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    Column(modifier) {
        BackTopBar(state.path, component::onBackClick)
        LazyColumn {
            // Tests find the up row by its tag. The row exists only below the root.
            if (state.canGoUp) item {
                ListItem(
                    headlineContent = { Text("..") },
                    modifier = Modifier.testTag("up").clickable(onClick = component::onUpClick),
                )
            }
            // Folders have a null size, so their rows show only the date, while a 12-byte file
            // shows 12 B, a dot, then the date. A tap on a folder opens it in place, and a tap on
            // a file goes to the viewer.
            items(state.entries) { entry ->
                ListItem(
                    headlineContent = { Text(entry.name) },
                    supportingContent = {
                        Text(listOfNotNull(entry.size?.let { "$it B" }, dates.format(Date(entry.lastModified))).joinToString(" · "))
                    },
                    leadingContent = {
                        Icon(if (entry.isDirectory) Icons.Filled.Folder else Icons.Filled.Description, null)
                    },
                    modifier = Modifier.clickable { component.onEntryClick(entry) },
                )
            }
        }
    }
}
