/*
 * Serializable Config that pairs a table name with a Column and a Long row id, encoded under the
 * serial name UpdateConfig.
 */
package ru.pelberia.kick.module.sqlite.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.module.sqlite.core.data.Column

@Serializable
@SerialName("UpdateConfig")
data class UpdateConfig(val table: String, val column: Column, val rowId: Long) : Config
