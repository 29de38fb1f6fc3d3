/*
 * Serializable Config carrying only a table name, encoded under the serial name ViewerConfig;
 * instances with equal names compare equal.
 */
package ru.pelberia.kick.module.sqlite.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("ViewerConfig")
data class ViewerConfig(val table: String) : Config
