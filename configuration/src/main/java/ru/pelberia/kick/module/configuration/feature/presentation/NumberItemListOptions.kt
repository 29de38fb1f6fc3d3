/*
 * Lists each numeric option as a dropdown entry. Clicking one passes it to onSelect and then
 * closes the menu by setting the shared expanded state to false.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.pelberia.kick.module.configuration.data.ValueType

@Composable
internal fun ColumnScope.NumberItemListOptions(
    options: List<ValueType>,
    onSelect: (ValueType) -> Unit,
    expanded: MutableState<Boolean>,
) {
    options.forEach { option ->
        val onClick = remember(onSelect, option) {
            {
                onSelect(option)
                // Runs after the callback, so the menu closes once a choice is made.
                expanded.value = false
            }
        }
        DropdownMenuItem(
            text = { NumberOptionText(option) },
            onClick = onClick,
        )
    }
}
