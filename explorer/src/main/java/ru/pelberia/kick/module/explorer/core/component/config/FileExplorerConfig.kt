/*
 * Field-less serializable Config; the data object is a single instance, encoded under a fixed
 * serial name.
 */
package ru.pelberia.kick.module.explorer.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("FileExplorerConfig")
data object FileExplorerConfig : Config
