package ru.pelberia.kick.module.layout.feature.hierarchy.presentation

import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot

/**
 * The captured tree in depth-first order, each node with its depth; error when the capture failed.
 */
data class LayoutHierarchyState(
    val rows: List<Pair<Int, LayoutNodeSnapshot>> = emptyList(),
    val error: String? = null,
)
