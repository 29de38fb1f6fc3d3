package ru.pelberia.kick.core.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.data.ModuleDescription

/**
 * Start config of a module that is left out of this build; the runtime shows its stub screen.
 */
@Serializable
@SerialName("StubConfig")
data class StubConfig(val description: ModuleDescription) : Config
