/*
 * Draws the modules list. A top bar with a close button calls the UI environment's screen closer.
 * A "Show all" switch appears only when some module is disabled. Below it, a lazy list shows
 * whatever modules the state selects, and each tap is forwarded to the component with the module's
 * description. The content recomposes whenever the component's model changes.
 */
package ru.pelberia.kick.runtime.feature.list.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.core.presentation.LocalAppUiEnvironment

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ModulesListContent(component: ModulesListComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    // Supplied through a composition local; its screenCloser finishes KickActivity, as the close
    // test checks.
    val environment = LocalAppUiEnvironment.current
    Column(modifier) {
        TopAppBar(
            title = { Text("Modules") },
            actions = {
                IconButton(onClick = environment.screenCloser, modifier = Modifier.testTag("close")) {
                    Icon(Icons.Filled.Close, contentDescription = "Close")
                }
            },
        )
        // When every module is enabled there is nothing hidden to reveal, so the switch is left
        // out.
        if (!state.isAllModulesEnabled) {
            ListItem(
                headlineContent = { Text("Show all") },
                trailingContent = {
                    Switch(state.showAll, { component.onShowAllClicked() }, Modifier.testTag("show_all"))
                },
            )
        }
        LazyColumn {
            // Which modules appear is decided by the component's state: the tests show disabled
            // ones only after Show all is turned on.
            items(state.modulesToShow) { module ->
                ListItem(
                    headlineContent = { Text(module.description.name) },
                    supportingContent = if (module.isEnabled) null else ({ Text("disabled") }),
                    modifier = Modifier
                        .testTag("module_${module.description.name}")
                        .clickable { component.onListItemClicked(module.description) },
                )
            }
        }
    }
}
