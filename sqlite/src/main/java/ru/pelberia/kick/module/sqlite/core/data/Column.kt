package ru.pelberia.kick.module.sqlite.core.data

import kotlinx.serialization.Serializable

/** A table's column: its name, declared type and whether it takes NULL. */
@Serializable
data class Column(val name: String, val type: String = "", val notNull: Boolean = false)
