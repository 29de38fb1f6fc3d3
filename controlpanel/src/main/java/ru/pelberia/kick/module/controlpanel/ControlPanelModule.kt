/*
 * Registers the control panel with the runtime. Its init stores the shared Settings and the value
 * defaults in the global ControlPanelSettings object. So constructing the module is what lets code
 * outside the screen read saved values, even before the screen opens. Each newly constructed
 * module overwrites that global state, so the last one wins. For ControlPanelConfig, getComponent
 * builds a DefaultControlPanelComponent, and going back pops the stack.
 */
package ru.pelberia.kick.module.controlpanel

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pop
import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.core.component.Config
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.core.data.get
import ru.pelberia.kick.module.controlpanel.core.persists.ControlPanelSettings
import ru.pelberia.kick.module.controlpanel.data.ControlPanelItem
import ru.pelberia.kick.module.controlpanel.feature.main.presentation.ControlPanelComponent
import ru.pelberia.kick.module.controlpanel.feature.main.presentation.ControlPanelContent
import ru.pelberia.kick.module.controlpanel.feature.main.presentation.DefaultControlPanelComponent

/**
 * Values and action buttons by category; creating it points ControlPanelAccessor at the saved
 * values and the items' defaults.
 */
class ControlPanelModule(private val items: List<ControlPanelItem>, context: PlatformContext) : Module {
    init {
        // Uses the private "kick_control_panel" preferences file, separate from the configuration
        // module's file.
        ControlPanelSettings.settings =
            SharedPreferencesSettings(context.get().getSharedPreferences("kick_control_panel", Context.MODE_PRIVATE))
        // Only Value items get defaults and Actions are skipped; a duplicate name keeps the last
        // item. These keys decide which values the screen loads and saves.
        ControlPanelSettings.defaults = items.filterIsInstance<ControlPanelItem.Value>().associate { it.name to it.default }
    }

    override val description = ModuleDescription.CONTROL_PANEL
    override val startConfig: Config = ControlPanelConfig

    override fun getComponent(componentContext: ComponentContext, nav: StackNavigation<Config>, config: Config): Child<*>? =
        if (config is ControlPanelConfig) ControlPanelChild(DefaultControlPanelComponent(componentContext, items) { nav.pop() }) else null

    @Composable
    override fun Content(instance: Child<*>) {
        // Gives the screen the full available size.
        if (instance is ControlPanelChild) ControlPanelContent(instance.component, Modifier.fillMaxSize())
    }

    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
        // Without this registration, a stack holding ControlPanelConfig cannot be serialized.
        builder.subclass(ControlPanelConfig::class, ControlPanelConfig.serializer())
    }
}

/**
 * The explicit serial name keeps the stored name fixed even if the package changes.
 */
@Serializable
@SerialName("ControlPanelConfig")
internal data object ControlPanelConfig : Config

internal class ControlPanelChild(override val component: ControlPanelComponent) : Child<ControlPanelComponent>
