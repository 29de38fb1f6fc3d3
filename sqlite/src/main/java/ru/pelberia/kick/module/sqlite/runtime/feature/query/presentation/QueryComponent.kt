/*
 * Contract for the query screen: the UI reads model and reports SQL edits, run and back.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.sqlite.core.data.Row

interface QueryComponent : Component {
    val model: Value<QueryState>
    fun onSqlChange(sql: String)
    fun onRunClick()
    fun onBackClick()
}

/** The typed [sql], the rows of the last statement that returned any, and the last error. */
data class QueryState(val sql: String = "", val rows: List<Row> = emptyList(), val error: String? = null)
