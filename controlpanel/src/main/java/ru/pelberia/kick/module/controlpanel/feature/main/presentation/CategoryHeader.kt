/*
 * Renders one collapsible category heading in a lazy list, followed by 8 dp of spacing. The
 * heading is a CategoryItem showing the category name and its expanded flag. Clicking it asks the
 * component to toggle that same category.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CategoryHeader(
    private val expanded: Boolean,
    private val category: String,
    private val component: ControlPanelComponent
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CategoryItem(
            expanded,
            category,
            { component.onCategoryToggle(category) }
        )
        Spacer(Modifier.height(8.dp))
    }
}
