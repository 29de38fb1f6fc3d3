/*
 * Stub screen component that exposes state built from the given module description and reports
 * back presses through onFinished.
 */
package ru.pelberia.kick.runtime.feature.stub.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.data.ModuleDescription

internal class DefaultStubComponent(
    componentContext: ComponentContext,
    private val onFinished: () -> Unit,
    moduleDescription: ModuleDescription,
) : StubComponent, ComponentContext by componentContext {

    /**
     * Nothing here reassigns this value, so model keeps its initial state.
     */
    private val _model = MutableValue(StubState(moduleDescription))
    override val model: Value<StubState> = _model

    override fun onBackPressed() {
        onFinished()
    }
}
