/*
 * Owns the navigation stack for all modules. The stack starts on the modules list. Opening a
 * module records it as current and pushes its start config. Stub configs become stub screens, and
 * every other config is built by whichever module recognizes it. The stack's serializer registers
 * the runtime's own configs and every module's configs, so the whole stack can be saved and
 * restored. The same nav is handed to modules, so their screens push and pop on this stack.
 */
package ru.pelberia.kick.runtime.core.component

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.pushNew
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.statekeeper.polymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.core.component.RootComponent
import ru.pelberia.kick.core.component.StubConfig
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription
import ru.pelberia.kick.runtime.core.component.child.ModulesListChild
import ru.pelberia.kick.runtime.core.component.child.StubChild
import ru.pelberia.kick.runtime.core.component.config.ModulesListConfig
import ru.pelberia.kick.runtime.feature.list.presentation.DefaultModulesListComponent
import ru.pelberia.kick.runtime.feature.stub.presentation.DefaultStubComponent

/**
 * The stack starts at the modules list; a tapped module's screens go on top of it.
 */
internal class DefaultRootComponent(
    componentContext: ComponentContext,
    private val modules: List<Module>,
) : RootComponent, ComponentContext by componentContext {

    /**
     * Passed to each module's getComponent, so module screens navigate on this stack.
     */
    private val nav = StackNavigation<Config>()

    /**
     * Tried first when building children. It is set on open and again whenever a module builds a
     * config.
     */
    override var currentModule: Module? = null
        private set

    override val stack: Value<ChildStack<Config, Child<*>>> = childStack(
        source = nav,
        serializer = polymorphicSerializer(
            Config::class,
            SerializersModule {
                polymorphic(Config::class) {
                    subclass(ModulesListConfig::class, ModulesListConfig.serializer())
                    subclass(StubConfig::class, StubConfig.serializer())
                    // Each module adds its configs here; any config left out cannot be saved with
                    // the stack.
                    modules.forEach { it.registerSubclasses(this) }
                }
            },
        ),
        initialConfiguration = ModulesListConfig,
        handleBackButton = true,
        childFactory = ::child,
    )

    private fun child(config: Config, context: ComponentContext): Child<*> = when (config) {
        ModulesListConfig -> ModulesListChild(DefaultModulesListComponent(context, ::open, modules))
        is StubConfig -> StubChild(DefaultStubComponent(context, { nav.pop() }, config.description))
        // After a restore currentModule is null: the module that knows the config builds it.
        else -> checkNotNull((listOfNotNull(currentModule) + modules).firstNotNullOfOrNull { module ->
            module.getComponent(context, nav, config)?.also { currentModule = module }
        }) { "No module for $config" }
    }

    /**
     * Throws NoSuchElementException if no registered module has the description.
     */
    private fun open(description: ModuleDescription) {
        val module = modules.first { it.description == description }
        currentModule = module
        // A stub module's start config is a StubConfig, so its screen is built as a StubChild.
        // pushNew does not push again if the same config is already on top.
        nav.pushNew(module.startConfig)
    }
}
