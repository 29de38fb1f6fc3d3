/*
 * Draws one call's details as label and value pairs in a scrolling column, below a title of method
 * and URL.
 */
package ru.pelberia.kick.module.ktor3.feature.detail.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.pelberia.kick.core.presentation.BackTopBar

/** Every stored field of one call; a field without a value is left out. */
@Composable
fun RequestDetailsContent(component: RequestDetailsComponent, modifier: Modifier = Modifier) {
    val state by component.model.subscribeAsState()
    val r = state.request
    Column(modifier) {
        // The title stays empty until the row is read.
        BackTopBar(r?.let { "${it.method} ${it.url}" } ?: "", component::onBackClick)
        // Values are of type Any?, and a null one, such as the status of a failed call, is skipped
        // by the loop below. Time is formatted from milliseconds in the device's time zone with a
        // fixed US locale, Status prints a Long, and Secure prints true or false.
        val fields = if (r == null) emptyList() else listOf(
            "Time" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(r.timestamp)),
            "Method" to r.method.name,
            "URL" to r.url,
            "Status" to r.statusCode,
            "Duration" to "${r.durationMs} ms",
            "Response size" to r.responseSizeBytes?.let { "$it B" },
            "Secure" to r.isSecure,
            "Error" to r.error,
            "Request headers" to r.requestHeaders,
            "Request body" to r.requestBody,
            "Response headers" to r.responseHeaders,
            "Response body" to r.responseBody,
        )
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            for ((name, value) in fields) if (value != null) {
                Text(name, style = MaterialTheme.typography.labelMedium)
                // Tags such as field_Status let tests find each value. Labels with spaces keep
                // them, as in field_Response body.
                Text("$value", Modifier.padding(bottom = 8.dp).testTag("field_$name"))
            }
        }
    }
}
