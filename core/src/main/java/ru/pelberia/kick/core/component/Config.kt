package ru.pelberia.kick.core.component

/**
 * A screen's navigation config. Open: each module registers its own serializable subclasses.
 */
interface Config
