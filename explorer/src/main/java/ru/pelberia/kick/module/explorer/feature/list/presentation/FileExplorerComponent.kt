/*
 * Contract between the explorer list screen and its logic: the screen observes model and forwards
 * each click.
 */
package ru.pelberia.kick.module.explorer.feature.list.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.explorer.feature.list.data.FileEntry

/**
 * init lists the app's data directory the first time, the current directory after that.
 */
interface FileExplorerComponent : Component {
    val model: Value<FileExplorerState>
    /**
     * Needs the Android context to find the data directory, so the screen calls it once the screen
     * is composed.
     */
    fun init(context: PlatformContext)
    fun onEntryClick(entry: FileEntry)
    fun onUpClick()
    fun onBackClick()
}
