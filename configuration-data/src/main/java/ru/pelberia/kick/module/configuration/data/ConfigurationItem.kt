/*
 * Pairs a named setting's default ValueType with an optional Editor, which is null unless one is
 * given.
 */
package ru.pelberia.kick.module.configuration.data

data class ConfigurationItem(
    val name: String,
    val default: ValueType,
    val editor: Editor? = null
)
