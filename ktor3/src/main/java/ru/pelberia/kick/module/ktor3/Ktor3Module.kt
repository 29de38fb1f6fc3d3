/*
 * Plugs the HTTP log into the module runtime. Creating a Ktor3Module builds the database and
 * publishes it to the plugin's shared variable, so recording starts only once an instance exists,
 * and the same dao then serves both screens. The list screen starts the stack, selecting a call
 * pushes its details by id, and back pops. Both configs are registered for polymorphic
 * serialization so the stack can be restored with them in it.
 */
package ru.pelberia.kick.module.ktor3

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
import ru.pelberia.kick.core.component.config.RequestDetailsConfig
import ru.pelberia.kick.core.component.config.RequestsListConfig
import ru.pelberia.kick.core.data.Module
import ru.pelberia.kick.core.data.ModuleDescription
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.ktor3.core.component.child.RequestDetailsChild
import ru.pelberia.kick.module.ktor3.core.component.child.RequestsListChild
import ru.pelberia.kick.module.ktor3.core.persist.DatabaseBuilder
import ru.pelberia.kick.module.ktor3.feature.detail.presentation.DefaultRequestDetailsComponent
import ru.pelberia.kick.module.ktor3.feature.detail.presentation.RequestDetailsContent
import ru.pelberia.kick.module.ktor3.feature.list.presentation.DefaultRequestsListComponent
import ru.pelberia.kick.module.ktor3.feature.list.presentation.RequestsListContent

/**
 * The HTTP calls that [KickKtor3Plugin] recorded; creating it opens the database the plugin
 * writes to.
 */
class Ktor3Module(context: PlatformContext) : Module {
    /**
     * also runs before requestDao is read, so the plugin and the screens use one database; a
     * second instance would point the plugin at the newer database.
     */
    private val dao = DatabaseBuilder().createDatabase(context).also { database = it }.requestDao

    override val description = ModuleDescription.KTOR3
    override val startConfig: Config = RequestsListConfig

    /**
     * Configs that belong to other modules yield null.
     */
    override fun getComponent(componentContext: ComponentContext, nav: StackNavigation<Config>, config: Config): Child<*>? =
        when (config) {
            // The list's first callback receives a call's id and pushes its details, and the
            // details component looks the call up by the id the config carries.
            RequestsListConfig -> RequestsListChild(
                DefaultRequestsListComponent(componentContext, dao, { nav.pushNew(RequestDetailsConfig(it)) }, { nav.pop() })
            )
            is RequestDetailsConfig -> RequestDetailsChild(
                DefaultRequestDetailsComponent(componentContext, dao, config.requestId) { nav.pop() }
            )
            else -> null
        }

    @Composable
    override fun Content(instance: Child<*>) {
        // A child of any other type draws nothing here.
        when (instance) {
            is RequestsListChild -> RequestsListContent(instance.component, Modifier.fillMaxSize())
            is RequestDetailsChild -> RequestDetailsContent(instance.component, Modifier.fillMaxSize())
        }
    }

    /**
     * Both configs have to be registered, or a stack holding them cannot be saved.
     */
    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
        builder.subclass(RequestsListConfig::class, RequestsListConfig.serializer())
        builder.subclass(RequestDetailsConfig::class, RequestDetailsConfig.serializer())
    }
}
