/*
 * Turns text typed on the editing screens into a bound parameter. A type such as "BIGINT" binds a
 * Long and "DOUBLE PRECISION" binds a Double. A number that does not parse throws
 * NumberFormatException before anything is bound.
 */
package ru.pelberia.kick.module.sqlite.adapter.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import ru.pelberia.kick.module.sqlite.core.data.Column

/** Binds the typed text by the column's type affinity: INT a Long, REAL/FLOA/DOUB a Double, else text. */
fun SqlPreparedStatement.bindValue(index: Int, column: Column, value: String?) {
    val type = column.type.uppercase()
    when {
        // null is checked first, so it binds NULL whatever the column's type.
        value == null -> bindString(index, null)
        "INT" in type -> bindLong(index, value.toLong())
        listOf("REAL", "FLOA", "DOUB").any { it in type } -> bindDouble(index, value.toDouble())
        else -> bindString(index, value)
    }
}
