/*
 * Keeps the search text and the matching calls, and restarts the database query whenever the
 * search changes. A single job collects the current query, and the scope lives until the lifecycle
 * is destroyed.
 */
package ru.pelberia.kick.module.ktor3.feature.list.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.update
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelberia.kick.module.ktor3.core.persist.RequestDao

internal class DefaultRequestsListComponent(
    componentContext: ComponentContext,
    private val dao: RequestDao,
    private val onRequestSelected: (id: Long) -> Unit,
    private val onFinished: () -> Unit,
) : RequestsListComponent, ComponentContext by componentContext {

    /**
     * The Main dispatcher runs the model updates on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The job collecting the current search's results, or null before the first search.
     */
    private var job: Job? = null
    private val _model = MutableValue(RequestsListState())
    override val model: Value<RequestsListState> = _model

    init {
        lifecycle.doOnDestroy { scope.cancel() }
        // Starts with every call, because an empty search selects all rows.
        onSearchChange("")
    }

    override fun onSearchChange(search: String) {
        // Setting the search first keeps the text field in step with typing before any results
        // arrive.
        _model.update { it.copy(search = search) }
        // Cancelling first stops an older search's results from overwriting a newer search's.
        job?.cancel()
        job = scope.launch { dao.requests(search).collect { list -> _model.update { it.copy(requests = list) } } }
    }

    override fun onRequestClick(id: Long) {
        onRequestSelected(id)
    }

    override fun onClearClick() {
        // The running query emits again after the delete, so the list empties with no further
        // code.
        scope.launch { dao.deleteAll() }
    }

    override fun onBackClick() {
        onFinished()
    }
}
