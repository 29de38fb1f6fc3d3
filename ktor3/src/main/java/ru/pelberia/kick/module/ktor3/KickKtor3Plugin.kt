/*
 * Records the HTTP calls of a Ktor client into the HTTP log database. The shared database variable
 * is set when a Ktor3Module is created, and the plugin reads it on every send, so calls made
 * before then are not stored. Each call is inserted exactly once, either with the error it threw
 * or with its response.
 */
package ru.pelberia.kick.module.ktor3

import io.ktor.client.call.save
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.content.OutgoingContent
import io.ktor.http.isSecure
import io.ktor.util.StringValues
import ru.pelberia.kick.module.ktor3.core.persist.Ktor3Database
import ru.pelberia.kick.module.ktor3.db.Request
import ru.pelberia.kick.module.ktor3.feature.list.data.HttpMethod

/** The database that [Ktor3Module] opened; until one is, calls go through unrecorded. */
internal var database: Ktor3Database? = null

/**
 * Records every call of the client it is installed in, failed ones too, with bodies cut to
 * [Config.maxBodySizeBytes]. The response body is read once into memory, so the caller still gets
 * it whole. A method outside [HttpMethod] goes through unrecorded.
 */
val KickKtor3Plugin = createClientPlugin("KickKtor3Plugin", ::Config) {
    // max is a Long, compared against the body size below.
    val max = pluginConfig.maxBodySizeBytes
    // With max 4, a 10-byte body keeps its first 4 bytes, and minOf keeps copyOf from padding
    // shorter bodies. Decoding is UTF-8, so a cut that falls inside a multi-byte character ends in
    // a replacement character.
    fun ByteArray.cut() = copyOf(minOf(size.toLong(), max).toInt()).decodeToString()
    // Each header becomes one line, its name then its values joined by commas, for example Accept:
    // a, b.
    fun StringValues.text() = entries().joinToString("\n") { (name, values) -> "$name: ${values.joinToString()}" }
    on(Send) { request ->
        val dao = database?.requestDao
        // The method name must match an entry exactly, so a verb such as PROPFIND finds nothing.
        val method = HttpMethod.entries.find { it.name == request.method.value }
        if (dao == null || method == null) return@on proceed(request)
        val start = System.currentTimeMillis()
        // The id 0 is never written; insert leaves it out and the table assigns one. Only a body
        // given as a byte array is stored, and other kinds of content leave requestBody null.
        val record = Request(
            0, start, method, request.url.buildString(), null, 0, null, request.url.protocol.isSecure(), null,
            request.headers.build().text(), (request.body as? OutgoingContent.ByteArrayContent)?.bytes()?.cut(), null, null,
        )
        val call = try {
            // save reads the response into memory, so it can be read here and still be read whole
            // by the caller.
            proceed(request).save()
        } catch (e: Throwable) {
            // The duration runs until the failure.
            dao.insert(record.copy(durationMs = System.currentTimeMillis() - start, error = e.toString()))
            // Rethrows so the caller sees the same failure after it has been recorded.
            throw e
        }
        val body = call.response.bodyAsBytes()
        // The size stored is that of the full body, before the cut.
        dao.insert(
            record.copy(
                statusCode = call.response.status.value.toLong(),
                durationMs = System.currentTimeMillis() - start,
                responseSizeBytes = body.size.toLong(),
                responseHeaders = call.response.headers.text(),
                responseBody = body.cut(),
            )
        )
        call
    }
}
