/*
 * Lists the database's user tables for the table-list screen. The query is rerun on every resume,
 * and each result replaces the whole state. The three navigation lambdas are invoked as they are
 * and never touched otherwise. Any error text goes into state through the copy(error = it) lambda
 * handed to BaseComponent.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.table.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnResume
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.runtime.core.component.BaseComponent

/** Lists the tables again each time it shows, so the query screen's changes appear. */
internal class DefaultTablesListComponent(
    componentContext: ComponentContext,
    private val finished: () -> Unit,
    private val queryClick: () -> Unit,
    private val tableClick: (String) -> Unit,
    databaseWrapper: DatabaseWrapper,
) : BaseComponent<TablesListState>(componentContext, TablesListState(), { copy(error = it) }), TablesListComponent {

    init {
        // SQLite keeps its internal tables under names that start with sqlite_, so they are
        // filtered out, and the list is sorted by name.
        val sql = "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' ORDER BY name"
        // A successful result builds a fresh TablesListState, so an earlier error is dropped with
        // the old list.
        lifecycle.doOnResume { collect(databaseWrapper.query(sql) { it.getString(0) }) { state.value = TablesListState(it) } }
    }

    override fun onTableClick(table: String) = tableClick(table)
    override fun onQueryClick() = queryClick()
    override fun onBackClick() = finished()
}
