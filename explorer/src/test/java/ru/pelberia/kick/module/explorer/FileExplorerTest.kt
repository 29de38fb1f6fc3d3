/*
 * Drives the file explorer through the runtime's real activity under Robolectric. Each test seeds
 * the app's data directory, opens the module from the runtime's module list and clicks through the
 * screens. Together the tests cover moving into and out of a folder, keeping the open folder
 * across activity recreation, viewing a file's text, and the alert for a file that vanished after
 * it was listed.
 */
package ru.pelberia.kick.module.explorer

import android.content.Context
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.runtime.Kick
import ru.pelberia.kick.runtime.KickActivity

@RunWith(RobolectricTestRunner::class)
class FileExplorerTest {
    /**
     * An empty compose rule, because ActivityScenario launches the activity and not the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The same data directory that the component takes as its root.
     */
    private val dir = File(ApplicationProvider.getApplicationContext<Context>().applicationInfo.dataDir)
    private val note = File(dir, "note.txt")

    /**
     * Seeds logs/today.log and note.txt, gives Kick only this module, launches the activity and
     * opens the explorer by its tag in the module list.
     */
    private fun open(): ActivityScenario<KickActivity> {
        File(dir, "logs").mkdirs()
        File(dir, "logs/today.log").writeText("started")
        note.writeText("hello")
        Kick.init(listOf(FileExplorerModule()))
        return ActivityScenario.launch(KickActivity::class.java).also {
            rule.onNodeWithTag("module_FILE_EXPLORER").performClick()
        }
    }

    @Test
    fun browsesIntoAFolderAndUp() {
        open()
        // At the root the up row does not exist.
        rule.onNodeWithTag("up").assertDoesNotExist()
        rule.onNodeWithText("note.txt").assertExists()
        rule.onNodeWithText("logs").performClick()
        rule.onNodeWithText("today.log").assertExists()
        rule.onNodeWithText("note.txt").assertDoesNotExist()
        rule.onNodeWithTag("up").performClick()
        rule.onNodeWithText("note.txt").assertExists()
        rule.onNodeWithTag("back").performClick()
        // Back at the root leaves the module and returns to the module list.
        rule.onNodeWithTag("module_FILE_EXPLORER").assertExists()
    }

    @Test
    fun comesBackAfterRecreation() {
        val scenario = open()
        rule.onNodeWithText("logs").performClick()
        // The path saved by the state keeper brings the logs folder back after recreation.
        scenario.recreate()
        rule.onNodeWithText("today.log").assertExists()
        rule.onNodeWithTag("up").assertExists()
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("module_FILE_EXPLORER").assertExists()
    }

    @Test
    fun viewsAFilesText() {
        open()
        rule.onNodeWithText("note.txt").performClick()
        rule.onNodeWithTag("file_text").assertTextEquals("hello")
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithText("logs").assertExists()
    }

    @Test
    fun unreadableFileShowsAnAlertThatClosesTheViewer() {
        open()
        rule.onNodeWithText("note.txt").assertExists()
        // The row was listed before the deletion, so it is still there, but reading the file now
        // fails.
        note.delete()
        rule.onNodeWithText("note.txt").performClick()
        rule.onNodeWithTag("error_ok").performClick()
        // OK closes both the alert and the viewer, which leaves the list showing.
        rule.onNodeWithTag("error_ok").assertDoesNotExist()
        rule.onNodeWithText("logs").assertExists()
    }
}
