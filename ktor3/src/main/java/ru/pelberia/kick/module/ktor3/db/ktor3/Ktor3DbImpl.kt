/*
 * Builds the SQLDelight database for the HTTP log. The two extensions on Ktor3Db's class hand out
 * the schema and new instances over a driver. The schema creates the single request table at
 * version 1, and migrate leaves the table as it is.
 */
package ru.pelberia.kick.module.ktor3.db.ktor3

import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import ru.pelberia.kick.module.ktor3.db.Ktor3Db
import ru.pelberia.kick.module.ktor3.db.Request
import ru.pelberia.kick.module.ktor3.db.RequestQueries

internal fun KClass<Ktor3Db>.getSchema(): SqlSchema<QueryResult.AsyncValue<Unit>> = Ktor3DbImpl.Schema

/**
 * The adapter is what converts the method column between text and HttpMethod.
 */
internal fun KClass<Ktor3Db>.newInstance(driver: SqlDriver, requestAdapter: Request.Adapter): Ktor3Db =
    Ktor3DbImpl(driver, requestAdapter)

private class Ktor3DbImpl(driver: SqlDriver, requestAdapter: Request.Adapter) :
    SuspendingTransacterImpl(driver), Ktor3Db {
    // Every query shares the one driver and adapter.
    override val requestQueries: RequestQueries = RequestQueries(driver, requestAdapter)

    object Schema : SqlSchema<QueryResult.AsyncValue<Unit>> {
        // A driver compares this with the stored version to decide whether to call migrate.
        override val version: Long = 1

        // AsyncValue lets the schema run on drivers that execute statements asynchronously, and
        // await waits for the CREATE.
        override fun create(driver: SqlDriver): QueryResult.AsyncValue<Unit> = QueryResult.AsyncValue {
            // AUTOINCREMENT keeps ids from deleted rows from being reused. The method is stored as
            // text through the adapter. The nullable columns hold what a call may lack: a failed
            // call has no status or response fields, and a successful one has no error.
            driver.execute(
                null,
                """
                |CREATE TABLE request (
                |  id INTEGER PRIMARY KEY AUTOINCREMENT,
                |  timestamp INTEGER NOT NULL,
                |  method TEXT NOT NULL,
                |  url TEXT NOT NULL,
                |  statusCode INTEGER,
                |  durationMs INTEGER NOT NULL,
                |  responseSizeBytes INTEGER,
                |  isSecure INTEGER NOT NULL,
                |  error TEXT,
                |  requestHeaders TEXT,
                |  requestBody TEXT,
                |  responseHeaders TEXT,
                |  responseBody TEXT
                |)
                """.trimMargin(),
                0,
            ).await()
        }

        // Does nothing for any pair of versions.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.AsyncValue<Unit> = QueryResult.AsyncValue {}
    }
}
