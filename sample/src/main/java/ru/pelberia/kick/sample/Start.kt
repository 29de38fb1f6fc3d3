/*
 * Drives the sample from the command line. main runs a single JUnit test under Robolectric and
 * exits with 0 on success or 1 on failure. The test launches the sample activity and taps its
 * "open" node. It then launches the activity that tap asked for and applies each step from the
 * system property. After every step it waits until the main looper and the IO workers are quiet,
 * then prints the semantics tree. node resolves a step's argument by tag first and by text second.
 */
package ru.pelberia.kick.sample

import androidx.activity.ComponentActivity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.system.exitProcess

/**
 * The start command: boots the sample under Robolectric, taps its button as a user would, then
 * carries out each step and prints the library screen's semantics tree after it. Steps:
 * `tap:X` (a node tagged or showing X), `type:TAG=TEXT`, `back`.
 */
private const val STEPS = "kick.sample.steps"

fun main(args: Array<String>) {
    // Robolectric loads StartRun anew in its sandbox, so the steps travel as a system property.
    System.setProperty(STEPS, args.joinToString("\n"))
    // runClasses blocks until the test finishes. Any failures are printed as stack traces before
    // the process exits.
    val result = JUnitCore.runClasses(StartRun::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that long lists and trees fit, so each row can be tapped
class StartRun {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun run() {
        val sample = ActivityScenario.launch(SampleActivity::class.java)
        rule.onNode(hasTestTag("open")).performClick()
        var intent: Intent? = null
        // Under Robolectric the tap only records the intent on the activity's shadow. Nothing
        // starts until the next line launches it.
        sample.onActivity { intent = shadowOf(it).nextStartedActivity }
        val screen = ActivityScenario.launch<ComponentActivity>(intent)
        sample.moveToState(Lifecycle.State.CREATED) // covered by the library's screen, as on a device
        show("start")
        for (step in System.getProperty(STEPS).lines().filter { it.isNotEmpty() }) {
            // Appending an empty string keeps the destructuring from failing on a bare verb:
            // "back" becomes ("back", ""). limit 2 keeps later colons in arg, so "type:sql=a:b"
            // types "a:b" into the node tagged "sql".
            val (verb, arg) = step.split(':', limit = 2) + ""
            when (verb) {
                "tap" -> node(arg).performClick()
                "type" -> rule.onNode(hasTestTag(arg.substringBefore('='))).performTextInput(arg.substringAfter('='))
                "back" -> screen.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                else -> error("Unknown step $step")
            }
            show(step)
        }
        // Once the library's screen finishes (back or close), the sample's own screen comes back.
        var finishing = false
        screen.onActivity { finishing = it.isFinishing }
        // The library screen is closed, and the sample resumed, only when that screen is
        // finishing. Otherwise both stay as the steps left them.
        if (finishing) {
            screen.close()
            sample.moveToState(Lifecycle.State.RESUMED)
            show("sample")
        }
    }

    private fun node(textOrTag: String): SemanticsNodeInteraction {
        val byTag = rule.onAllNodes(hasTestTag(textOrTag))
        // A tag match wins over a text match, and the first of several matches is used. If neither
        // matches, the click on the missing node fails the test.
        return if (byTag.fetchSemanticsNodes().isNotEmpty()) byTag[0] else rule.onAllNodes(hasText(textOrTag))[0]
    }

    private fun show(step: String) {
        // Database work hops between the main thread and Dispatchers.IO's workers: wait until neither has any left.
        do {
            rule.waitForIdle()
            // The pause lets a worker that just finished post its result before both checks run
            // again.
            Thread.sleep(100)
        } while (!shadowOf(Looper.getMainLooper()).isIdle ||
            Thread.getAllStackTraces().keys.any { it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE })
        println("== $step")
        // Int.MAX_VALUE prints every tree to its full depth.
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)) // an open menu is a root of its own
    }
}
