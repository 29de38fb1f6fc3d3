/*
 * Serializable Config that names which layout node it refers to, by id.
 */
package ru.pelberia.kick.module.layout.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.module.layout.core.data.LayoutNodeId

@Serializable
@SerialName("LayoutPropertiesConfig")
public data class LayoutPropertiesConfig(
    public val nodeId: LayoutNodeId,
) : Config
