package ru.pelberia.kick.module.sqlite.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.ViewerComponent

/**
 * Holds the viewer component.
 */
public class ViewerChild(
    override val component: ViewerComponent,
) : Child<ViewerComponent>
