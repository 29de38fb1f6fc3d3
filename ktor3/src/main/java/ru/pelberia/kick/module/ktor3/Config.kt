/*
 * Mutable settings holder with one size limit.
 */
package ru.pelberia.kick.module.ktor3

class Config {
    /**
     * The default is 1024 × 1024 = 1,048,576 bytes, one MiB.
     */
    var maxBodySizeBytes: Long = 1024 * 1024
}
