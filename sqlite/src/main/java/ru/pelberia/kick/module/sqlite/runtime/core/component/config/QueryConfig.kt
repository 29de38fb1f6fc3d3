package ru.pelberia.kick.module.sqlite.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

/**
 * Configuration for the query component.
 */
@Serializable
@SerialName("QueryConfig")
public data object QueryConfig : Config
