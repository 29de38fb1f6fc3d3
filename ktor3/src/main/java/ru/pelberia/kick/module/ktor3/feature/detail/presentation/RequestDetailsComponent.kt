/*
 * What the details screen needs: the call to show and a way back.
 */
package ru.pelberia.kick.module.ktor3.feature.detail.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component

interface RequestDetailsComponent : Component {
    val model: Value<RequestDetailsState>
    fun onBackClick()
}
