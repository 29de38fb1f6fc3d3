package ru.pelberia.kick.module.sqlite.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.sqlite.runtime.feature.insert.presentation.InsertComponent

/**
 * Holds the insert component.
 */
public class InsertChild(
    override val component: InsertComponent,
) : Child<InsertComponent>
