/*
 * Robolectric UI tests of KickActivity with FileExplorerModule registered. In this build that
 * module is disabled. The tests check that Show all reveals it, that its stub screen opens and
 * returns, and that close finishes the activity.
 */
package ru.pelberia.kick.runtime

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.module.explorer.FileExplorerModule

@RunWith(RobolectricTestRunner::class)
class KickActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun launch(): ActivityScenario<KickActivity> {
        // Registered before launch, because KickActivity reads the modules in onCreate.
        Kick.init(listOf(FileExplorerModule()))
        return ActivityScenario.launch(KickActivity::class.java)
    }

    @Test
    fun showAllRevealsTheStubAndItsScreen() {
        launch()
        // The disabled module stays hidden until Show all is on.
        rule.onNodeWithTag("module_FILE_EXPLORER").assertDoesNotExist()
        rule.onNodeWithTag("show_all").performClick()
        rule.onNodeWithTag("module_FILE_EXPLORER").assertTextContains("disabled").performClick()
        rule.onNodeWithTag("stub_text").assertTextContains("FILE_EXPLORER", substring = true)
        // Back pops the stub screen, and the list keeps Show all on.
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("module_FILE_EXPLORER").assertIsDisplayed()
    }

    @Test
    fun closeFinishesTheActivity() {
        val scenario = launch()
        rule.onNodeWithTag("close").performClick()
        // Close must finish the activity, not just pop the stack.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
