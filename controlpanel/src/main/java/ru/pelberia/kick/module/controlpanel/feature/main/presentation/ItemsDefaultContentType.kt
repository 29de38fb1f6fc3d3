package ru.pelberia.kick.module.controlpanel.feature.main.presentation

/**
 * A shared null type lets any row's composition be reused for another.
 */
object ItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Default content type: every item gets the same (null) type.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
