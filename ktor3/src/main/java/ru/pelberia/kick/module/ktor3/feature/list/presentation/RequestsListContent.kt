/*
 * Draws the HTTP log list: a top bar with a clear button, a search field bound to the component's
 * search text, and a lazy list of calls. Every keystroke goes to onSearchChange, which restarts
 * the query. A tap on a row passes its id on to open the details.
 */
package ru.pelberia.kick.module.ktor3.feature.list.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.pelberia.kick.core.presentation.BackTopBar

/** The calls newest first, a search field and a button that clears them all. */
@Composable
fun RequestsListContent(component: RequestsListComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    Column(modifier) {
        // The clear icon sits in the bar's actions under the tag clear.
        BackTopBar("HTTP requests", component::onBackClick) {
            IconButton(component::onClearClick, Modifier.testTag("clear")) { Icon(Icons.Filled.Delete, "Clear") }
        }
        // The field shows the model's text, so typing appears only after the component stores it.
        OutlinedTextField(
            state.search,
            component::onSearchChange,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("search"),
            placeholder = { Text("Search") },
            singleLine = true,
        )
        LazyColumn {
            // Rows are keyed by id, so they keep their identity when new calls arrive on top. A
            // failed call has no status, so its error shows in that place instead. Tests find a
            // row by request_ plus its id.
            items(state.requests, key = { it.id }) { request ->
                ListItem(
                    headlineContent = { Text("${request.method} ${request.url}") },
                    supportingContent = { Text("${request.statusCode ?: request.error} · ${request.durationMs} ms") },
                    modifier = Modifier.testTag("request_${request.id}").clickable { component.onRequestClick(request.id) },
                )
            }
        }
    }
}
