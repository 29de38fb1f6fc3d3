/*
 * Plugs the layout inspector into the runtime. On creation it hooks CurrentActivity into the
 * application's activity lifecycle callbacks. When asked for a config, it builds one of three
 * screens: the start screen, the hierarchy or a node's properties. It wires their navigation to
 * push or pop the shared stack, and it draws each child. It also registers its configs with the
 * root's polymorphic serializer so the stack can be saved and restored.
 */
package ru.pelberia.kick.module.layout

import android.app.Application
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
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.data.get
import ru.pelberia.kick.module.layout.core.component.child.LayoutChild
import ru.pelberia.kick.module.layout.core.component.child.LayoutHierarchyChild
import ru.pelberia.kick.module.layout.core.component.child.LayoutPropertiesChild
import ru.pelberia.kick.module.layout.core.component.config.LayoutConfig
import ru.pelberia.kick.module.layout.core.component.config.LayoutHierarchyConfig
import ru.pelberia.kick.module.layout.core.component.config.LayoutPropertiesConfig
import ru.pelberia.kick.module.layout.core.introspector.CurrentActivity
import ru.pelberia.kick.module.layout.core.introspector.DefaultLayoutRepository
import ru.pelberia.kick.module.layout.feature.hierarchy.presentation.DefaultLayoutHierarchyComponent
import ru.pelberia.kick.module.layout.feature.hierarchy.presentation.LayoutHierarchyContent
import ru.pelberia.kick.module.layout.feature.properties.presentation.DefaultLayoutPropertiesComponent
import ru.pelberia.kick.module.layout.feature.properties.presentation.LayoutPropertiesContent
import ru.pelberia.kick.module.layout.feature.settings.presentation.DefaultLayoutComponent
import ru.pelberia.kick.module.layout.feature.settings.presentation.LayoutContent

/** The current Activity's views and Compose nodes; create it at the app's start to follow its Activities. */
class LayoutModule(context: PlatformContext) : Module {
    init {
        (context.get().applicationContext as Application).run {
            // Unregistering first keeps CurrentActivity in the callback list only once, even when
            // the module is created more than once, as each test does.
            unregisterActivityLifecycleCallbacks(CurrentActivity)
            registerActivityLifecycleCallbacks(CurrentActivity)
        }
    }

    /**
     * One repository serves both the hierarchy and the properties screens, so a node id chosen in
     * the hierarchy is looked up in the repository that captured it.
     */
    private val repository = DefaultLayoutRepository()
    override val description = ModuleDescription.LAYOUT
    override val startConfig: Config = LayoutConfig

    /**
     * Returns null for configs this module does not own, which lets the root component try the
     * other modules.
     */
    override fun getComponent(componentContext: ComponentContext, nav: StackNavigation<Config>, config: Config): Child<*>? =
        when (config) {
            // The start screen pushes the hierarchy; back pops back to the modules list.
            LayoutConfig -> LayoutChild(DefaultLayoutComponent(componentContext, { nav.pushNew(LayoutHierarchyConfig) }) { nav.pop() })
            // Tapping a node pushes a properties screen that carries that node's id.
            LayoutHierarchyConfig -> LayoutHierarchyChild(
                DefaultLayoutHierarchyComponent(componentContext, repository, { nav.pushNew(LayoutPropertiesConfig(it)) }) { nav.pop() }
            )
            is LayoutPropertiesConfig -> LayoutPropertiesChild(DefaultLayoutPropertiesComponent(componentContext, repository, config.nodeId) { nav.pop() })
            else -> null
        }

    @Composable
    override fun Content(instance: Child<*>) {
        // A non-exhaustive when: any Child of another type draws nothing here.
        when (instance) {
            is LayoutChild -> LayoutContent(instance.component, Modifier.fillMaxSize())
            is LayoutHierarchyChild -> LayoutHierarchyContent(instance.component, Modifier.fillMaxSize())
            is LayoutPropertiesChild -> LayoutPropertiesContent(instance.component, Modifier.fillMaxSize())
        }
    }

    /**
     * Every config this module can push must be registered here, or the root's polymorphic
     * serializer cannot save the stack that holds it.
     */
    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
        builder.subclass(LayoutConfig::class, LayoutConfig.serializer())
        builder.subclass(LayoutHierarchyConfig::class, LayoutHierarchyConfig.serializer())
        builder.subclass(LayoutPropertiesConfig::class, LayoutPropertiesConfig.serializer())
    }
}
