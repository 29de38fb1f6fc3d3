package ru.pelberia.kick.module.sqlite.adapter.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import ru.pelberia.kick.module.sqlite.core.data.Column

/**
 * Binds [value], typed in as text, by the column's declared type (SQLite's affinity rules):
 * a Long for INT, a Double for REAL/FLOA/DOUB, else the text. Null stays null; a number that
 * doesn't parse throws [NumberFormatException].
 */
fun SqlPreparedStatement.bindValue(index: Int, column: Column, value: String?) {
    val type = column.type.uppercase()
    when {
        value == null -> bindString(index, null)
        "INT" in type -> bindLong(index, value.toLong())
        listOf("REAL", "FLOA", "DOUB").any { it in type } -> bindDouble(index, value.toDouble())
        else -> bindString(index, value)
    }
}
