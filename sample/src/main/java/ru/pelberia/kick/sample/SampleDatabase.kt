package ru.pelberia.kick.sample

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/** The sample's own small database, for the SQLite module to show. */
object SampleDatabase : SqlSchema<QueryResult.Value<Unit>> {
    override val version = 1L

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
        listOf(
            "CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT NOT NULL, score REAL)",
            "INSERT INTO users (name, score) VALUES ('Ann', 4.5), ('Bob', 3.8), ('Eve', NULL)",
            "CREATE TABLE notes (id INTEGER PRIMARY KEY, user_id INTEGER, text TEXT)",
            "INSERT INTO notes (user_id, text) VALUES (1, 'Buy milk'), (2, 'Call Ann')",
        ).forEach { driver.execute(null, it, 0) }
        return QueryResult.Unit
    }

    override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) = QueryResult.Unit
}
