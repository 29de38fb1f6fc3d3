/*
 * Maps a list index to a key by applying the stored key function to items[index]; an out-of-range
 * index throws.
 */
package ru.pelberia.kick.module.controlpanel.feature.main.presentation

import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem

class NestedItemsKey(private val key: (ControlPanelItem?) -> Any, private val items: List<ControlPanelItem?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
