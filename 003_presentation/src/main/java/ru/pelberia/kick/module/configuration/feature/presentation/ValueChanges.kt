package ru.pelberia.kick.module.configuration.feature.presentation

import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType

/** A switch of [item]: its new state as the item's Boolean value. */
internal class BooleanValueChange(private val component: ConfigurationComponent, private val item: ConfigurationItem) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = component.onValueChange(item.name, ValueType.Boolean(checked))
}

internal class NumberValueChange(private val component: ConfigurationComponent) : (String, ValueType) -> Unit {
    override fun invoke(name: String, value: ValueType) = component.onValueChange(name, value)
}

internal class StringValueChange(private val component: ConfigurationComponent) : (String, ValueType) -> Unit {
    override fun invoke(name: String, value: ValueType) = component.onValueChange(name, value)
}
