/*
 * Plugs the configuration screen into the runtime. Its single config, ConfigurationConfig, is the
 * start config and is registered for serialization. For that config, getComponent builds a
 * DefaultConfigurationComponent that shares this module's Settings, and Content draws it. Going
 * back pops the navigation stack.
 */
package ru.pelberia.kick.module.configuration

import android.content.Context
import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pop
import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.data.get
import ru.pelberia.kick.module.configuration.data.ConfigurationItem
import ru.pelberia.kick.module.configuration.feature.presentation.ConfigurationComponent
import ru.pelberia.kick.module.configuration.feature.presentation.ConfigurationContent
import ru.pelberia.kick.module.configuration.feature.presentation.DefaultConfigurationComponent

/** Typed settings that testers edit and save to the app's SharedPreferences. */
class ConfigurationModule(private val items: List<ConfigurationItem>, context: PlatformContext) : Module {
    /**
     * One Settings object per module, backed by the private "kick_configuration" preferences file
     * and shared by every component this module creates. Because of this, saved values appear
     * again when the screen is reopened.
     */
    private val settings = SharedPreferencesSettings(context.get().getSharedPreferences("kick_configuration", Context.MODE_PRIVATE))

    override val description = ModuleDescription.CONFIGURATION
    override val startConfig: Config = ConfigurationConfig

    /**
     * Returns null for configs of other modules. The finish callback pops the stack and returns to
     * the previous screen.
     */
    override fun getComponent(componentContext: ComponentContext, nav: StackNavigation<Config>, config: Config): Child<*>? =
        if (config is ConfigurationConfig) ConfigurationChild(DefaultConfigurationComponent(componentContext, items, settings) { nav.pop() }) else null

    @Composable
    override fun Content(instance: Child<*>) {
        // Any other child type draws nothing here.
        if (instance is ConfigurationChild) ConfigurationContent(instance.component)
    }

    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
        // Without this registration, a stack holding ConfigurationConfig cannot be serialized as a
        // polymorphic Config.
        builder.subclass(ConfigurationConfig::class, ConfigurationConfig.serializer())
    }
}

@Serializable
internal data object ConfigurationConfig : Config

internal class ConfigurationChild(override val component: ConfigurationComponent) : Child<ConfigurationComponent>
