/*
 * Turns modules into list entries, marking a module as disabled when its start config is a stub.
 */
package ru.pelberia.kick.runtime.feature.list.data

import ru.pelberia.kick.core.component.StubConfig
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription

/**
 * A module as the list shows it; a stub module (its start is a [StubConfig]) is not enabled.
 */
data class ModuleInfo(
    val description: ModuleDescription,
    val isEnabled: Boolean,
)

/**
 * Keeps the modules' order. For example, a module whose startConfig is StubConfig maps to
 * isEnabled = false.
 */
fun List<Module>.toModuleInfoList(): List<ModuleInfo> =
    map { ModuleInfo(it.description, it.startConfig !is StubConfig) }
