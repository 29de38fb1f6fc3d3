/*
 * Reads the file system for the explorer, giving directory listings and the whole text of a file.
 */
package ru.pelberia.kick.module.explorer.feature.list.util

import java.io.File
import java.io.IOException
import ru.pelberia.kick.module.explorer.feature.list.data.FileEntry
import ru.pelberia.kick.module.explorer.feature.list.data.Result

/**
 * list gives an empty list when the path is not a readable directory, because listFiles then
 * returns null. Sorting on !isDirectory puts folders first, because false orders before true.
 */
object FileSystemUtils {
    /** The entries of a directory, directories first, each group by name. */
    fun list(path: String): List<FileEntry> = File(path).listFiles().orEmpty()
        .map { FileEntry(it.name, it.isDirectory, if (it.isDirectory) null else it.length(), it.lastModified()) }
        .sortedWith(compareBy({ !it.isDirectory }, { it.name }))

    /**
     * Reads the whole file as UTF-8 text.
     */
    fun readText(path: String): Result = try {
        Result.Success(File(path).readText())
    } catch (e: IOException) {
        // An IOException, such as the FileNotFoundException for a missing file, becomes an Error
        // that carries its message.
        Result.Error(e.message ?: "Cannot read $path")
    }
}
