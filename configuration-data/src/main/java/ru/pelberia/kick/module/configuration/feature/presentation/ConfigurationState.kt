/*
 * Pairs a list of configuration items with a map from string keys to their values.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType

data class ConfigurationState(
    val items: List<ConfigurationItem>,
    val values: Map<String, ValueType>,
)
