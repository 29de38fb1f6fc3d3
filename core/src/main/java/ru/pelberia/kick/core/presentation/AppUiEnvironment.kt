/*
 * Passes the runtime's screen closer and back state to every composable through a static
 * composition local.
 */
package ru.pelberia.kick.core.presentation

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * What the runtime offers every screen: closing the library's screen, and whether back has a
 * screen to return to.
 */
data class AppUiEnvironment(
    val screenCloser: () -> Unit,
    val canGoBack: Boolean,
)

/**
 * With no provider above, closing does nothing and back reports no screen to return to.
 */
val LocalAppUiEnvironment = staticCompositionLocalOf { AppUiEnvironment({}, false) }
