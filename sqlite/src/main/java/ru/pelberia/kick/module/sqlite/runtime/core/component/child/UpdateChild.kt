package ru.pelberia.kick.module.sqlite.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.sqlite.runtime.feature.update.presentation.UpdateComponent

/**
 * Holds the update component.
 */
public class UpdateChild(
    override val component: UpdateComponent,
) : Child<UpdateComponent>
