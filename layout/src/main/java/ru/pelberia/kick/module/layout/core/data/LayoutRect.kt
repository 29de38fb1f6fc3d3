/*
 * Holds a node's pixel bounds and prints them as [left,top][right,bottom], e.g. [10,20][210,70].
 */
package ru.pelberia.kick.module.layout.core.data

import androidx.compose.runtime.Immutable

/** A node's bounds on screen, in pixels. */
@Immutable
data class LayoutRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    override fun toString() = "[$left,$top][$right,$bottom]"
}
