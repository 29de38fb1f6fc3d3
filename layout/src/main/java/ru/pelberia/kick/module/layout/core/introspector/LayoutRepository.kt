/*
 * Declares a suspendable source of layout data: one call returns a snapshot of the whole tree, and
 * the other returns one node's properties by its LayoutNodeId.
 */
package ru.pelberia.kick.module.layout.core.introspector

import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot
import ru.pelberia.kick.module.layout.core.data.LayoutProperty

/**
 * Source of layout hierarchy snapshots and node properties.
 */
interface LayoutRepository {
    suspend fun captureHierarchy(): LayoutNodeSnapshot
    suspend fun propertiesOf(id: LayoutNodeId): List<LayoutProperty>
}
