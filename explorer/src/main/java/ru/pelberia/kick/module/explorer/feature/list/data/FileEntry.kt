/*
 * Value record of a name, directory flag, nullable size and modification time, compared by all
 * fields.
 */
package ru.pelberia.kick.module.explorer.feature.list.data

data class FileEntry(
    val name: String,
    val isDirectory: Boolean,
    val size: Long?,
    val lastModified: Long
)
