/*
 * The root navigation: an observable stack of children, plus the module that draws them.
 */
package ru.pelberia.kick.core.component

import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.data.Module

interface RootComponent {
    /**
     * Updates whenever the stack changes.
     */
    val stack: Value<ChildStack<*, Child<*>>>

    /**
     * The module opened last from the modules list; it draws every child the runtime doesn't.
     */
    val currentModule: Module?
}
