/*
 * Stub implementation of the Module contract for the file explorer description: it supplies no
 * component, draws no UI, registers no config subclasses, and offers a StubConfig as its start
 * configuration.
 */
package ru.pelberia.kick.module.explorer

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.core.component.StubConfig
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription

class FileExplorerModule : Module {
    override val description = ModuleDescription.FILE_EXPLORER

    override fun getComponent(
        componentContext: ComponentContext,
        nav: StackNavigation<Config>,
        config: Config
    ): Child<*>? {
        // Returns null for every config, so this module never produces a child component.
        return null
    }

    @Composable
    override fun Content(instance: Child<*>) {
    }

    /**
     * Depends on description being declared above it, since Kotlin runs property initializers in
     * declaration order and an earlier read would see null.
     */
    override val startConfig: Config = StubConfig(description)

    /**
     * Adds nothing to the polymorphic builder.
     */
    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
    }
}
