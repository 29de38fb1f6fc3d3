/*
 * One snapshot of the explorer list; the defaults describe a folder not yet opened.
 */
package ru.pelberia.kick.module.explorer.feature.list.presentation

import ru.pelberia.kick.module.explorer.feature.list.data.FileEntry

data class FileExplorerState(
    val path: String = "",
    val canGoUp: Boolean = false,
    val entries: List<FileEntry> = emptyList(),
)
