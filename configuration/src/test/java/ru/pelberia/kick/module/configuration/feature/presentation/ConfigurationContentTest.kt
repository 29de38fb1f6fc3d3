/*
 * Checks that a String list editor still shows the item's default when the current value has
 * another type. It builds the component directly, with a bare lifecycle and a "test" settings
 * file, without the runtime.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.russhwolf.settings.SharedPreferencesSettings
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.data.Editor
import ru.pelberia.kick.module.configuration.data.ValueType

@RunWith(RobolectricTestRunner::class)
class ConfigurationContentTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun stringListShowsDefaultForValueOfAnotherType() {
        val item = ConfigurationItem("Server", ValueType.String("prod"), Editor.List(listOf(ValueType.String("stage"))))
        val settings = SharedPreferencesSettings.Factory(ApplicationProvider.getApplicationContext()).create("test")
        // The finish callback is empty because this test never navigates.
        val component = DefaultConfigurationComponent(DefaultComponentContext(LifecycleRegistry()), listOf(item), settings) {}
        // Puts an Int(1) value under a String item. The String list then shows the default "prod"
        // instead of that value.
        component.onValueChange("Server", ValueType.Int(1))
        rule.setContent { ConfigurationContent(component) }
        rule.onNodeWithText("prod").assertExists()
    }
}
