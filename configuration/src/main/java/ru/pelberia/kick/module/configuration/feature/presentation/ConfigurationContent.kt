/*
 * Renders an editable configuration screen in Compose from a component's observed model.
 * ConfigurationContent subscribes to component.model, draws a top bar whose back and save buttons
 * call the component, and lays out one row per configuration item. Each row is chosen by the kind
 * of the item's default value: strings go to StringItem, the four numeric kinds to NumberItem, and
 * booleans to BooleanItem. Rows show the stored value from the model's values map and fall back to
 * the item default. Every edit goes back through component.onValueChange as the item name plus a
 * new ValueType, so the component owns all saved state.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.arkivanov.decompose.extensions.compose.subscribeAsState

import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.Editor
import ru.pelberia.kick.module.configuration.data.ValueType

/**
 * Apart from the list scroll position and the dropdown open flags, this screen keeps no state of
 * its own and redraws whenever the model emits.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ConfigurationContent(component: ConfigurationComponent, modifier: Modifier = Modifier) {
    // subscribeAsState turns the Decompose Value into Compose State, so reading configurationState
    // inside the list recomposes this screen on every model update.
    val configurationState by component.model.subscribeAsState()
    Column(modifier = modifier) {
        // The remembered method references keep the same onClick instance across recompositions
        // for as long as the component instance is unchanged.
        TopAppBar(
            title = { Text(text = "Configuration") },
            navigationIcon = {
                IconButton(
                    modifier = Modifier.testTag("back"),
                    onClick = remember(component) { component::onBackPressed },
                ) {
                    // Tests find these buttons by their back and save tags, since the content
                    // description is empty.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "",
                    )
                }
            },
            actions = {
                IconButton(
                    modifier = Modifier.testTag("save"),
                    onClick = remember(component) { component::onSavePressed },
                ) {
                    Icon(
                        imageVector = Icons.Filled.Save,
                        contentDescription = "",
                    )
                }
            },
        )
        val listState = rememberLazyListState()
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .testTag("config_list"),
        ) {
            // A missing entry in values gives null here, and each item composable then shows the
            // item default instead. For example, a Boolean item with default true and no stored
            // value renders its switch on.
            items(configurationState.items) { item ->
                val value = configurationState.values[item.name]
                // The editor is picked by the type of the item's default, not by the type of the
                // stored value.
                when (val default = item.default) {
                    is ValueType.String -> {
                        StringItem(
                            item = item,
                            value = value,
                            def = default,
                            onValueChange = component::onValueChange,
                        )
                    }

                    is ValueType.Int,
                    is ValueType.Long,
                    is ValueType.Float,
                    is ValueType.Double -> {
                        NumberItem(
                            item = item,
                            value = value,
                            def = default,
                            onValueChange = component::onValueChange,
                        )
                    }

                    is ValueType.Boolean -> {
                        // The callback is remembered per component and item. It wraps the switch
                        // state into ValueType.Boolean before handing it to the component with the
                        // item name.
                        BooleanItem(
                            item = item,
                            value = value,
                            defValue = default,
                            onCheckedChange = remember(component, item) {
                                { checked: Boolean -> component.onValueChange(item.name, ValueType.Boolean(checked)) }
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the stored flag only when it is a ValueType.Boolean; any other stored type, or none, falls
 * back to defValue.
 */
@Composable
internal fun BooleanItem(item: ConfigurationItem, value: ValueType?, defValue: ValueType.Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label takes all leftover width, so the switch sits at the end of the row.
        Text(text = item.name, modifier = Modifier.weight(1f))
        Switch(
            modifier = Modifier.testTag("bool_${item.name}"),
            checked = (value as? ValueType.Boolean)?.value ?: defValue.value,
            onCheckedChange = onCheckedChange,
        )
    }
}

/**
 * Uses a dropdown when the item's editor is Editor.List and a free text field otherwise. The
 * field's bounds come from Editor.InputNumber, and any other editor, or none, gives an unbounded
 * field. In both branches the remembered lambda binds item.name, so the child reports only the new
 * ValueType.
 */
