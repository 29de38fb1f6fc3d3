package ru.pelberia.kick.module.sqlite.runtime.core.component

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.update
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.mapper.CursorWrapper

/** A screen's state [model]; [collect] runs a flow on the main thread, its error into the state. */
internal abstract class BaseComponent<S : Any>(
    componentContext: ComponentContext,
    initial: S,
    private val withError: S.(String?) -> S,
) : ComponentContext by componentContext {
    /**
     * SupervisorJob keeps one failed collection from cancelling the others. Main puts onEach and
     * state updates on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    protected val state = MutableValue(initial)
    val model: Value<S> = state

    init {
        // Destroying the screen cancels every query still running.
        lifecycle.doOnDestroy { scope.cancel() }
    }

    protected fun <T> collect(flow: Flow<T>, onEach: (T) -> Unit) {
        scope.launch {
            // A failure ends only that flow. Its message, or its toString when the message is
            // null, becomes the error.
            flow.catch { e -> state.update { it.withError(e.message ?: e.toString()) } }
                .collect { value ->
                    state.update { it.withError(null) }
                    // The error is cleared before each value is handled, so a success after a
                    // failure hides the old message.
                    onEach(value)
                }
        }
    }
}

/** The table's columns, from `PRAGMA table_info`. */
internal fun DatabaseWrapper.columns(table: String) =
    query("PRAGMA table_info(\"$table\")") { Column(it.getString(1)!!, it.getString(2).orEmpty(), it.getLong(3) == 1L) }

/** [count] cells of the row as text from column [from] on; a BLOB shows its size. */
internal fun CursorWrapper<*>.cells(from: Int, count: Int) = List(count) {
    // If getString fails on a cell, the cell shows the byte count instead, for example "BLOB (16
    // B)". A null byte array prints as "null B".
    runCatching { getString(from + it) }.getOrElse { _ -> "BLOB (${getBytes(from + it)?.size} B)" }
}
