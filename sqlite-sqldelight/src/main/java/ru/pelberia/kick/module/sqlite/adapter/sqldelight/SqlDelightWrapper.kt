/*
 * Runs SQL through a SQLDelight SqlDriver and exposes each operation as a cold Flow. Nothing
 * touches the database until the flow is collected, and each collection runs the statement again.
 * Reads walk the cursor inside the driver callback and hand each row to a SqlMapper through
 * SqlDelightCursorWrapper. Writes build their statement with the base class's query builders, bind
 * values by index, await the driver and then emit Unit once.
 */
package ru.pelberia.kick.module.sqlite.adapter.sqldelight

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.mapper.SqlMapper

class SqlDelightWrapper(private val driver: SqlDriver) : DatabaseWrapper() {

    override val type = Type.SQL_DELIGHT

    override fun <T> query(
        sql: String,
        mapper: SqlMapper<T>
    ): Flow<List<T>> {
        return flow {
            // The null identifier leaves the statement uncached by the driver, and 0 parameters
            // means the SQL must contain no placeholders.
            driver.executeQuery(null, sql, { cursor ->
                val list: List<T> = buildList {
                    // The rows must be read inside this callback, because the cursor is only valid
                    // while the driver is running it.
                    while (cursor.next().value) {
                        val item = mapper.map(
                            cursor = SqlDelightCursorWrapper(cursor)
                        )
                        // Rows the mapper turns into null are dropped, so the list can be shorter
                        // than the number of rows.
                        item?.let { add(it) }
                    }
                }

                QueryResult.Value(list)
            }, 0).await().also {
                this.emit(it)
            }
        }
    }

    override fun <T> querySingle(
        sql: String,
        mapper: SqlMapper<T>
    ): Flow<T?> {
        return flow {
            driver.executeQuery(null, sql, { cursor ->
                val list = buildList {
                    // Only the first row is read; null when the result is empty
                    val value = if (cursor.next().value) {
                        // A null from the mapper and an empty result both produce the same null
                        // emission.
                        mapper.map(
                            cursor = SqlDelightCursorWrapper(cursor)
                        )
                    } else {
                        null
                    }

                    add(value)
                }

                QueryResult.Value(list)
            }, 0).await().also {
                // The list always holds exactly one element, possibly null, so first() cannot
                // throw here.
                this.emit(it.first())
            }
        }
    }

    override fun updateSingle(table: String, id: Long, column: Column, value: String?): Flow<Unit> {
        return flow {
            // The new value is bound at index 0 and the id at index 1, so the built query must
            // list its value placeholder before the id placeholder.
            buildUpdateQuery(table, column).let { query ->
                driver.execute(null, query, 2, binders = {
                    bindValue(0, column, value)
                    bindLong(1, id)
                }).await().also {
                    emit(Unit)
                }
            }
        }
    }

    override fun insert(table: String, values: Map<Column, String>): Flow<Unit> {
        return flow {
            buildInsertQuery(table, values).let { query ->
                driver.execute(
                    null,
                    query,
                    parameters = values.size,
                    binders = {
                        if (values.isNotEmpty()) {
                            // Bind indexes follow the map's iteration order, so the placeholders
                            // must appear in that same column order.
                            values.entries.forEachIndexed { index, value ->
                                this.bindValue(index, value.key, value.value)
                            }
                        }
                    }
                ).await().also {
                    emit(Unit)
                }
            }
        }
    }

    override fun delete(table: String, ids: List<Long>): Flow<Unit> {
        return flow {
            // An empty id list skips the statement entirely, but Unit is still emitted so
            // collectors complete normally.
            if (ids.isNotEmpty()) {
                buildDeleteQuery(table, ids).let { query ->
                    driver.execute(null, query, 0, null).await()
                }
            }

            emit(Unit)
        }
    }

    override fun raw(sql: String): Flow<Unit> {
        return flow {
            // The SQL runs as given, with no bound parameters.
            driver.execute(null, sql, 0, null).await().also {
                emit(Unit)
            }
        }
    }
}
