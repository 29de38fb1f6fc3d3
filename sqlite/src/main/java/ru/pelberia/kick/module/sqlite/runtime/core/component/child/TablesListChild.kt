package ru.pelberia.kick.module.sqlite.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.sqlite.runtime.feature.table.presentation.TablesListComponent

/**
 * Holds the tables-list component.
 */
public class TablesListChild(
    override val component: TablesListComponent,
) : Child<TablesListComponent>
