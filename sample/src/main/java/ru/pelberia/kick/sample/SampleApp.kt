/*
 * Sets up the sample application at process start: it writes a few files under the app's data
 * directory, registers the modules with Kick.init, then sends three HTTP calls through a mock
 * engine that carries the Ktor plugin. SampleDatabase is the schema the SQLite module's driver
 * uses to open sample.db. Its create step builds and fills two tables, and migrate does nothing
 * because there is only version 1. In onCreate the files exist before init runs, and the client
 * calls start only after Kick.init has returned.
 */
package ru.pelberia.kick.sample

import android.app.Application
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.configuration.ConfigurationModule
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.ValueType
import ru.pelberia.kick.module.configuration.data.Editor as ConfigEditor
import ru.pelberia.kick.module.controlpanel.ControlPanelModule
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.Editor
import ru.pelberia.kick.module.controlpanel.data.InputType
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelberia.kick.module.explorer.FileExplorerModule
import ru.pelberia.kick.module.layout.LayoutModule
import ru.pelberia.kick.module.ktor3.KickKtor3Plugin
import ru.pelberia.kick.module.ktor3.Ktor3Module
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
        // mkdirs must come first, because writing logs/start.log needs its parent folder. When the
        // folder already exists it returns false without failing, so a second start works too.
        File(data, "logs").mkdirs()
        // writeText overwrites on every start, so each file always holds exactly this text.
        File(data, "logs/start.log").writeText("Sample started")
        File(data, "notes.txt").writeText("Hello from the sample app")
        // Each PlatformContext(this) wraps the same Application. Each control panel and
        // configuration item gives a name, a default and optionally an editor. Where an editor is
        // a list, its first entry equals the default ("light", 1.0, "prod").
        Kick.init(
            listOf(
                FileExplorerModule(),
                Ktor3Module(PlatformContext(this)),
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
                ConfigurationModule(
                    listOf(
                        ConfigurationItem("Logging", ValueType.Boolean(true)),
                        ConfigurationItem("Retries", ValueType.Int(3), ConfigEditor.InputNumber(0.0, 100.0)),
                        ConfigurationItem("Scale", ValueType.Double(1.0), ConfigEditor.List(listOf(1.0, 2.0).map { ValueType.Double(it) })),
                        ConfigurationItem("User", ValueType.String("qa"), ConfigEditor.InputString()),
                        ConfigurationItem("Server", ValueType.String("prod"), ConfigEditor.List(listOf("prod", "stage").map { ValueType.String(it) })),
                    ),
                    PlatformContext(this),
                ),
                LayoutModule(PlatformContext(this)),
            )
        )
        // HTTP calls to a mock server; /offline fails.
        val client = HttpClient(MockEngine {
            // MockEngine answers in memory. The path /offline throws IllegalStateException through
            // error(). Every other path gets respond's default 200 with a body echoing the path,
            // for example "Hi from /users".
            if (it.url.encodedPath == "/offline") error("No route to host") else respond("Hi from ${it.url.encodedPath}")
        }) { install(KickKtor3Plugin) }
        // The calls run on an IO coroutine so onCreate returns at once. Nothing keeps or cancels
        // this scope.
        CoroutineScope(Dispatchers.IO).launch {
            // The GET and the POST hit the same path, so both answers read "Hi from /users".
            client.get("https://example.com/users")
            client.post("https://example.com/users") { setBody("name=Ann") }
            // runCatching swallows the engine's error so the coroutine ends normally. Without it,
            // the failure would reach a scope that has no exception handler.
            runCatching { client.get("http://example.com/offline") }
        }
    }
}

private object SampleDatabase : SqlSchema<QueryResult.Value<Unit>> {
    override val version = 1L
    /**
     * Runs each statement in order with no bind parameters, so each insert must follow its CREATE.
     * INTEGER PRIMARY KEY gives the three users rowids 1 to 3, so the notes' user_id values 1 and
     * 2 point at the first two users, and the third user's score is NULL.
     */
    override fun create(driver: SqlDriver) = QueryResult.Unit.also {
        listOf(
            "CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT NOT NULL, score REAL)",
            "INSERT INTO users (name, score) VALUES ('Ann', 4.5), ('Bob', 3.8), ('Eve', NULL)",
            "CREATE TABLE notes (user_id INTEGER, text TEXT)",
            "INSERT INTO notes VALUES (1, 'Buy milk'), (2, 'Call Ann')",
        ).forEach { driver.execute(null, it, 0) }
    }
    /**
     * Returns Unit without touching the driver, so an existing file keeps its tables as they are.
     */
    override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) = QueryResult.Unit
}
