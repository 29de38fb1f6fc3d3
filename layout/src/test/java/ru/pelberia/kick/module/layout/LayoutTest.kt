/*
 * Robolectric and Compose UI tests for the layout module. Each test registers a fresh
 * LayoutModule, shows an app activity mixing a TextView with a ComposeView, then opens
 * KickActivity and navigates to the hierarchy. From there the tests check the listed nodes,
 * refreshing, node properties and the error shown when there is no app activity.
 */
package ru.pelberia.kick.module.layout

import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.layout.core.introspector.CurrentActivity
import ru.pelberia.kick.runtime.Kick
import ru.pelberia.kick.runtime.KickActivity

@RunWith(RobolectricTestRunner::class)
class LayoutTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Kept so a test can change the view's text and read its on-screen location.
     */
    private lateinit var label: TextView

    /**
     * The module is created before the app activity launches, so its lifecycle callbacks can see
     * that activity. With app = false, CurrentActivity is cleared so the capture has nothing to
     * inspect.
     */
    private fun open(app: Boolean = true) {
        Kick.init(listOf(LayoutModule(PlatformContext(ApplicationProvider.getApplicationContext()))))
        if (app) ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            label = TextView(it).apply { text = "A plain view" }
            it.setContentView(LinearLayout(it).apply {
                // A fixed 200×50 px size lets the bounds assertion add 200 and 50 to the view's
                // location.
                addView(label, 200, 50)
                addView(ComposeView(it).apply { setContent { Text("hello", Modifier.testTag("greeting")) } })
            })
        } else CurrentActivity.activity = null
        ActivityScenario.launch(KickActivity::class.java)
        rule.onNodeWithTag("module_LAYOUT").performClick()
        rule.onNodeWithTag("hierarchy").performClick()
    }

    @Test
    fun startScreenOpensTheHierarchy() {
        open()
        rule.onNode(hasText("A plain view")).assertExists()
        // The first back returns to the start screen and the second to the modules list.
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("back").performClick()
        rule.onNodeWithTag("module_LAYOUT").assertExists()
    }

    @Test
    fun hierarchyListsViewsAndComposeNodesWithTheirTestTag() {
        open()
        // Both texts must be in the same row: the type name and the display name.
        rule.onNode(hasText("TextView") and hasText("A plain view")).assertExists()
        rule.onNode(hasText("AndroidComposeView")).assertExists()
        rule.onNode(hasText("Compose") and hasText("hello") and hasText("#greeting")).assertExists()
        // Changing the view's text is only seen after a refresh recaptures the tree.
        label.text = "changed"
        rule.onNodeWithTag("refresh").performClick()
        rule.onNode(hasText("changed")).assertExists()
    }

    @Test
    fun propertiesShowBoundsAndText() {
        open()
        rule.onNode(hasText("A plain view")).performClick()
        // Reads the label's on-screen position, which the bounds property must start at.
        val (x, y) = IntArray(2).also(label::getLocationOnScreen)
        rule.onNodeWithTag("property_bounds").assertTextEquals("bounds: [$x,$y][${x + 200},${y + 50}]")
        rule.onNodeWithTag("property_text").assertTextEquals("text: A plain view")
        rule.onNodeWithTag("back").performClick()
        rule.onNode(hasText("#greeting")).performClick()
        rule.onNodeWithTag("property_test tag").assertTextEquals("test tag: greeting")
    }

    @Test
    fun withoutAnAppActivityTheHierarchyShowsAnError() {
        open(app = false)
        // A capture without an activity fails, and the screen shows the error line.
        rule.onNodeWithTag("error").assertExists()
    }
}
