package ru.pelberia.kick.module.sqlite.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.sqlite.runtime.feature.structure.presentation.StructureComponent

/**
 * Holds the structure component.
 */
public class StructureChild(
    override val component: StructureComponent,
) : Child<StructureComponent>
