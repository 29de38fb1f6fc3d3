/*
 * Row model for one recorded HTTP exchange, with a holder for the adapter that stores the method
 * enum as text.
 */
package ru.pelberia.kick.module.ktor3.db

import app.cash.sqldelight.ColumnAdapter
import ru.pelberia.kick.module.ktor3.feature.list.data.HttpMethod

data class Request(
  val id: Long,
  val timestamp: Long,
  val method: HttpMethod,
  val url: String,
  val statusCode: Long?,
  val durationMs: Long,
  val responseSizeBytes: Long?,
  val isSecure: Boolean,
  val error: String?,
  val requestHeaders: String?,
  val requestBody: String?,
  val responseHeaders: String?,
  val responseBody: String?,
) {
  /**
   * Handed to Ktor3Db's factory so the method column converts between HttpMethod and String.
   */
  class Adapter(
    val methodAdapter: ColumnAdapter<HttpMethod, String>,
  )
}
