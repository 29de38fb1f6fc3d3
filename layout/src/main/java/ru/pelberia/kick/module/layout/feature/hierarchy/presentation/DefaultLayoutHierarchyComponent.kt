/*
 * Backs the hierarchy screen. It captures the layout tree through the repository once on creation
 * and again on each refresh. The tree is flattened into depth-tagged rows, or the failure message
 * is kept, and the result is published through model. Node taps and back are passed to the
 * navigation callbacks supplied by LayoutModule.
 */
package ru.pelberia.kick.module.layout.feature.hierarchy.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot
import ru.pelberia.kick.module.layout.core.introspector.LayoutRepository

internal class DefaultLayoutHierarchyComponent(
    componentContext: ComponentContext,
    private val repository: LayoutRepository,
    private val onNodeClicked: (LayoutNodeId) -> Unit,
    private val onFinished: () -> Unit,
) : LayoutHierarchyComponent, ComponentContext by componentContext {

    /**
     * Work runs on the main dispatcher. SupervisorJob keeps a failed launch from cancelling the
     * scope, so later refreshes still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val _model = MutableValue(LayoutHierarchyState())
    override val model: Value<LayoutHierarchyState> = _model

    /**
     * Captures on creation, so the screen fills in without a tap.
     */
    init { onRefreshClick() }

    override fun onRefreshClick() {
        scope.launch {
            // Each capture replaces the whole state. A success clears any earlier error. Any
            // thrown failure gives empty rows and the exception's message, which may be null.
            _model.value = runCatching { repository.captureHierarchy() }
                .fold({ LayoutHierarchyState(rows(it, 0)) }, { LayoutHierarchyState(error = it.message) })
        }
    }

    /**
     * Pre-order walk that tags each node with its depth. A root with children A (which has child
     * C) and B gives (0,root), (1,A), (2,C), (1,B).
     */
    private fun rows(node: LayoutNodeSnapshot, depth: Int): List<Pair<Int, LayoutNodeSnapshot>> =
        listOf(depth to node) + node.children.flatMap { rows(it, depth + 1) }

    override fun onNodeClick(id: LayoutNodeId) = onNodeClicked(id)
    override fun onBackClick() = onFinished()
}
