/*
 * Robolectric tests for the control panel. The first test drives the full screen through the
 * runtime: it collapses a category, edits and saves values and clicks an action. It checks the
 * results through ControlPanelAccessor and collected events. The second test checks the accessor
 * on its own, after constructing the module, which sets the global settings and defaults. It also
 * covers the path where settings is cleared.
 */
package ru.pelberia.kick.module.controlpanel

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.controlpanel.core.persists.ControlPanelSettings
import ru.pelberia.kick.module.controlpanel.data.ControlPanelAccessor
import ru.pelberia.kick.module.controlpanel.data.ControlPanelEvent
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.data.Editor
import ru.pelberia.kick.module.controlpanel.data.InputType
import ru.pelberia.kick.runtime.Kick
import ru.pelberia.kick.runtime.KickActivity

@RunWith(RobolectricTestRunner::class)
class ControlPanelTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Retries is an Int(3) bounded to 0..10, Reset is an action and Theme is a String list. Each
     * call overwrites the global ControlPanelSettings.
     */
    private fun module() = ControlPanelModule(
        listOf(
            ControlPanelItem.Value("Retries", "network", InputType.Int(3), Editor.InputNumber(0.0, 10.0)),
            ControlPanelItem.Action("Reset", "network"),
            ControlPanelItem.Value("Theme", "Display", InputType.String("light"), Editor.List(listOf(InputType.String("dark")))),
        ),
        PlatformContext(ApplicationProvider.getApplicationContext()),
    )

    @Test
    fun screenSavesValuesAndEmitsActions() {
        Kick.init(listOf(module()))
        ActivityScenario.launch(KickActivity::class.java)
        val events = mutableListOf<ControlPanelEvent>()
        // Unconfined starts collecting at once, so a subscriber exists before the click. Without
        // one, the click would be dropped.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { ControlPanelAccessor().events.collect { events += it } }
        rule.onNodeWithTag("module_CONTROL_PANEL").performClick()
        // The first click collapses network and removes the Retries row; the second click expands
        // it again.
        rule.onNodeWithTag("category_network").performClick()
        rule.onNodeWithTag("input_Retries").assertDoesNotExist()
        rule.onNodeWithTag("category_network").performClick()
        rule.onNodeWithTag("input_Retries").performTextInput("5") // 35 or 53, kept within 0..10
        rule.onNodeWithTag("list_Theme").performClick()
        rule.onNodeWithText("dark").performClick()
        rule.onNodeWithTag("save").performClick()
        // Reading 10 through the accessor shows that save wrote to the same shared preferences
        // file.
        assertEquals(10, ControlPanelAccessor().getInt("Retries"))
        assertEquals("dark", ControlPanelAccessor().getString("Theme"))
        rule.onNodeWithTag("action_Reset").performClick()
        // Exactly one event, carrying the action's name.
        assertEquals(listOf(ControlPanelEvent("Reset")), events)
        // Stops collecting from the global flow so later tests are not affected.
        job.cancel()
    }

    @Test
    fun accessorRules() {
        // Called only for its side effect of setting the global settings and defaults.
        module()
        val accessor = ControlPanelAccessor()
        // The test expects getInt to fall back to the default 3 when nothing is saved, and
        // getIntOrNull to return null.
        assertEquals(3, accessor.getInt("Retries"))
        assertNull(accessor.getIntOrNull("Retries"))
        // The test expects IllegalStateException for an unknown name and for a getter whose type
        // differs from the default's.
        assertThrows(IllegalStateException::class.java) { accessor.getInt("Missing") }
        assertThrows(IllegalStateException::class.java) { accessor.getString("Retries") }
        accessor.setInt("Retries", 7)
        assertEquals(7, accessor.getIntOrNull("Retries"))

        // Clears the global settings to test the path where no settings exist. The next module
        // constructed sets them again.
        ControlPanelSettings.settings = null
        assertEquals(3, accessor.getInt("Retries"))
        // The test expects "" here, while the same call threw while settings were present.
        assertEquals("", accessor.getString("Retries"))
        assertNull(accessor.getIntOrNull("Retries"))
    }
}
