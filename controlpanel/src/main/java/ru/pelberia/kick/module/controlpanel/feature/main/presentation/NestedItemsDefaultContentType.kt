/*
 * Gives every item the same null content type, whatever the item is.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

object NestedItemsDefaultContentType : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}
