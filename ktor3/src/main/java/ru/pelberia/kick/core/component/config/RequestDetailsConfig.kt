/*
 * Serializable Config carrying a single Long request id, encoded under the fixed serial name given
 * below.
 */
package ru.pelberia.kick.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("RequestDetailsConfig")
data class RequestDetailsConfig(val requestId: Long) : Config
