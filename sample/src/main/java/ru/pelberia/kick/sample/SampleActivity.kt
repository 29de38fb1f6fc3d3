/*
 * A sample host activity with plain views and a ComposeView side by side. The Compose part has a
 * button that opens the library's screen and a line showing the name of the last event from the
 * control panel accessor, or "none" before any event arrives.
 */
package ru.pelberia.kick.sample

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.pelberia.kick.module.controlpanel.data.ControlPanelAccessor
import ru.pelberia.kick.runtime.Kick

class SampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plain views around a Compose part, so the layout module shows both kinds.
        val compose = ComposeView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "A plain TextView" })
            addView(CheckBox(context).apply { text = "A CheckBox" })
            addView(compose)
        })
        compose.setContent {
            MaterialTheme {
                Column(Modifier.padding(16.dp)) {
                    Text("Sample host app")
                    // Passing this activity means Kick.launch adds no NEW_TASK flag.
                    Button(onClick = { Kick.launch(this@SampleActivity) }, Modifier.testTag("open")) {
                        Text("Open debug screen")
                    }
                    // remember keeps one accessor and flow across recompositions, and the initial
                    // null shows as "none".
                    val action by remember { ControlPanelAccessor().events }.collectAsState(null)
                    Text("Last action: ${action?.name ?: "none"}", Modifier.testTag("last_action"))
                }
            }
        }
    }
}
