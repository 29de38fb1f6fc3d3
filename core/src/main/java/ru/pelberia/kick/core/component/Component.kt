package ru.pelberia.kick.core.component

/**
 * Marks the component behind one screen.
 */
interface Component
