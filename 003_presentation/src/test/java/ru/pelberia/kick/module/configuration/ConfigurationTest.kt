package ru.pelberia.kick.module.configuration

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
        Kick.init(listOf(ConfigurationModule(
            listOf(
                ConfigurationItem("Logging", ValueType.Boolean(true)),
                ConfigurationItem("Retries", ValueType.Int(3), Editor.InputNumber(0.0, 10.0)),
                ConfigurationItem("Scale", ValueType.Double(1.0), Editor.List(listOf(ValueType.Double(2.0)))),
                ConfigurationItem("User", ValueType.String("tester")),
                ConfigurationItem("Server", ValueType.String("prod"), Editor.List(listOf(ValueType.String("stage")))),
            ),
            PlatformContext(ApplicationProvider.getApplicationContext()),
        )))
        ActivityScenario.launch(KickActivity::class.java)
        rule.onNodeWithTag("module_CONFIGURATION").performClick()
    }

    private fun leaveAndOpen() {
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("module_CONFIGURATION").performClick()
    }

    @Test
    fun savedValuesShowAgain() {
        rule.onNodeWithTag("bool_Logging").performClick()
        rule.onNodeWithTag("number_input_Retries").performTextInput("5") // 35 or 53, past the max
        rule.onNodeWithTag("number_list_Scale").performClick()
        rule.onNodeWithText("2.0").performClick()
        rule.onNodeWithTag("string_input_User").performTextInput("x")
        rule.onNodeWithText("prod").performClick()
        rule.onNodeWithText("stage").performClick()
        rule.onNodeWithTag("save").performClick()
        leaveAndOpen()
        rule.onNodeWithTag("bool_Logging").assertIsOff()
        rule.onNodeWithTag("number_input_Retries").assert(hasText("10"))
        rule.onNodeWithTag("number_list_Scale").assert(hasText("2.0"))
        rule.onNodeWithTag("string_input_User").assert(hasText("xtester"))
        rule.onNodeWithText("stage").assertExists()
    }

    @Test
    fun backWithoutSaveKeepsOldValues() {
        rule.onNodeWithTag("bool_Logging").performClick()
        leaveAndOpen()
        rule.onNodeWithTag("bool_Logging").assertIsOn()
    }
}
