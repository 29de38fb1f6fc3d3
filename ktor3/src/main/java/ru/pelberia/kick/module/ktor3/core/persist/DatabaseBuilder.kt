/*
 * Builds a Ktor3Database backed by the Android SQLite file kick_ktor3.db from a platform context,
 * and wires in the adapter for the request method column.
 */
package ru.pelberia.kick.module.ktor3.core.persist

import app.cash.sqldelight.async.coroutines.synchronous
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.data.get
import ru.pelberia.kick.module.ktor3.core.persist.adapter.httpMethodAdapter
import ru.pelberia.kick.module.ktor3.db.Ktor3Db
import ru.pelberia.kick.module.ktor3.db.Request

class DatabaseBuilder {
    fun createDatabase(context: PlatformContext): Ktor3Database {
        val appContext = context.get().applicationContext
        // The generated async schema is wrapped with synchronous() because AndroidSqliteDriver
        // takes a blocking schema.
        val driver =
            AndroidSqliteDriver(
                Ktor3Db.Schema.synchronous(),
                appContext,
                "kick_ktor3.db",
            )
        // A second create can throw if the driver already built the tables, so the error is
        // caught.
        try {
            Ktor3Db.Schema.synchronous().create(driver)
        } catch (_: RuntimeException) {
            // Schema creation errors are ignored.
        }

        return Ktor3Database(
            Ktor3Db(
                driver,
                Request.Adapter(
                    methodAdapter = httpMethodAdapter,
                ),
            )
        )
    }
}
