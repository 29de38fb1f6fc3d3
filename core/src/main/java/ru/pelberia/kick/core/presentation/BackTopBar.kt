/*
 * Draws the Material 3 top app bar that module screens share, with a back arrow that calls the
 * caller's onBack and an optional row of actions on the right.
 */
package ru.pelberia.kick.core.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The top bar that every module screen shares: a title, a back button tagged "back", actions.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun BackTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // TopAppBar is experimental in Material 3, so the function opts in.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack, modifier = Modifier.testTag("back")) {
                // The content description gives screen readers a label for the arrow.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        actions = actions,
    )
}
