/*
 * Renders one configuration entry in a lazy list. It reads the entry's current value from the
 * state by name and picks a boolean, number or string editor from the type of its default value,
 * then adds 16 dp of spacing below.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType

@Composable
internal fun LazyItemScope.ConfigurationItemContent(
    items: List<Any>,
    component: ConfigurationComponent,
    state: State<ConfigurationState>,
    index: Int,
) {
    // Throws ClassCastException if the element at this index is not a ConfigurationItem.
    val item = items[index] as ConfigurationItem
    // Null when the state has no entry for this name.
    val value = state.value.values[item.name]
    when (val def = item.default) {
        is ValueType.Boolean -> {
            val onChange = remember(component, item) { BooleanValueChange(component, item) }
            BooleanItem(item, value, def, onChange)
        }

        is ValueType.Int, is ValueType.Long, is ValueType.Float, is ValueType.Double -> {
            // Keyed only on component, since this handler is not built from the item.
            val onChange = remember(component) { NumberValueChange(component) }
            NumberItem(item, value, def, onChange)
        }

        is ValueType.String -> {
            val onChange = remember(component) { StringValueChange(component) }
            StringItem(item, value, def, onChange)
        }
    }
    Spacer(Modifier.height(16.dp))
}
