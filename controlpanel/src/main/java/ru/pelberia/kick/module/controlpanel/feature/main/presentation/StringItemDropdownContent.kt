/*
 * Builds dropdown entries, one per option of an item's list editor; clicking an entry reports the
 * item's name and the option's text through onValueChange, then clears the shared expanded flag.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.Editor
import ru.pelberia.kick.module.controlpanel.data.InputType

// Menu entries for a string item with a list editor; picking one reports it and closes the menu.
internal class StringItemDropdownContent(
    private val editor: Editor,
    private val onValueChange: (name: String, value: InputType) -> Unit,
    private val item: ControlPanelItem,
    private val expanded: MutableState<Boolean>
) {

    @Composable
    fun invoke(columnScope: ColumnScope) {
        // The editor must be an Editor.List, since any other editor makes this cast throw.
        for (textOption in (editor as Editor.List).options) {
            // A string option shows its raw value, and any other option shows its toString() text.
            val text = (textOption as? InputType.String)?.value
                ?: textOption.toString()

            DropdownMenuItem(
                text = {
                    Text(text)
                },
                onClick = remember(onValueChange, item, text) {
                    {
                        // The value is always sent back as InputType.String, so a non-string
                        // option is reported as its text.
                        onValueChange(item.name, InputType.String(text))
                        expanded.value = false
                    }
                }
            )
        }
    }
}
