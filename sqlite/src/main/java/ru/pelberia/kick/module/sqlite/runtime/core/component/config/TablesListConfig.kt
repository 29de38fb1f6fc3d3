/*
 * Parameterless Config as a serializable singleton, so every reference is the same object, encoded
 * under the serial name TablesListConfig.
 */
package ru.pelberia.kick.module.sqlite.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("TablesListConfig")
data object TablesListConfig : Config
