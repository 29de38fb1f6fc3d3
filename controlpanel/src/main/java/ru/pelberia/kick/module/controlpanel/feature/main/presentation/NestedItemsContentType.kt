/*
 * Converts an item-based content-type lambda into an index-based one: invoke reads items[index],
 * which may be null, and returns contentType's result for it.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem

class NestedItemsContentType(private val contentType: (ControlPanelItem?) -> Any, private val items: List<ControlPanelItem?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any =
        contentType.invoke(items[index])
}
