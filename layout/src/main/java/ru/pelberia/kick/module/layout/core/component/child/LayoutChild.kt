/*
 * Wraps a LayoutComponent as a Child, exposing it through the overridden component property.
 */
package ru.pelberia.kick.module.layout.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.layout.feature.settings.presentation.LayoutComponent

public class LayoutChild(override val component: LayoutComponent) : Child<LayoutComponent>
