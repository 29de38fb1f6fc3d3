/*
 * Declares the database entry point: an asynchronous schema plus a factory that builds an instance
 * from a SQL driver and the Request column adapter.
 */
package ru.pelberia.kick.module.ktor3.db

import app.cash.sqldelight.SuspendingTransacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import ru.pelberia.kick.module.ktor3.db.ktor3.getSchema
import ru.pelberia.kick.module.ktor3.db.ktor3.newInstance

interface Ktor3Db : SuspendingTransacter {
    val requestQueries: RequestQueries

    companion object {
        /**
         * The schema returns asynchronous results, so creating or migrating tables must be
         * awaited.
         */
        val Schema: SqlSchema<QueryResult.AsyncValue<Unit>>
            get() = Ktor3Db::class.getSchema()

        /**
         * Lets callers write Ktor3Db(driver, adapter) as if calling a constructor.
         */
        operator fun invoke(
            driver: SqlDriver,
            requestAdapter: Request.Adapter,
        ): Ktor3Db = Ktor3Db::class.newInstance(driver, requestAdapter)
    }
}
