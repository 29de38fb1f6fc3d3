/*
 * The list screen's contract: observe model, and report search edits, selection, clearing and
 * back.
 */
package ru.pelberia.kick.module.ktor3.feature.list.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component

interface RequestsListComponent : Component {
    val model: Value<RequestsListState>
    fun onSearchChange(search: String)
    fun onRequestClick(id: Long)
    fun onClearClick()
    fun onBackClick()
}
