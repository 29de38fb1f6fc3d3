/*
 * Wraps the generated queries for the request table. Reads are Flows that emit again whenever the
 * table changes, and writes are suspend functions that run on the IO dispatcher.
 */
package ru.pelberia.kick.module.ktor3.core.persist

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelberia.kick.module.ktor3.db.Ktor3Db
import ru.pelberia.kick.module.ktor3.db.Request
import ru.pelberia.kick.module.ktor3.feature.list.data.HttpMethod

/** Reads as Flows that follow the table; writes off the main thread. */
class RequestDao internal constructor(db: Ktor3Db) {
    /**
     * requests wraps a search in percent signs for a LIKE match, so api becomes %api%, and a
     * percent sign or underscore the user types acts as a wildcard too.
     */
    private val queries = db.requestQueries

    /** Newest first; a non-empty [search] keeps calls whose url, method, headers or bodies contain it. */
    fun requests(search: String) =
        (if (search.isEmpty()) queries.selectAll() else queries.selectFiltered("%$search%")).asFlow().mapToList(Dispatchers.IO)

    /**
     * Emits null when no row has the id, as after deleteAll.
     */
    fun request(id: Long) = queries.selectById(id).asFlow().mapToOneOrNull(Dispatchers.IO)

    suspend fun insert(request: Request) = withContext(Dispatchers.IO) {
        with(request) {
            // The id is not passed, so the autoincrement column assigns it.
            queries.insertRequest(
                timestamp, method, url, statusCode, durationMs, responseSizeBytes, isSecure,
                error, requestHeaders, requestBody, responseHeaders, responseBody,
            )
        }
    }

    /**
     * The open list and details Flows emit again after this, as an empty list and as null.
     */
    suspend fun deleteAll() = withContext(Dispatchers.IO) { queries.deleteAll() }
}
