/*
 * Lets mappers read one cursor row without knowing the driver. value exposes the driver's own
 * cursor, and every getter returns null for SQL NULL.
 */
package ru.pelberia.kick.module.sqlite.core.mapper

/** Reads the current row of a driver's cursor [value] by column index; SQL NULL is null. */
interface CursorWrapper<T> {
    val value: T
    fun getString(index: Int): String?
    fun getBoolean(index: Int): Boolean?
    fun getLong(index: Int): Long?
    fun getDouble(index: Int): Double?
    fun getBytes(index: Int): ByteArray?
}
