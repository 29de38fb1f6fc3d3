/*
 * Module list screen contract: observable state plus handlers for picking a module and switching
 * between enabled-only and all modules.
 */
package ru.pelberia.kick.runtime.feature.list.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.core.data.ModuleDescription

interface ModulesListComponent : Component {

    val model: Value<ModulesListState>

    fun onListItemClicked(module: ModuleDescription)
    fun onShowAllClicked()
}
