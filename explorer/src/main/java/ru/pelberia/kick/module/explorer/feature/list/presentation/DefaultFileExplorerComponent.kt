/*
 * Holds the explorer's current folder and its listing, and turns clicks into folder moves or a
 * request to open a file. The folder path survives Activity recreation through the state keeper.
 * The root is read from the host's data directory only when init runs, so init has to come before
 * any click.
 */
package ru.pelberia.kick.module.explorer.feature.list.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import java.io.File
import kotlinx.serialization.builtins.serializer
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.data.get
import ru.pelberia.kick.module.explorer.feature.list.data.FileEntry
import ru.pelberia.kick.module.explorer.feature.list.util.FileSystemUtils

internal class DefaultFileExplorerComponent(
    componentContext: ComponentContext,
    private val onFileClick: (path: String) -> Unit,
    private val onFinished: () -> Unit,
) : FileExplorerComponent, ComponentContext by componentContext {

    /**
     * Stays empty until init, and decides canGoUp by comparison.
     */
    private var root = ""
    // The open folder outlives the Activity's recreation.
    private val _model = MutableValue(FileExplorerState(stateKeeper.consume("path", String.serializer()) ?: ""))
    /**
     * The listing itself is not saved; init reads it again from disk.
     */
    override val model: Value<FileExplorerState> = _model

    init {
        // Saves only the path string under the same key that the constructor consumes.
        stateKeeper.register("path", String.serializer()) { model.value.path }
    }

    override fun init(context: PlatformContext) {
        // A second init keeps the root it already has.
        if (root.isEmpty()) root = context.get().applicationInfo.dataDir
        // A restored path is reopened, and a fresh component starts at the root.
        open(model.value.path.ifEmpty { root })
    }

    private fun open(path: String) {
        // canGoUp is false only at the root: with root /r, opening /r gives false and opening
        // /r/logs gives true.
        _model.value = FileExplorerState(path, path != root, FileSystemUtils.list(path))
    }

    override fun onEntryClick(entry: FileEntry) {
        // Joins the entry name onto the open folder, so entry logs in /r becomes /r/logs.
        val path = File(model.value.path, entry.name).path
        // Folders replace the listing in place, and files leave through the callback to the
        // viewer.
        if (entry.isDirectory) open(path) else onFileClick(path)
    }

    override fun onUpClick() {
        // From /r/logs the parent is /r. A path with no parent, such as /, falls back to the root.
        open(File(model.value.path).parent ?: root)
    }

    override fun onBackClick() {
        onFinished()
    }
}
