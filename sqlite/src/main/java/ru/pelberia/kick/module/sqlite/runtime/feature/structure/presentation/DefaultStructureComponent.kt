/*
 * Loads a table's columns once, when created, and shows them read-only until back.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.structure.presentation

import com.arkivanov.decompose.ComponentContext
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent
import ru.pelberia.kick.module.sqlite.runtime.core.component.columns

internal class DefaultStructureComponent(
    componentContext: ComponentContext,
    databaseWrapper: DatabaseWrapper,
    databaseTable: String,
    private val finished: () -> Unit,
) : BaseComponent<StructureState>(componentContext, StructureState(databaseTable), { copy(error = it) }), StructureComponent {

    init {
        collect(databaseWrapper.columns(databaseTable)) { columns -> state.value = StructureState(databaseTable, columns) }
    }

    override fun onBackClick() = finished()
}
