/*
 * Draws one control panel row and turns user input back into an InputType for onValueChange. An
 * Action becomes a full-width button that reports its name. For a Value, the current value's type
 * comes first: a Boolean always gets a switch, whatever its editor. Otherwise a List editor gets a
 * read-only dropdown, and anything else gets a text field that re-parses on every keystroke. The
 * only local state is the dropdown's open flag, and every value comes in through value and leaves
 * through the callbacks.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.Editor
import ru.pelberia.kick.module.controlpanel.data.InputType

/**
 * An action's button, or a value's editor: a switch for a Boolean, a menu for an [Editor.List],
 * else a text field. A null [value] shows the default.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun RenderItemRow(
    item: ControlPanelItem,
    value: InputType?,
    onValueChange: (String, InputType) -> Unit,
    onActionButtonClick: (String) -> Unit,
) {
    if (item is ControlPanelItem.Action) {
        Button({ onActionButtonClick(item.name) }, Modifier.fillMaxWidth().testTag("action_${item.name}")) {
            Text(item.name)
        }
        // Ends here, so the value branches below see only Value items.
        return
    }
    // This cast always holds, because the sealed interface has only Value and Action.
    item as ControlPanelItem.Value
    // The shown type follows the current value, not the default, once value is not null.
    val current = value ?: item.default
    val editor = item.editor
    // Checked before the editor, so a Boolean with a List editor still gets a switch.
    if (current is InputType.Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(item.name, Modifier.weight(1f))
            // Tests find the switch by the tag "bool_" plus the item name.
            Switch(current.value, { onValueChange(item.name, InputType.Boolean(it)) }, Modifier.testTag("bool_${item.name}"))
        }
    } else if (editor is Editor.List) {
        // Starts closed. It is remembered without a key, so it stays tied to this row's position
        // in the composition.
        val expanded = remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(expanded.value, { expanded.value = it }) {
            // Read-only with an empty change callback, so the value can only change through the
            // menu. It shows value.toString(); for example, Double(2.0) shows "2.0".
            TextField(
                current.value.toString(),
                {},
                Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable).testTag("list_${item.name}"),
                readOnly = true,
                label = { Text(item.name) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
            )
            ExposedDropdownMenu(expanded.value, { expanded.value = false }) {
                // String values hand their menu to StringItemDropdownContent; other types list
                // their options here.
                if (current is InputType.String) {
                    StringItemDropdownContent(editor, onValueChange, item, expanded).invoke(this)
                } else {
                    editor.options.forEach { option ->
                        DropdownMenuItem({ Text(option.value.toString()) }, {
                            // The chosen option is passed as is, with no conversion, even if its
                            // type differs from the default's.
                            onValueChange(item.name, option)
                            // Closes the menu after a choice.
                            expanded.value = false
                        })
                    }
                }
            }
        }
    } else {
        // Every keystroke re-parses the whole field text, and the field then shows the parsed
        // value's toString. Out-of-range or invalid input is replaced at once; for example, "3"
        // plus a typed "5" gives 35 or 53, both clamped to 10. An editor other than InputNumber
        // gives null, which leaves the number unbounded.
        OutlinedTextField(
            current.value.toString(),
            { onValueChange(item.name, current.parse(it, editor as? Editor.InputNumber)) },
            Modifier.fillMaxWidth().testTag("input_${item.name}"),
            label = { Text(item.name) },
            singleLine = true,
        )
    }
}

/** A String takes [text] as is; a number parses it (else 0) within the editor's bounds. */
private fun InputType.parse(text: String, editor: Editor.InputNumber?): InputType {
    // Empty or non-numeric text becomes 0.0 before clamping, so "abc" with bounds 1..10 gives 1.0.
    // A null bound stands for an open end, using infinity. If min is greater than max, coerceIn
    // throws IllegalArgumentException.
    val number = (text.toDoubleOrNull() ?: 0.0)
        .coerceIn(editor?.min ?: Double.NEGATIVE_INFINITY, editor?.max ?: Double.POSITIVE_INFINITY)
    // toInt and toLong truncate toward zero, so 2.9 gives 2. A String keeps the raw text and
    // ignores the number, and a Boolean is returned unchanged.
    return when (this) {
        is InputType.Int -> InputType.Int(number.toInt())
        is InputType.Long -> InputType.Long(number.toLong())
        is InputType.Float -> InputType.Float(number.toFloat())
        is InputType.Double -> InputType.Double(number)
        is InputType.String -> InputType.String(text)
        is InputType.Boolean -> this
    }
}
