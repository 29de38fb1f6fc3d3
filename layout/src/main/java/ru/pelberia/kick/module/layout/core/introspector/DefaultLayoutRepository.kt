/*
 * Implements LayoutRepository by passing both suspend calls straight to a LayoutIntrospector. The
 * constructor defaults to provideLayoutIntrospector() but accepts any other introspector.
 */
package ru.pelberia.kick.module.layout.core.introspector

import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot
import ru.pelberia.kick.module.layout.core.data.LayoutProperty

/** Default [LayoutRepository] backed by the platform introspector. */
class DefaultLayoutRepository(
    private val introspector: LayoutIntrospector = provideLayoutIntrospector(),
) : LayoutRepository {

    /**
     * Nothing is cached here, so each call reaches the introspector again.
     */
    override suspend fun captureHierarchy(): LayoutNodeSnapshot = introspector.captureHierarchy()

    override suspend fun propertiesOf(id: LayoutNodeId): List<LayoutProperty> = introspector.propertiesOf(id)
}
