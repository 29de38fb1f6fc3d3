/*
 * Keeps the typed SQL and the last result for the query screen. Run first asks SQLite for the
 * statement's program. It then either reads rows with as many cells as the program returns, or
 * executes the statement through raw.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.update
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Row
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent
import ru.pelberia.kick.module.sqlite.runtime.core.component.cells

internal class DefaultQueryComponent(
    componentContext: ComponentContext,
    private val databaseWrapper: DatabaseWrapper,
    private val finished: () -> Unit,
) : BaseComponent<QueryState>(componentContext, QueryState(), { copy(error = it) }), QueryComponent {

    override fun onSqlChange(sql: String) = state.update { it.copy(sql = sql) }

    /**
     * The statement's program (EXPLAIN) tells whether it returns rows: then it has a ResultRow op,
     * whose p2 is the number of columns. Any other statement runs through `raw`.
     */
    override fun onRunClick() {
        val sql = model.value.sql
        // Rows are cleared at once, so a failing or row-less statement leaves an empty table.
        state.update { it.copy(rows = emptyList()) }
        // The mapper yields p2, cursor column 3, only for ResultRow ops, and null otherwise, which
        // skips the row. counts therefore holds one entry per ResultRow.
        collect(databaseWrapper.query("EXPLAIN $sql") { op -> op.getLong(3)?.takeIf { op.getString(1) == "ResultRow" } }) { counts ->
            val count = counts.maxOrNull()?.toInt() ?: return@collect collect(databaseWrapper.raw(sql)) {}
            // If counts is empty, maxOrNull is null and the statement goes to raw. Otherwise, for
            // SELECT s, n * 10 the count is 2. index numbers rows from 0 in read order and
            // restarts with each run.
            var index = 0L
            // EXPLAIN did not execute the statement, so this is its only real run, reading cells 0
            // until count.
            collect(databaseWrapper.query(sql) { Row(index++, it.cells(0, count)) }) { rows -> state.update { it.copy(rows = rows) } }
        }
    }

    override fun onBackClick() = finished()
}
