/*
 * Content-type function that ignores its argument and always returns null.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

@Suppress("FunctionName")
internal fun NullContentType(it: Any?): Nothing? {
    return null
}
