/*
 * Identifies each kind of module; every Module reports one of these as its description.
 */
package ru.pelberia.kick.core.data

enum class ModuleDescription {
    SQL_DELIGHT,
    ROOM,
    KTOR3,
    CONFIGURATION,
    CONTROL_PANEL,
    FILE_EXPLORER,
    LAYOUT,
}
