/*
 * Wraps a ModulesListComponent as a stack child that RootContent matches by type to draw the
 * modules list.
 */
package ru.pelberia.kick.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.runtime.feature.list.presentation.ModulesListComponent

internal class ModulesListChild(
    override val component: ModulesListComponent
) : Child<ModulesListComponent>
