/*
 * Immutable viewer state, where error holds the read failure message, if any.
 */
package ru.pelberia.kick.module.explorer.feature.view.presentation

data class FileViewerState(
    val fileName: String = "",
    val text: String = "",
    val error: String? = null,
)
