/*
 * Serializable Config holding one path string, encoded under a fixed serial name; equality
 * compares the path.
 */
package ru.pelberia.kick.module.explorer.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("FileViewerConfig")
data class FileViewerConfig(
    val path: String
) : Config
