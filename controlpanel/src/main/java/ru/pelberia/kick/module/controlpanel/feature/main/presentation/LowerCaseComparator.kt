/*
 * Orders values as strings, ignoring case, by comparing their lowercase forms; every compared
 * value must be a String, or the cast throws.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import kotlin.comparisons.compareValues

class LowerCaseComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as String).lowercase(),
            (b as String).lowercase()
        )
}
