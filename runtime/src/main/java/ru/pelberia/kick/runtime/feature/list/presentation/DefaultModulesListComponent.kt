/*
 * Keeps the module list screen's state in an observable value seeded from the given modules, and
 * passes item clicks to the supplied callback. Toggling show-all replaces the state with a copy,
 * so observers of model see each change.
 */
package ru.pelberia.kick.runtime.feature.list.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription
import ru.pelberia.kick.runtime.feature.list.data.toModuleInfoList

internal class DefaultModulesListComponent(
    componentContext: ComponentContext,
    private val listItemClicked: (ModuleDescription) -> Unit,
    modules: List<Module>
) : ModulesListComponent, ComponentContext by componentContext {

    private val _model = MutableValue(
        ModulesListState(
            modules = modules.toModuleInfoList()
        )
    )
    override val model: Value<ModulesListState> = _model

    override fun onListItemClicked(module: ModuleDescription) {
        listItemClicked.invoke(module)
    }

    override fun onShowAllClicked() {
        // model and _model are the same object, so both reads see the current flag.
        _model.value = model.value.copy(showAll = !_model.value.showAll)
    }
}
