/*
 * Exercises the SQLite module end to end under Robolectric. Each UI test opens KickActivity over a
 * fresh database, clicks through tags and checks cells, while wrapperRules calls SqlDelightWrapper
 * directly. Table t holds three rows with rowids 1 to 3, one of them with x NULL, and table empty
 * has no rows. Cells are tagged cell_<row>_<column>. In these tests the viewer's row part matches
 * the rowid, and the query screen's row part counts from 0.
 */
package ru.pelberia.kick.module.sqlite.adapter.sqldelight

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.runtime.SqliteModule
import ru.pelberia.kick.runtime.Kick
import ru.pelberia.kick.runtime.KickActivity

@RunWith(RobolectricTestRunner::class)
class SqliteModuleTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A null name makes AndroidSqliteDriver open an in-memory database, so each test instance
     * starts from create's rows.
     */
    private val driver = AndroidSqliteDriver(object : SqlSchema<QueryResult.Value<Unit>> {
        override val version = 1L
        override fun create(driver: SqlDriver) = QueryResult.Unit.also {
            // s is NOT NULL with default '-'. insertsARow relies on this when it leaves s blank.
            driver.execute(null, "CREATE TABLE t (n INTEGER, x REAL, s TEXT NOT NULL DEFAULT '-')", 0)
            driver.execute(null, "INSERT INTO t VALUES (1, 1.5, 'a'), (2, NULL, 'b'), (3, 3.5, 'c')", 0)
            driver.execute(null, "CREATE TABLE empty (id INTEGER PRIMARY KEY)", 0)
        }
        override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) = QueryResult.Unit
    }, ApplicationProvider.getApplicationContext(), null)
    private val wrapper = SqlDelightWrapper(driver)

    private fun open(vararg tags: String) {
        // Kick.init runs in every test so the module holds this instance's wrapper.
        Kick.init(listOf(SqliteModule(wrapper)))
        // The module entry is clicked first, then the given tags in order, so each test lands on
        // the screen it names.
        ActivityScenario.launch(KickActivity::class.java)
        (listOf("module_SQL_DELIGHT") + tags).forEach { rule.onNodeWithTag(it).performClick() }
    }

    private fun cell(row: Int, column: Int) = rule.onNodeWithTag("cell_${row}_$column")

    @Test
    fun listsTablesAndOpensOne() {
        open("table_empty")
        rule.onNodeWithText("id").assertExists()
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("table_t").assertExists()
        rule.onNodeWithTag("query").assertExists()
    }

    @Test
    fun queryShowsRowsAndErrors() {
        open("query")
        rule.onNodeWithTag("sql").performTextInput("SELECT s, n * 10 FROM t WHERE n > 1")
        rule.onNodeWithTag("run").performClick()
        // The query returns (b, 20) and (c, 30). Rows count from 0 here, so cell(1, 1) reads 30.
        cell(1, 1).assertTextEquals("30")
        // performTextInput appends, so the SQL becomes "... n > 1x", which SQLite rejects. Run had
        // already cleared the rows, so no cell remains.
        rule.onNodeWithTag("sql").performTextInput("x")
        rule.onNodeWithTag("run").performClick()
        rule.onNodeWithTag("error").assertExists()
        cell(0, 0).assertDoesNotExist()
        rule.onNodeWithTag("sql").performTextClearance()
        rule.onNodeWithTag("sql").performTextInput("DELETE FROM t WHERE n = 1")
        rule.onNodeWithTag("run").performClick()
        rule.onNodeWithTag("error").assertDoesNotExist()
        // A DELETE has no ResultRow, so it runs through raw. Reading back through the wrapper
        // shows rowid 1 is gone.
        assertEquals(listOf(2L, 3L), runBlocking { wrapper.query("SELECT n FROM t") { it.getLong(0) }.first() })
    }

    @Test
    fun viewerShowsRows() {
        open("table_t")
        cell(1, 2).assertTextEquals("a")
        // The NULL in rowid 2's x shows as the text NULL.
        cell(2, 1).assertTextEquals("NULL")
        cell(3, 1).assertTextEquals("3.5")
    }

    @Test
    fun updatesACell() {
        open("table_t", "cell_2_1")
        rule.onNodeWithTag("field_x").performTextInput("2.25")
        rule.onNodeWithTag("save").performClick()
        cell(2, 1).assertTextEquals("2.25")
    }

    @Test
    fun insertsARow() {
        open("table_t", "insert")
        rule.onNodeWithTag("field_n").performTextInput("4")
        rule.onNodeWithTag("save").performClick()
        // The new row gets rowid 4. s was left blank, so it was dropped from the insert and took
        // its default '-'.
        cell(4, 0).assertTextEquals("4")
        cell(4, 2).assertTextEquals("-")
    }

    @Test
    fun deletesSelectedRows() {
        // Rows 1 and 3 are selected and deleted together, and row 2 stays.
        open("table_t", "select", "select_1", "select_3", "delete")
        cell(1, 0).assertDoesNotExist()
        cell(3, 0).assertDoesNotExist()
        cell(2, 0).assertTextEquals("2")
    }

    @Test
    fun structureListsColumns() {
        open("table_t", "structure")
        rule.onNodeWithText("x").assertExists()
        // For s, the type and NOT NULL are shown together as one text.
        rule.onNodeWithText("TEXT NOT NULL").assertExists()
    }

    @Test
    fun wrapperRules() = runBlocking {
        val n = Column("n", "INTEGER")
        val x = Column("x", "REAL")
        val types = "SELECT typeof(n) || typeof(x) FROM t WHERE rowid = 1"
        wrapper.updateSingle("t", 1, n, null).first()
        // '007' in a REAL column binds the Double 7.0, so typeof gives real. With n now NULL, the
        // concatenation reads "nullreal".
        wrapper.updateSingle("t", 1, x, "007").first()
        assertEquals("nullreal", wrapper.querySingle(types) { it.getString(0) }.first())
        // For INTEGER, '007' binds 7L and x binds 2.0. The row becomes rowid 4.
        wrapper.insert("t", mapOf(n to "007", x to "2")).first()
        assertEquals(listOf(7L), wrapper.query("SELECT n FROM t WHERE rowid = 4") { it.getLong(0) }.first())
        // "seven" fails in toLong before the statement runs.
        assertThrows(NumberFormatException::class.java) { runBlocking { wrapper.updateSingle("t", 1, n, "seven").first() } }
        wrapper.delete("t", emptyList()).first()
        wrapper.insert("t", emptyMap()).first()
        // An empty id list and an empty map must both succeed. The empty map inserts DEFAULT
        // VALUES as row 5, so the count is 3 + 1 + 1 = 5.
        assertEquals(5L, wrapper.querySingle("SELECT count(*) FROM t") { it.getLong(0) }.first())
    }
}
