/*
 * Robolectric UI tests that run the configuration module through the runtime's activity. Setup
 * registers one module with five items, launches KickActivity and opens the module by its tag. One
 * test changes every editor kind, saves, leaves and reopens the screen, then checks the saved
 * values. The other test changes a value without saving and checks that the old value returns.
 */
package ru.pelberia.kick.module.configuration

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.Editor
import ru.pelberia.kick.module.configuration.data.ValueType
import ru.pelberia.kick.runtime.Kick
import ru.pelberia.kick.runtime.KickActivity

@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun open() {
        // Covers a plain switch, a bounded number input, a Double list, a free text field and a
        // String list.
        val items = listOf(
            ConfigurationItem("Log", ValueType.Boolean(true)),
            ConfigurationItem("Retries", ValueType.Int(3), Editor.InputNumber(0.0, 10.0)),
            ConfigurationItem("Scale", ValueType.Double(1.0), Editor.List(listOf(ValueType.Double(2.0)))),
            ConfigurationItem("User", ValueType.String("me")),
            ConfigurationItem("Server", ValueType.String("prod"), Editor.List(listOf(ValueType.String("stage")))),
        )
        // Only this module is registered, so the list holds a single module entry.
        Kick.init(listOf(ConfigurationModule(items, PlatformContext(ApplicationProvider.getApplicationContext()))))
        ActivityScenario.launch(KickActivity::class.java)
        rule.onNodeWithTag("module_CONFIGURATION").performClick()
    }

    /**
     * Back pops the screen, and reopening builds a new component that reads from settings. Only
     * saved values survive this round trip.
     */
    private fun leaveAndOpen() {
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("module_CONFIGURATION").performClick()
    }

    @Test // Retries: "35" or "53" is clamped
    fun savedValuesShowAgain() {
        rule.onNodeWithTag("bool_Log").performClick()
        rule.onNodeWithTag("number_input_Retries").performTextInput("5")
        rule.onNodeWithTag("number_list_Scale").performClick()
        rule.onNodeWithText("2.0").performClick()
        rule.onNodeWithTag("string_input_User").performTextInput("x")
        // The String list is opened by clicking its current value "prod"; that shows the "stage"
        // option.
        rule.onNodeWithText("prod").performClick()
        rule.onNodeWithText("stage").performClick()
        rule.onNodeWithTag("save").performClick()
        leaveAndOpen()
        // Log started true, and one click followed by a save stored false.
        rule.onNodeWithTag("bool_Log").assertIsOff()
        rule.onNodeWithTag("number_input_Retries").assert(hasText("10"))
        rule.onNodeWithTag("number_list_Scale").assert(hasText("2.0"))
        // "xme" shows that the typed text lands before the existing "me".
        rule.onNodeWithTag("string_input_User").assert(hasText("xme"))
        rule.onNodeWithText("stage").assertExists()
    }

    @Test
    fun backWithoutSaveKeepsOldValues() {
        rule.onNodeWithTag("bool_Log").performClick()
        leaveAndOpen()
        rule.onNodeWithTag("bool_Log").assertIsOn()
    }
}
