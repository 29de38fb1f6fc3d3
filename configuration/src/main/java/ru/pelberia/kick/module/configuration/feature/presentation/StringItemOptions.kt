/*
 * Fills a dropdown with the options of a list editor. Picking one reports it as a string value
 * under the item's name and closes the menu.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.Editor
import ru.pelberia.kick.module.configuration.data.ValueType

@Composable
internal fun ColumnScope.StringItemOptions(
    editor: Editor,
    onValueChange: (String, ValueType) -> Unit,
    item: ConfigurationItem,
    expanded: MutableState<Boolean>,
) {
    // Throws ClassCastException unless the editor is Editor.List.
    val list = editor as Editor.List
    list.options.forEach { option ->
        val string = option as? ValueType.String
        // String options show their raw value and other option types fall back to toString. The
        // displayed text is also the value that gets submitted.
        val text = string?.value ?: option.toString()
        val onClick = remember(onValueChange, item, text) {
            {
                onValueChange(item.name, ValueType.String(text))
                expanded.value = false
            }
        }
        DropdownMenuItem(
            text = { StringOptionText(text) },
            onClick = onClick,
        )
    }
}
