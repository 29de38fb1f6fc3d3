/*
 * Robolectric and Compose UI tests for the ktor3 module. A Ktor client with a mock engine and the
 * module's plugin records two calls: one answered and one that throws. The tests then check the
 * stored rows in three ways: through the module's list and details screens opened from
 * KickActivity, and directly through the request DAO. The module must be created before the client
 * is used, and Kick.init must run before the activity is launched.
 */
package ru.pelberia.kick.module.ktor3

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.runtime.Kick
import ru.pelberia.kick.runtime.KickActivity

@RunWith(RobolectricTestRunner::class)
class Ktor3Test {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Built lazily from the test's application context, so each test gets a module for its own
     * Robolectric app.
     */
    private val module by lazy { Ktor3Module(PlatformContext(ApplicationProvider.getApplicationContext())) }
    private val client by lazy {
        module // opens the database the plugin writes to
        // The mock engine throws IOException("offline") for the path /fail. Any other path gets
        // the body "answer to " plus the path, so /users answers "answer to /users", which is 16
        // bytes.
        HttpClient(MockEngine { if (it.url.encodedPath == "/fail") throw IOException("offline") else respond("answer to ${it.url.encodedPath}") }) {
            // With an 8-byte limit, the stored bodies are cut: "0123456789" is kept as "01234567"
            // and "answer to /users" as "answer t".
            install(KickKtor3Plugin) { maxBodySizeBytes = 8 }
        }
    }

    /**
     * Makes one answered GET and one failing GET. The IOException still reaches the caller, so the
     * plugin records the failure without swallowing it.
     */
    private fun calls() = runBlocking {
        client.get("https://example.com/users")
        assertThrows(IOException::class.java) { runBlocking { client.get("http://example.com/fail") } }
    }

    /**
     * Polls for up to 5000 ms until exactly count nodes carry the tag. Passing 0 waits for rows to
     * disappear.
     */
    private fun waitForRows(tag: String, count: Int) =
        rule.waitUntil(5000) { rule.onAllNodesWithTag(tag).fetchSemanticsNodes().size == count }

    @Test
    fun callsShowInTheListAndSearchNarrowsItAndClearEmptiesIt() {
        calls()
        // Modules must be registered before the activity launches, because KickActivity reads them
        // in onCreate.
        Kick.init(listOf(module))
        ActivityScenario.launch(KickActivity::class.java)
        rule.onNodeWithTag("module_KTOR3").performClick()
        // request_1 is the /users call and request_2 the failed one, as the details test confirms.
        waitForRows("request_1", 1)
        rule.onNodeWithText("GET https://example.com/users").assertExists()
        rule.onNodeWithText("java.io.IOException: offline", substring = true).assertExists()
        // Searching "fail" must drop the /users row and keep the failed one.
        rule.onNodeWithTag("search").performTextInput("fail")
        waitForRows("request_1", 0)
        rule.onNodeWithTag("request_2").assertExists()
        rule.onNodeWithTag("clear").performClick()
        waitForRows("request_2", 0)
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("module_KTOR3").assertExists()
    }

    @Test
    fun detailsShowACallsFields() {
        calls()
        Kick.init(listOf(module))
        ActivityScenario.launch(KickActivity::class.java)
        rule.onNodeWithTag("module_KTOR3").performClick()
        waitForRows("request_1", 1)
        rule.onNodeWithTag("request_1").performClick()
        waitForRows("field_URL", 1)
        rule.onNodeWithTag("field_URL").assertTextEquals("https://example.com/users")
        rule.onNodeWithTag("field_Status").assertTextEquals("200")
        rule.onNodeWithTag("field_Secure").assertTextEquals("true")
        // Only the first 8 bytes of the 16-byte response body were stored.
        rule.onNodeWithTag("field_Response body").assertTextEquals("answer t")
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("request_2").assertExists()
    }

    @Test
    fun bodiesAreCutAndAFailedCallIsStoredWithItsError() = runBlocking {
        // The caller still receives the full 16-byte body; only the stored copy is cut.
        assertEquals("answer to /users", client.post("https://example.com/users") { setBody("0123456789") }.bodyAsText())
        // Takes the first emission of the list filtered by "users" and requires exactly one row.
        val ok = database!!.requestDao.requests("users").first().single()
        assertEquals("01234567" to "answer t", ok.requestBody to ok.responseBody)
        // The recorded size is the full response length (16), not the 8 bytes kept.
        assertEquals(16L, ok.responseSizeBytes)
        calls()
        val failed = database!!.requestDao.requests("fail").first().single()
        // A call that threw has no status code, and its error is the exception's text with the
        // class name.
        assertEquals(null to "java.io.IOException: offline", failed.statusCode to failed.error)
    }
}
