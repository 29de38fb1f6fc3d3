package ru.pelberia.kick.module.configuration.feature.presentation

/** Resolves the key of the item at the given index. */
internal class KeyByIndex(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
