package ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.update
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Row
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent
import ru.pelberia.kick.module.sqlite.runtime.core.component.cells

/** Statements that return rows, by their first word; any other runs through `raw`. */
private val ReturnsRows = Regex("^\\s*(SELECT|PRAGMA|WITH|VALUES|EXPLAIN)\\b", RegexOption.IGNORE_CASE)

internal class DefaultQueryComponent(
    componentContext: ComponentContext,
    private val databaseWrapper: DatabaseWrapper,
    private val finished: () -> Unit,
) : BaseComponent<QueryState>(componentContext, QueryState(), { copy(error = it) }), QueryComponent {

    override fun onSqlChange(sql: String) = state.update { it.copy(sql = sql) }

    override fun onRunClick() {
        val sql = model.value.sql
        var index = 0L
        state.update { it.copy(rows = emptyList()) }
        if (ReturnsRows.containsMatchIn(sql)) {
            collect(databaseWrapper.query(sql) { Row(index++, it.cells(0)) }) { rows -> state.update { it.copy(rows = rows) } }
        } else {
            collect(databaseWrapper.raw(sql)) {}
        }
    }

    override fun onBackClick() = finished()
}
