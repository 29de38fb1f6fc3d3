/*
 * Contract the file viewer UI relies on: it observes model, calls init to load the file, and
 * reports back presses and alert dismissal.
 */
package ru.pelberia.kick.module.explorer.feature.view.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.core.data.PlatformContext

interface FileViewerComponent : Component {
    val model: Value<FileViewerState>
    fun init(context: PlatformContext)
    fun onBackClick()
    fun onErrorAlertDismiss()
}
