/*
 * Shows one file's text under a back bar titled with the file name, and shows an alert when the
 * text could not be read. The component is started with the host's context on the first
 * composition. Dismissing the alert and pressing OK both call onErrorAlertDismiss, and the tests
 * show the viewer closing afterwards.
 */
package ru.pelberia.kick.module.explorer.feature.view.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.presentation.BackTopBar

@Composable
fun FileViewerContent(component: FileViewerComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    val context = LocalContext.current
    // Keyed on the component, so the file is read once per viewer and not on each recomposition.
    LaunchedEffect(component) { component.init(PlatformContext(context)) }
    Column(modifier) {
        BackTopBar(state.fileName, component::onBackClick)
        // The text scrolls vertically so long files stay reachable. Tests read it by the tag
        // file_text.
        Text(state.text, Modifier.verticalScroll(rememberScrollState()).padding(16.dp).testTag("file_text"))
    }
    // The dialog shows whenever the state holds an error, drawn over the column.
    state.error?.let { error ->
        AlertDialog(
            onDismissRequest = component::onErrorAlertDismiss,
            confirmButton = {
                TextButton(component::onErrorAlertDismiss, Modifier.testTag("error_ok")) { Text("OK") }
            },
            title = { Text("Cannot read the file") },
            text = { Text(error) },
        )
    }
}
