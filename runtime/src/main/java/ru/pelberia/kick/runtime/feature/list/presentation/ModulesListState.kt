/*
 * Immutable list state whose derived properties are recomputed on every read from modules and
 * showAll.
 */
package ru.pelberia.kick.runtime.feature.list.presentation

import ru.pelberia.kick.runtime.feature.list.data.ModuleInfo

data class ModulesListState(
    val modules: List<ModuleInfo>,
    val showAll: Boolean = false
) {
    val modulesToShow: List<ModuleInfo>
        get() = if (showAll) {
            modules
        } else {
            // When showAll is false, disabled modules are hidden.
            modules.filter { it.isEnabled }
        }

    val isAllModulesEnabled: Boolean
        get() = modules.all { it.isEnabled }
}
