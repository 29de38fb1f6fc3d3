/*
 * Plugs the file explorer into the module runtime by mapping navigation configs to components,
 * drawing each component's screen and registering its configs for serialization. The list screen
 * starts the stack. Tapping a file pushes a viewer config that carries the file's path. Each
 * screen's back callback pops the stack. Both configs are registered as polymorphic subclasses of
 * Config, so the navigation stack can be saved and restored with them in it.
 */
package ru.pelberia.kick.module.explorer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.pushNew
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription
import ru.pelberia.kick.module.explorer.core.component.child.FileExplorerChild
import ru.pelberia.kick.module.explorer.core.component.child.FileViewerChild
import ru.pelberia.kick.module.explorer.core.component.config.FileExplorerConfig
import ru.pelberia.kick.module.explorer.core.component.config.FileViewerConfig
import ru.pelberia.kick.module.explorer.feature.list.presentation.DefaultFileExplorerComponent
import ru.pelberia.kick.module.explorer.feature.list.presentation.FileExplorerContent
import ru.pelberia.kick.module.explorer.feature.view.presentation.DefaultFileViewerComponent
import ru.pelberia.kick.module.explorer.feature.view.presentation.FileViewerContent

/**
 * Browses the host app's own data directory and shows a file's text.
 */
class FileExplorerModule : Module {
    override val description = ModuleDescription.FILE_EXPLORER
    /**
     * The list screen opens first, at the host app's data directory.
     */
    override val startConfig: Config = FileExplorerConfig

    override fun getComponent(
        componentContext: ComponentContext,
        nav: StackNavigation<Config>,
        config: Config
    ): Child<*>? = when (config) {
        // FileExplorerConfig is matched by equality as a single value, while FileViewerConfig is
        // matched by type because it carries a path. Any config this module does not own yields
        // null.
        FileExplorerConfig -> FileExplorerChild(
            DefaultFileExplorerComponent(componentContext, { nav.pushNew(FileViewerConfig(it)) }, { nav.pop() })
        )
        is FileViewerConfig -> FileViewerChild(DefaultFileViewerComponent(componentContext, config.path) { nav.pop() })
        else -> null
    }

    @Composable
    override fun Content(instance: Child<*>) {
        // A child of any other type draws nothing here.
        when (instance) {
            is FileExplorerChild -> FileExplorerContent(instance.component, Modifier.fillMaxSize())
            is FileViewerChild -> FileViewerContent(instance.component, Modifier.fillMaxSize())
        }
    }

    /**
     * Without these registrations, a saved stack that holds either config could not be serialized
     * or restored.
     */
    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
        builder.subclass(FileExplorerConfig::class, FileExplorerConfig.serializer())
        builder.subclass(FileViewerConfig::class, FileViewerConfig.serializer())
    }
}
