/*
 * Gives composables a remembered callback that finishes the hosting activity, or does nothing when
 * no activity is present.
 */
package ru.pelberia.kick.runtime.feature.list.presentation

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun screenCloser(): () -> Unit {
    val activity = LocalActivity.current
    return remember(activity) {
        {
            activity?.finish()
        }
    }
}
