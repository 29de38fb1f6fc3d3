/*
 * Function objects that forward editor callbacks to ConfigurationComponent.onValueChange. They are
 * plain classes, so two instances are equal only when they are the same object.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType

internal class BooleanValueChange(val component: ConfigurationComponent, val item: ConfigurationItem) : (Boolean) -> Unit {
    /**
     * Fixes the item's name and wraps the switch's checked state. The other two classes pass the
     * name and value through unchanged.
     */
    override fun invoke(checked: Boolean) = component.onValueChange(item.name, ValueType.Boolean(checked))
}

internal class NumberValueChange(val component: ConfigurationComponent) : (String, ValueType) -> Unit {
    override fun invoke(name: String, value: ValueType) = component.onValueChange(name, value)
}

internal class StringValueChange(val component: ConfigurationComponent) : (String, ValueType) -> Unit {
    override fun invoke(name: String, value: ValueType) = component.onValueChange(name, value)
}
