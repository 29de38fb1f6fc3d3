/*
 * Backs the properties screen. It asks the repository for the given node's properties once, when
 * created, and publishes them through model. Back goes to the callback supplied by LayoutModule.
 */
package ru.pelberia.kick.module.layout.feature.properties.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.introspector.LayoutRepository

internal class DefaultLayoutPropertiesComponent(
    componentContext: ComponentContext,
    repository: LayoutRepository,
    nodeId: LayoutNodeId,
    private val onFinished: () -> Unit,
) : LayoutPropertiesComponent, ComponentContext by componentContext {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val _model = MutableValue(LayoutPropertiesState())
    override val model: Value<LayoutPropertiesState> = _model

    /**
     * Loaded once with no refresh. Until the coroutine finishes, the state holds an empty list.
     */
    init { scope.launch { _model.value = LayoutPropertiesState(repository.propertiesOf(nodeId)) } }

    override fun onBackClick() = onFinished()
}
