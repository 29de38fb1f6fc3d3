package ru.pelberia.kick.module.layout.core.introspector

import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot
import ru.pelberia.kick.module.layout.core.data.LayoutProperty

/**
 * Captures a snapshot of the layout tree and the properties of its nodes.
 */
interface LayoutIntrospector {
    /**
     * Returns the root node; the rest of the tree hangs off its children.
     */
    suspend fun captureHierarchy(): LayoutNodeSnapshot
    /**
     * Takes the id of a node from a captured snapshot.
     */
    suspend fun propertiesOf(id: LayoutNodeId): List<LayoutProperty>
}
