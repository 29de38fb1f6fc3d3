/*
 * Sets out the table-list contract: the UI reads model and reports taps, and the state carries the
 * table names plus an optional error text.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.table.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component

interface TablesListComponent : Component {
    val model: Value<TablesListState>
    fun onTableClick(table: String)
    fun onQueryClick()
    fun onBackClick()
}

data class TablesListState(val tables: List<String> = emptyList(), val error: String? = null)
