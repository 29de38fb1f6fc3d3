/*
 * Defines what the hierarchy screen reads and calls. Its state holds either the flattened tree or
 * an error message, published through model.
 */
package ru.pelberia.kick.module.layout.feature.hierarchy.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot

/** Captures the hierarchy when created and on refresh. */
interface LayoutHierarchyComponent : Component {
    /**
     * Replaced as a whole after each capture.
     */
    val model: Value<LayoutHierarchyState>
    fun onRefreshClick()
    fun onNodeClick(id: LayoutNodeId)
    fun onBackClick()
}

/** The captured tree in depth-first order, each node with its depth; error when the capture failed. */
data class LayoutHierarchyState(
    val rows: List<Pair<Int, LayoutNodeSnapshot>> = emptyList(),
    val error: String? = null,
)
