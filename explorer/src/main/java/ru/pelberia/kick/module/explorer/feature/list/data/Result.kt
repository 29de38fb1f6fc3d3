/*
 * Closed two-case outcome; a when over Success and Error is exhaustive, and each case holds one
 * string.
 */
package ru.pelberia.kick.module.explorer.feature.list.data

sealed class Result {
    data class Success(val data: String) : Result()
    data class Error(val message: String) : Result()
}
