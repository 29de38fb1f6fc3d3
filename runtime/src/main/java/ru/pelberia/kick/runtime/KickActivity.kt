/*
 * Hosts the library's UI. On creation it builds the root component from Kick.modules with
 * Decompose's default component context, which ties the stack to this activity's lifecycle and
 * saved state. It then draws the stack inside a Material theme. Modules registered after the
 * activity is created do not reach that root.
 */
package ru.pelberia.kick.runtime

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.defaultComponentContext
import ru.pelberia.kick.runtime.core.component.DefaultRootComponent
import ru.pelberia.kick.runtime.core.component.RootContent

/**
 * The library's screen: the modules registered through [Kick] on a Decompose stack.
 */
class KickActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kick.modules is read here, so Kick.init must run before the activity starts.
        val root = DefaultRootComponent(defaultComponentContext(), Kick.modules)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    RootContent(root, Modifier.fillMaxSize())
                }
            }
        }
    }
}
