/*
 * With covariant T, any child can be held as Child<*> on the stack.
 */
package ru.pelberia.kick.core.component

/**
 * An entry of the root stack; modules match on its type to draw their screens.
 */
interface Child<out T : Component> {
    val component: T
}
