/*
 * Draws the layout module's start screen: a back top bar and a single "Hierarchy" item tagged
 * "hierarchy". Tapping the item calls onHierarchyClick, which LayoutModule turns into a push of
 * the hierarchy screen.
 */
package ru.pelberia.kick.module.layout.feature.settings.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ru.pelberia.kick.core.presentation.BackTopBar

@Composable
fun LayoutContent(component: LayoutComponent, modifier: Modifier = Modifier) {
    Column(modifier) {
        BackTopBar("Layout", component::onBackClick)
        ListItem(
            headlineContent = { Text("Hierarchy") },
            modifier = Modifier.testTag("hierarchy").clickable(onClick = component::onHierarchyClick),
        )
    }
}