@Composable
internal fun NumberItem(item: ConfigurationItem, value: ValueType?, def: ValueType, onValueChange: (String, ValueType) -> Unit) {
    if (item.editor is Editor.List) {
        // The shown selection is the stored value when present, else the default.
        NumberItemList(
            name = item.name,
            options = (item.editor as Editor.List).options,
            selected = value ?: def,
            onSelect = remember(item, onValueChange) { { type: ValueType -> onValueChange(item.name, type) } },
        )
    } else {
        NumberItemInput(
            name = item.name,
            value = value,
            type = def,
            min = (item.editor as? Editor.InputNumber)?.min,
            max = (item.editor as? Editor.InputNumber)?.max,
            onValueChange = remember(item, onValueChange) { { type: ValueType -> onValueChange(item.name, type) } },
        )
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun NumberItemList(name: String, options: List<ValueType>, selected: ValueType, onSelect: (ValueType) -> Unit) {
    // The open flag lives only in this composition and is not part of the component model.
    var expanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
    ) {
        // The field is read-only: it only displays selected.asString() and anchors the menu, so
        // its onValueChange ignores input.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("number_list_$name")
                .menuAnchor(MenuAnchorType.PrimaryNotEditable),
            value = selected.asString(),
            onValueChange = { },
            readOnly = true,
            label = { Text(name) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each option closes the menu before reporting the chosen ValueType. Non-numeric
            // options show as empty text because asString returns an empty string for them.
            options.forEach { type ->
                DropdownMenuItem(
                    text = { Text(type.asString()) },
                    onClick = {
                        expanded = false
                        onSelect(type)
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                )
            }
        }
    }
}


/**
 * Each keystroke is parsed, clamped and converted back to the numeric kind of the default before
 * it is reported.
 */
@Composable
private fun NumberItemInput(name: String, value: ValueType?, type: ValueType, min: Double?, max: Double?, onValueChange: (ValueType) -> Unit) {
    // The displayed text comes from value, not from what was typed. It changes only once the
    // component feeds the converted value back through the model.
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("number_input_$name"),
        value = (value ?: type).asString(),
        onValueChange = remember(min, max, type, onValueChange) {
            { new: String ->
                // Unparsable input becomes 0, then it is clamped to the editor's range
                val clipped = (new.toDoubleOrNull() ?: 0.0)
                    .coerceIn(min ?: Double.NEGATIVE_INFINITY, max ?: Double.POSITIVE_INFINITY)
                // Conversion truncates toward zero for Int and Long. Typing 7.9 with an Int
                // default and no bounds sends ValueType.Int(7); with max 5 it sends
                // ValueType.Int(5).
                onValueChange(type.toValueType(clipped))
            }
        },
        label = { Text(text = name) },
    )
}

/**
 * Gives the text form used by the numeric editors; non-numeric kinds such as String or Boolean
 * give an empty string.
 */
internal fun ValueType.asString(): String = when (this) {
    is ValueType.Int -> value.toString()
    is ValueType.Long -> value.toString()
    is ValueType.Float -> value.toString()
    is ValueType.Double -> value.toString()
    else -> ""
}

/**
 * Builds a value of the receiver's numeric kind from a double. For a non-numeric receiver, the
 * receiver itself is returned unchanged and the number is dropped.
 */
private fun ValueType.toValueType(value: Double): ValueType = when (this) {
    is ValueType.Int -> ValueType.Int(value.toInt())
    is ValueType.Long -> ValueType.Long(value.toLong())
    is ValueType.Float -> ValueType.Float(value.toFloat())
    is ValueType.Double -> ValueType.Double(value)
    else -> this
}

/**
 * Renders a string item as a dropdown of fixed choices for Editor.List, or as a text field for
 * Editor.InputString or no editor. Any other editor kind draws nothing.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun StringItem(item: ConfigurationItem, value: ValueType?, def: ValueType.String, onValueChange: (String, ValueType) -> Unit) {
    when (val editor = item.editor) {
        is Editor.List -> {
            // As in NumberItemList, the open flag is local to this composition and toggles on each
            // anchor tap.
            var expanded by remember { mutableStateOf(false) }

            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
            ) {
                // Shows the current value, or the default when it is absent or not a ValueType.String.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(MenuAnchorType.PrimaryNotEditable),
                    value = (value as? ValueType.String)?.value ?: def.value,
                    onValueChange = { },
                    readOnly = true,
                    label = { Text(text = item.name) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                    colors = ExposedDropdownMenuDefaults.textFieldColors(),
                )
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // Only ValueType.String options become menu entries; other kinds in the
                    // options list are skipped.
                    editor.options.forEach { type ->
                        if (type is ValueType.String) {
                            DropdownMenuItem(
                                text = { Text(type.value) },
                                onClick = {
                                    expanded = false
                                    onValueChange(item.name, type)
                                },
                                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                            )
                        }
                    }
                }
            }
        }
        is Editor.InputString,
        null -> {
            // Every change is wrapped as ValueType.String and sent with the item name. Single-line
            // mode comes from the InputString editor and is true when the item has no editor.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("string_input_${item.name}"),
                value = (value as? ValueType.String)?.value ?: def.value,
                onValueChange = remember(item, onValueChange) { { new: String -> onValueChange(item.name, ValueType.String(new)) } },
                label = { Text(text = item.name) },
                singleLine = editor?.singleLine ?: true,
            )
        }
        else -> Unit
    }
}
