package ru.pelberia.kick.module.layout.core.data

import androidx.compose.runtime.Immutable

/**
 * A single node of the captured layout tree.
 */
@Immutable
data class LayoutNodeSnapshot(
    val id: LayoutNodeId,
    val typeName: String,
    val displayName: String,
    val bounds: LayoutRect?,
    val isVisible: Boolean?,
    val testTag: String?,
    val children: List<LayoutNodeSnapshot>,
)
