/*
 * Stub screen contract: observable state and a back-press handler.
 */
package ru.pelberia.kick.runtime.feature.stub.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component

interface StubComponent : Component {

    val model: Value<StubState>

    fun onBackPressed()
}
