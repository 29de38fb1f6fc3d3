/*
 * Declares what the SQLite screens need from a database: reads through a SqlMapper and writes
 * addressed by rowid, all as cold flows, plus SQL builders the implementations share. Table and
 * column names are wrapped in double quotes, and values go through ? parameters except delete's
 * ids. For columns n and x, buildInsertQuery gives INSERT INTO "t" ("n", "x") VALUES (?, ?). Ids
 * [2, 5] give DELETE FROM "t" WHERE rowid IN (2, 5).
 */
package ru.pelberia.kick.module.sqlite.core

import kotlinx.coroutines.flow.Flow
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.mapper.SqlMapper

/** The app's database for the SQLite screens: cold flows, rows addressed by rowid. */
abstract class DatabaseWrapper {
    /**
     * Names which implementation backs the screens.
     */
    enum class Type { SQL_DELIGHT, ROOM }

    abstract val type: Type
    abstract fun <T> query(sql: String, mapper: SqlMapper<T>): Flow<List<T>>
    abstract fun <T> querySingle(sql: String, mapper: SqlMapper<T>): Flow<T?>
    abstract fun updateSingle(table: String, id: Long, column: Column, value: String?): Flow<Unit>
    /**
     * Keys are whole Columns rather than names, so an implementation can bind each value by its
     * declared type.
     */
    abstract fun insert(table: String, values: Map<Column, String>): Flow<Unit>
    abstract fun delete(table: String, ids: List<Long>): Flow<Unit>
    /**
     * Runs a statement whose rows are not read; the query screen sends it everything without a
     * ResultRow.
     */
    abstract fun raw(sql: String): Flow<Unit>

    /** Parameters: the new value, then the rowid. */
    fun buildUpdateQuery(table: String, column: Column) =
        "UPDATE \"$table\" SET \"${column.name}\" = ? WHERE rowid = ?"

    /** A parameter per entry, in the map's order; no entries insert the defaults. */
    fun buildInsertQuery(table: String, values: Map<Column, String>) =
        if (values.isEmpty()) "INSERT INTO \"$table\" DEFAULT VALUES"
        else "INSERT INTO \"$table\" (${values.keys.joinToString { "\"${it.name}\"" }}) VALUES (${values.keys.joinToString { "?" }})"

    /** No parameters: the ids are written into the text. */
    fun buildDeleteQuery(table: String, ids: List<Long>) = "DELETE FROM \"$table\" WHERE rowid IN (${ids.joinToString()})"
}
