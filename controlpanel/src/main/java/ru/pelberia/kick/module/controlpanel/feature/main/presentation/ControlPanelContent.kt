/*
 * Draws the control panel: a top bar with back and save, then a LazyColumn with one header per
 * category and, when expanded, that category's rows. subscribeAsState recomposes the screen on
 * every model change. The callback objects are remembered per component, so they keep the same
 * identity across recompositions.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.core.presentation.BackTopBar

/** The items under collapsible headers of their categories, sorted ignoring case. */
@Composable
fun ControlPanelContent(component: ControlPanelComponent, modifier: Modifier = Modifier) {
    // Reading state.value below subscribes this composable to model updates.
    val state = component.model.subscribeAsState()
    Column(modifier) {
        BackTopBar("Control panel", remember(component) { BackPressedFunction(component) }) {
            IconButton(remember(component) { SavePressedFunction(component) }, Modifier.testTag("save")) {
                Icon(Icons.Filled.Save, "Save")
            }
        }
        // groupBy keeps the items of each category in their given order.
        val groups = state.value.items.groupBy { it.category }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            for (category in groups.keys.sortedWith(LowerCaseComparator())) {
                val group = groups.getValue(category)
                // Categories start expanded, because collapsed holds only the ones the user has
                // toggled.
                val expanded = category !in state.value.collapsed
                // The "category:" prefix keeps header keys apart from row keys in the same lazy
                // list.
                item("category:$category") { with(CategoryHeader(expanded, category, component)) { invoke() } }
                if (expanded) {
                    // Rows of a collapsed category are not composed at all, so their tagged
                    // editors do not exist.
                    items(group.size, ItemsKey({ it!!.name }, group), ItemsDefaultContentType) { index ->
                        with(ItemsContent(group, component, state)) { invoke(index) }
                    }
                }
            }
        }
    }
}

/**
 * A full-width clickable header row. Tests find it by the tag "category_" plus the category name.
 */
@Composable
fun CategoryItem(expanded: Boolean, category: String, onToggle: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onToggle).testTag("category_$category"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(category, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        // The content description is null, so screen readers use the title text; the arrow points
        // up while the category is expanded.
        Icon(if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null)
    }
}
