/*
 * Keeps one call's details current by collecting its row from the dao for the component's whole
 * life, and cancels the scope when the lifecycle is destroyed.
 */
package ru.pelberia.kick.module.ktor3.feature.detail.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelberia.kick.module.ktor3.core.persist.RequestDao

internal class DefaultRequestDetailsComponent(
    componentContext: ComponentContext,
    dao: RequestDao,
    id: Long,
    private val onFinished: () -> Unit,
) : RequestDetailsComponent, ComponentContext by componentContext {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Main runs the model
     * updates on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val _model = MutableValue(RequestDetailsState())
    override val model: Value<RequestDetailsState> = _model

    init {
        lifecycle.doOnDestroy { scope.cancel() }
        // The row is read again on every table change, so a clear turns the state back to null.
        scope.launch { dao.request(id).collect { _model.value = RequestDetailsState(it) } }
    }

    override fun onBackClick() {
        onFinished()
    }
}
