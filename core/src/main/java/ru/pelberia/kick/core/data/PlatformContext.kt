/*
 * Wraps the host app's Android Context in one type that modules receive, and get unwraps it again.
 */
package ru.pelberia.kick.core.data

import android.content.Context

/**
 * The host app's Android context, handed to the modules that need one.
 */
class PlatformContext(internal val context: Context)

fun PlatformContext.get(): Context = context
