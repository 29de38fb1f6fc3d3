/*
 * Renders the row at a given lazy-list index. It looks the item up in items, reads that item's
 * current value from the shared state by item name, and draws both with RenderItemRow, followed by
 * 16 dp of spacing.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem

class ItemsContent(
    private val items: List<ControlPanelItem>,
    private val component: ControlPanelComponent,
    private val state: State<ControlPanelState>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        // Reading state.value inside the composable makes the row recompose whenever the state
        // changes.
        val value = state.value.values[item.name]
        RenderItemRow(item, value, component::onValueChange, component::onActionButtonClick)
        Spacer(Modifier.height(16.dp))
    }
}
