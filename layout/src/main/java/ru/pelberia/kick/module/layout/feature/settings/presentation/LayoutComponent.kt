/*
 * The start screen's actions: open the hierarchy or go back.
 */
package ru.pelberia.kick.module.layout.feature.settings.presentation

import ru.pelberia.kick.core.component.Component

/** The module's start screen. */
interface LayoutComponent : Component {
    fun onHierarchyClick()
    fun onBackClick()
}
