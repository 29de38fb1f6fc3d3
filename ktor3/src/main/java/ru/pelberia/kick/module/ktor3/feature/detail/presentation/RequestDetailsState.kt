package ru.pelberia.kick.module.ktor3.feature.detail.presentation

import ru.pelberia.kick.module.ktor3.db.Request

/** The request stays null until it is read, and when no call has the id. */
data class RequestDetailsState(val request: Request? = null)
