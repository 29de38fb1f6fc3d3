/*
 * Reads, inserts and deletes rows of the request table, which records HTTP calls with their
 * timing, status, headers and bodies. Each select comes in two forms: a generic one that hands the
 * thirteen cursor columns, in order, to a caller's lambda, and a shortcut that builds a Request
 * from them. Every write runs its statement through the driver, awaits it, then notifies listeners
 * registered on the "request" table, so live Query objects from the selects run again. The method
 * column is stored as text and converted through requestAdapter.methodAdapter in both directions.
 */
package ru.pelberia.kick.module.ktor3.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import ru.pelberia.kick.module.ktor3.feature.list.data.HttpMethod

/**
 * requestAdapter is the only conversion between HttpMethod and the stored text, used both when
 * binding writes and when reading rows.
 */
public class RequestQueries(
  driver: SqlDriver,
  private val requestAdapter: Request.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * Cursor indices 0 to 12 follow the SELECT column order, so reordering that list would shift
   * values into the wrong mapper parameters. Columns read with !! must never be NULL, or mapping
   * that row throws NullPointerException. Rows come newest first because timestamp is sorted
   * descending; rows with equal timestamps have no defined order.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    timestamp: Long,
    method: HttpMethod,
    url: String,
    statusCode: Long?,
    durationMs: Long,
    responseSizeBytes: Long?,
    isSecure: Boolean,
    error: String?,
    requestHeaders: String?,
    requestBody: String?,
    responseHeaders: String?,
    responseBody: String?,
  ) -> T): Query<T> = Query(695780143, arrayOf("request"), driver, "request.sq", "selectAll",
      "SELECT request.id, request.timestamp, request.method, request.url, request.statusCode, request.durationMs, request.responseSizeBytes, request.isSecure, request.error, request.requestHeaders, request.requestBody, request.responseHeaders, request.responseBody FROM request ORDER BY timestamp DESC"
      ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      requestAdapter.methodAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getBoolean(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)
    )
  }

  /**
   * Copies the thirteen values into Request in the same order, so this order must match Request's
   * constructor parameters.
   */
  public fun selectAll(): Query<Request> = selectAll { id, timestamp, method, url, statusCode,
      durationMs, responseSizeBytes, isSecure, error, requestHeaders, requestBody,
      responseHeaders, responseBody ->
    Request(
      id,
      timestamp,
      method,
      url,
      statusCode,
      durationMs,
      responseSizeBytes,
      isSecure,
      error,
      requestHeaders,
      requestBody,
      responseHeaders,
      responseBody
    )
  }

  /**
   * The url argument is bound unchanged as a LIKE pattern, so callers add wildcards themselves:
   * "%api%" matches any row whose url, method, headers or bodies contain api, while "api" matches
   * only a whole value. A NULL column never matches, so the row can match only through its other
   * columns.
   */
  public fun <T : Any> selectFiltered(url: String, mapper: (
    id: Long,
    timestamp: Long,
    method: HttpMethod,
    url: String,
    statusCode: Long?,
    durationMs: Long,
    responseSizeBytes: Long?,
    isSecure: Boolean,
    error: String?,
    requestHeaders: String?,
    requestBody: String?,
    responseHeaders: String?,
    responseBody: String?,
  ) -> T): Query<T> = SelectFilteredQuery(url) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      requestAdapter.methodAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getBoolean(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)
    )
  }

  /**
   * The row's url is named url_ so it does not shadow the filter argument; Request receives the
   * stored url, not the pattern.
   */
  public fun selectFiltered(url: String): Query<Request> = selectFiltered(url) { id, timestamp,
      method, url_, statusCode, durationMs, responseSizeBytes, isSecure, error, requestHeaders,
      requestBody, responseHeaders, responseBody ->
    Request(
      id,
      timestamp,
      method,
      url_,
      statusCode,
      durationMs,
      responseSizeBytes,
      isSecure,
      error,
      requestHeaders,
      requestBody,
      responseHeaders,
      responseBody
    )
  }

  /**
   * Filters on id equality; when no row has that id, the Query yields no rows rather than failing.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    timestamp: Long,
    method: HttpMethod,
    url: String,
    statusCode: Long?,
    durationMs: Long,
    responseSizeBytes: Long?,
    isSecure: Boolean,
    error: String?,
    requestHeaders: String?,
    requestBody: String?,
    responseHeaders: String?,
    responseBody: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      requestAdapter.methodAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getBoolean(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)
    )
  }

  /**
   * id_ is the column value, renamed so the lambda does not shadow the id argument.
   */
  public fun selectById(id: Long): Query<Request> = selectById(id) { id_, timestamp, method, url,
      statusCode, durationMs, responseSizeBytes, isSecure, error, requestHeaders, requestBody,
      responseHeaders, responseBody ->
    Request(
      id_,
      timestamp,
      method,
      url,
      statusCode,
      durationMs,
      responseSizeBytes,
      isSecure,
      error,
      requestHeaders,
      requestBody,
      responseHeaders,
      responseBody
    )
  }

  public suspend fun insertRequest(
    timestamp: Long,
    method: HttpMethod,
    url: String,
    statusCode: Long?,
    durationMs: Long,
    responseSizeBytes: Long?,
    isSecure: Boolean,
    error: String?,
    requestHeaders: String?,
    requestBody: String?,
    responseHeaders: String?,
    responseBody: String?,
  ): Long {
    // Bind positions are zero-based and must follow the column list of the INSERT; the nullable
    // arguments such as statusCode are bound as SQL NULL when null. The Long returned is whatever
    // the driver reports for the statement.
    val result = driver.execute(-1708214080,
        """
        |INSERT INTO request (
        |  timestamp, method, url, statusCode, durationMs, responseSizeBytes, isSecure, error, requestHeaders, requestBody, responseHeaders, responseBody
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
      bindLong(0, timestamp)
      // Encoded to text here and decoded when selected, so the adapter's two directions must agree
      // or reads return a different method.
      bindString(1, requestAdapter.methodAdapter.encode(method))
      bindString(2, url)
      bindLong(3, statusCode)
      bindLong(4, durationMs)
      bindLong(5, responseSizeBytes)
      bindBoolean(6, isSecure)
      bindString(7, error)
      bindString(8, requestHeaders)
      bindString(9, requestBody)
      bindString(10, responseHeaders)
      bindString(11, responseBody)
    }.await()
    // Notification comes only after await, so listeners query again once the row is stored;
    // without it, live selectAll or selectFiltered queries would keep showing old rows.
    notifyQueries(-1708214080) { emit ->
      emit("request")
    }
    return result
  }

  public suspend fun deleteAll(): Long {
    // Removes every row of the table and returns the count the driver reports.
    val result = driver.execute(2053046304, "DELETE FROM request", 0).await()
    notifyQueries(2053046304) { emit ->
      emit("request")
    }
    return result
  }

  /**
   * Uses strict less-than, so the cutoff itself is kept: with timestamp 1000, a row at 999 is
   * deleted and a row at 1000 remains.
   */
  public suspend fun deleteOld(timestamp: Long): Long {
    val result = driver.execute(2053059750, "DELETE FROM request WHERE timestamp < ?", 1) {
          bindLong(0, timestamp)
        }.await()
    notifyQueries(2053059750) { emit ->
      emit("request")
    }
    return result
  }

  /**
   * Keeps the pattern so execute binds it again on every run, including runs triggered by table
   * changes; the listener uses the same "request" name that the writes notify.
   */
  private inner class SelectFilteredQuery<out T : Any>(
    public val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("request", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("request", listener = listener)
    }

    override fun <R : Any?> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2113775287,
        """
        |SELECT request.id, request.timestamp, request.method, request.url, request.statusCode, request.durationMs, request.responseSizeBytes, request.isSecure, request.error, request.requestHeaders, request.requestBody, request.responseHeaders, request.responseBody FROM request
        |WHERE url LIKE ? OR method LIKE ? OR requestHeaders LIKE ? OR requestBody LIKE ? OR responseHeaders LIKE ? OR responseBody LIKE ?
        |ORDER BY timestamp DESC
        """.trimMargin(), mapper, 6) {
      // The same pattern fills all six placeholders, one for each searched column, so a row
      // matches if any of them matches.
      bindString(0, url)
      bindString(1, url)
      bindString(2, url)
      bindString(3, url)
      bindString(4, url)
      bindString(5, url)
    }

    override fun toString(): String = "request.sq:selectFiltered"
  }

  /**
   * Listens on the whole request table, so any insert or delete runs this lookup again even when
   * the row with this id was not touched.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("request", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("request", listener = listener)
    }

    override fun <R : Any?> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(94389252,
        """
        |SELECT request.id, request.timestamp, request.method, request.url, request.statusCode, request.durationMs, request.responseSizeBytes, request.isSecure, request.error, request.requestHeaders, request.requestBody, request.responseHeaders, request.responseBody FROM request WHERE id = ?
        """.trimMargin(), mapper, 1) {
      // The id is bound on every execution, so one Query object can be run repeatedly and always
      // returns the current state of that row.
      bindLong(0, id)
    }

    override fun toString(): String = "request.sq:selectById"
  }
}
