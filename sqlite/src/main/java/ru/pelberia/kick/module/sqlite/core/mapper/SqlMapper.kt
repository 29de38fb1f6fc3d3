/*
 * A single-method callback applied once per row, usually passed as a lambda.
 */
package ru.pelberia.kick.module.sqlite.core.mapper

/** Turns the cursor's current row into an item, or null to skip it. */
fun interface SqlMapper<T> {
    fun map(cursor: CursorWrapper<*>): T?
}
