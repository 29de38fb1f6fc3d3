/*
 * Adapts an item-based key function to take an index by applying key to items[index]; an index
 * outside items throws.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem

class ItemsKey(val key: (ControlPanelItem?) -> Any, val items: List<ControlPanelItem?>) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
