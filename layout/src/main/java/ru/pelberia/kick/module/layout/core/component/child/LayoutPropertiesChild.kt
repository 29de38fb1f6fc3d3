/*
 * Wraps a LayoutPropertiesComponent as a Child, keeping the component it was constructed with as a
 * read-only property.
 */
package ru.pelberia.kick.module.layout.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.layout.feature.properties.presentation.LayoutPropertiesComponent

public class LayoutPropertiesChild(
    override val component: LayoutPropertiesComponent,
) : Child<LayoutPropertiesComponent>
