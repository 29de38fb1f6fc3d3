/*
 * A stateless navigation config for the modules list, serializable under a fixed serial name so it
 * can be written into serialized navigation state.
 */
package ru.pelberia.kick.runtime.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("ModulesListConfig")
internal data object ModulesListConfig : Config
