/*
 * Single-instance serializable Config whose serial name is set by SerialName rather than the
 * Kotlin name.
 */
package ru.pelberia.kick.module.layout.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("LayoutConfig")
public data object LayoutConfig : Config
