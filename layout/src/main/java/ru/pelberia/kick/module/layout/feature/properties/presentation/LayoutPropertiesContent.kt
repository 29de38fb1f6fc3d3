/*
 * Draws a node's properties under a back top bar, one line per property, recomposing when the
 * component's model changes.
 */
package ru.pelberia.kick.module.layout.feature.properties.presentation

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
fun LayoutPropertiesContent(component: LayoutPropertiesComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    Column(modifier) {
        BackTopBar("Properties", component::onBackClick)
        state.properties.forEach {
            // Each line reads "name: value" and is tagged with property_ and the name, e.g.
            // property_bounds with "bounds: [0,0][200,50]".
            Text("${it.name}: ${it.value}", Modifier.padding(16.dp, 4.dp).testTag("property_${it.name}"))
        }
    }
}
