package ru.pelberia.kick.module.sqlite.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.module.sqlite.core.data.Column

/**
 * Configuration for the insert component.
 */
@Serializable
@SerialName("InsertConfig")
public data class InsertConfig(
    public val table: String,
    public val columns: List<Column>,
) : Config
