/*
 * Draws the screen for a module that is not included in the build: a back top bar titled with the
 * module's name and a tagged line saying so. Both read from the component's state, so the screen
 * recomposes when it changes.
 */
package ru.pelberia.kick.runtime.feature.stub.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.core.presentation.BackTopBar

@Composable
fun StubContent(component: StubComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    Column(modifier) {
        // Back calls onBackPressed, which the root wires to a pop back to the list.
        BackTopBar(state.moduleDescription.name, component::onBackPressed)
        Text(
            "${state.moduleDescription.name} is not included in this build",
            Modifier.padding(16.dp).testTag("stub_text"),
        )
    }
}
