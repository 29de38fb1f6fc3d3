/*
 * Turns an element-based content-type lambda into an index-based one over a fixed list.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

internal class ContentTypeByIndex(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
