/*
 * Forwards the start screen's hierarchy and back taps to the navigation callbacks supplied by
 * LayoutModule, with no state of its own.
 */
package ru.pelberia.kick.module.layout.feature.settings.presentation

import com.arkivanov.decompose.ComponentContext

internal class DefaultLayoutComponent(
    componentContext: ComponentContext,
    private val onHierarchy: () -> Unit,
    private val onFinished: () -> Unit,
) : LayoutComponent, ComponentContext by componentContext {
    override fun onHierarchyClick() = onHierarchy()
    override fun onBackClick() = onFinished()
}
