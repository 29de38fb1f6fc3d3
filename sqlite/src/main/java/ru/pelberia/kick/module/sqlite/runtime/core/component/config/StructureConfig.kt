package ru.pelberia.kick.module.sqlite.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

/**
 * Configuration for the structure component.
 */
@Serializable
@SerialName("StructureConfig")
public data class StructureConfig(
    public val table: String,
) : Config
