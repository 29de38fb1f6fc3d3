/*
 * Gives access to request data over a single shared Ktor3Db handle.
 */
package ru.pelberia.kick.module.ktor3.core.persist

import ru.pelberia.kick.module.ktor3.db.Ktor3Db

class Ktor3Database internal constructor(private val db: Ktor3Db) {

    /**
     * Each read builds a new RequestDao over the same db.
     */
    val requestDao: RequestDao
        get() {
            return RequestDao(db)
        }
}
