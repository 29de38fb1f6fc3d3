package ru.pelberia.kick.module.sqlite.core.data

/** A table's row: its rowid and its cells as text, null for SQL NULL. */
data class Row(val id: Long, val cells: List<String?>)
