/*
 * Holds the request list screen's search text and the requests it shows.
 */
package ru.pelberia.kick.module.ktor3.feature.list.presentation

import ru.pelberia.kick.module.ktor3.db.Request

data class RequestsListState(
    val search: String = "",
    val requests: List<Request> = emptyList(),
)
