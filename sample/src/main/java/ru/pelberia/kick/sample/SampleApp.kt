package ru.pelberia.kick.sample

import android.app.Application
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.controlpanel.ControlPanelModule
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.Editor
import ru.pelberia.kick.module.controlpanel.data.InputType
import java.io.File
import ru.pelberia.kick.module.explorer.FileExplorerModule
import ru.pelberia.kick.module.sqlite.adapter.sqldelight.SqlDelightWrapper
import ru.pelberia.kick.module.sqlite.runtime.SqliteModule
import ru.pelberia.kick.runtime.Kick

/**
 * The host app: registers the library's modules once, at its start.
 */
class SampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // A little real data for the file explorer: a folder with a log and a text file.
        val data = applicationInfo.dataDir
        File(data, "logs").mkdirs()
        File(data, "logs/start.log").writeText("Sample started")
        File(data, "notes.txt").writeText("Hello from the sample app")
        Kick.init(
            listOf(
                FileExplorerModule(),
                SqliteModule(SqlDelightWrapper(AndroidSqliteDriver(SampleDatabase, this, "sample.db"))),
                ControlPanelModule(
                    listOf(
                        ControlPanelItem.Value("Mock server", "Network", InputType.Boolean(false)),
                        ControlPanelItem.Value("Timeout", "Network", InputType.Int(30), Editor.InputNumber(1.0, 120.0)),
                        ControlPanelItem.Value("Theme", "UI", InputType.String("light"), Editor.List(listOf(InputType.String("light"), InputType.String("dark")))),
                        ControlPanelItem.Action("Clear cache", "UI"),
                    ),
                    PlatformContext(this),
                ),
            )
        )
    }
}

private object SampleDatabase : SqlSchema<QueryResult.Value<Unit>> {
    override val version = 1L
    override fun create(driver: SqlDriver) = QueryResult.Unit.also {
        listOf(
            "CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT NOT NULL, score REAL)",
            "INSERT INTO users (name, score) VALUES ('Ann', 4.5), ('Bob', 3.8), ('Eve', NULL)",
            "CREATE TABLE notes (user_id INTEGER, text TEXT)",
            "INSERT INTO notes VALUES (1, 'Buy milk'), (2, 'Call Ann')",
        ).forEach { driver.execute(null, it, 0) }
    }
    override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) = QueryResult.Unit
}
