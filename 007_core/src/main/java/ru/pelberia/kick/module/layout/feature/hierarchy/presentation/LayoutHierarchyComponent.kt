package ru.pelberia.kick.module.layout.feature.hierarchy.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.layout.core.data.LayoutNodeId

/** Captures the hierarchy when created and on refresh. */
interface LayoutHierarchyComponent : Component {
    val model: Value<LayoutHierarchyState>
    fun onRefreshClick()
    fun onNodeClick(id: LayoutNodeId)
    fun onBackClick()
}
