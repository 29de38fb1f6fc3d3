/*
 * Draws the hierarchy screen. A top bar with back and refresh sits above an optional error line,
 * followed by a scrolling column with one row per captured node. Each row is indented by depth,
 * tagged with the node's raw id and reports taps to the component. The content recomposes whenever
 * the component publishes a new state.
 */
package ru.pelberia.kick.module.layout.feature.hierarchy.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.core.presentation.BackTopBar

@Composable
fun LayoutHierarchyContent(component: LayoutHierarchyComponent, modifier: Modifier = Modifier) {
    // Recomposes whenever the component's model gets a new value.
    val state by component.model.subscribeAsState()
    Column(modifier) {
        BackTopBar("Hierarchy", component::onBackClick) {
            // Triggers a fresh capture; the rows update once it completes.
            IconButton(component::onRefreshClick, Modifier.testTag("refresh")) { Icon(Icons.Filled.Refresh, "Refresh") }
        }
        // On failure the rows are empty, so only this message shows.
        state.error?.let { Text(it, Modifier.padding(16.dp).testTag("error")) }
        // A plain scrolling Column composes every row at once, not lazily.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Rows come already in depth-first order, so indenting alone shows the tree.
            state.rows.forEach { (depth, node) ->
                Row(
                    Modifier.fillMaxWidth().testTag("node_${node.id.raw}").clickable { component.onNodeClick(node.id) }
                        .padding(start = 16.dp + 12.dp * depth, top = 4.dp, end = 16.dp, bottom = 4.dp),
                    Arrangement.spacedBy(8.dp),
                ) {
                    Text(node.typeName, fontWeight = FontWeight.Bold)
                    // An empty display name adds no text.
                    if (node.displayName.isNotEmpty()) Text(node.displayName)
                    // The test tag is shown with a "#" prefix, e.g. "#greeting".
                    node.testTag?.let { Text("#$it") }
                }
            }
        }
    }
}
