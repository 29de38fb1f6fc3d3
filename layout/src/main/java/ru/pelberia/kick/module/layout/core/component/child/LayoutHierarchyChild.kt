/*
 * Wraps a LayoutHierarchyComponent as a Child whose type argument pins component to that exact
 * type.
 */
package ru.pelberia.kick.module.layout.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.layout.feature.hierarchy.presentation.LayoutHierarchyComponent

public class LayoutHierarchyChild(
    override val component: LayoutHierarchyComponent,
) : Child<LayoutHierarchyComponent>
