/*
 * Adapts a SQLDelight SqlCursor to the CursorWrapper interface by forwarding each typed getter, by
 * column index, straight to the wrapped cursor, so a SqlMapper can read rows from this driver.
 */
package ru.pelberia.kick.module.sqlite.adapter.sqldelight

import app.cash.sqldelight.db.SqlCursor

import ru.pelberia.kick.module.sqlite.core.mapper.CursorWrapper

class SqlDelightCursorWrapper(override val value: SqlCursor) : CursorWrapper<SqlCursor> {
    override fun getString(index: Int): String? = value.getString(index)
    override fun getBoolean(index: Int): Boolean? = value.getBoolean(index)
    override fun getLong(index: Int): Long? = value.getLong(index)
    override fun getDouble(index: Int): Double? = value.getDouble(index)
    override fun getBytes(index: Int): ByteArray? = value.getBytes(index)
}
