/*
 * Serializable singleton Config with no fields, so only its fixed serial name identifies it.
 */
package ru.pelberia.kick.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("RequestsListConfig")
data object RequestsListConfig : Config
