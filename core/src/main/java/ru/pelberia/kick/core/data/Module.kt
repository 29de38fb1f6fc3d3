/*
 * The contract that every feature module fulfils: a description for listing, a start config, a
 * factory from its configs to children, a composable that draws those children, and serializer
 * registration for its configs. getComponent and Content must agree on the Child types the module
 * creates. registerSubclasses must cover every config that getComponent accepts, so the stack can
 * be serialized.
 */
package ru.pelberia.kick.core.data

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.core.component.Config

/**
 * A feature that a host app registers; the runtime lists it and opens its [startConfig].
 */
interface Module {
    val description: ModuleDescription
    /**
     * Must be a config that getComponent accepts and that registerSubclasses registers.
     */
    val startConfig: Config

    /**
     * Builds the child for one of this module's configs, or null for a config it doesn't know.
     */
    fun getComponent(componentContext: ComponentContext, nav: StackNavigation<Config>, config: Config): Child<*>?

    @Composable
    fun Content(instance: Child<*>)

    /**
     * Adds every config this module pushes to the root stack's serializer.
     */
    fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>)
}
