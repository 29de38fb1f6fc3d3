/*
 * Adds a SQLite browser to a host module system that navigates with a Decompose child stack of
 * Config values. The module starts at the tables list. getComponent turns each Config on the stack
 * into a Child that wraps a component built with the shared DatabaseWrapper, and wires that
 * component's callbacks to push the next screen's config or pop back. Content maps each Child to
 * its Compose screen, and registerSubclasses makes every config encodable as a polymorphic Config,
 * so a new screen needs a config, a branch in both methods and a registration.
 */
package ru.pelberia.kick.module.sqlite.runtime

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
import ru.pelberia.kick.module.sqlite.core.DatabaseWrapper
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.runtime.core.component.child.InsertChild
import ru.pelberia.kick.module.sqlite.runtime.core.component.child.QueryChild
import ru.pelberia.kick.module.sqlite.runtime.core.component.child.StructureChild
import ru.pelberia.kick.module.sqlite.runtime.core.component.child.TablesListChild
import ru.pelberia.kick.module.sqlite.runtime.core.component.child.UpdateChild
import ru.pelberia.kick.module.sqlite.runtime.core.component.child.ViewerChild
import ru.pelberia.kick.module.sqlite.runtime.core.component.config.InsertConfig
import ru.pelberia.kick.module.sqlite.runtime.core.component.config.QueryConfig
import ru.pelberia.kick.module.sqlite.runtime.core.component.config.StructureConfig
import ru.pelberia.kick.module.sqlite.runtime.core.component.config.TablesListConfig
import ru.pelberia.kick.module.sqlite.runtime.core.component.config.UpdateConfig
import ru.pelberia.kick.module.sqlite.runtime.core.component.config.ViewerConfig
import ru.pelberia.kick.module.sqlite.runtime.feature.insert.presentation.DefaultInsertComponent
import ru.pelberia.kick.module.sqlite.runtime.feature.insert.presentation.InsertContent
import ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation.DefaultQueryComponent
import ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation.QueryContent
import ru.pelberia.kick.module.sqlite.runtime.feature.structure.presentation.DefaultStructureComponent
import ru.pelberia.kick.module.sqlite.runtime.feature.structure.presentation.StructureContent
import ru.pelberia.kick.module.sqlite.runtime.feature.table.presentation.DefaultTablesListComponent
import ru.pelberia.kick.module.sqlite.runtime.feature.table.presentation.TablesListContent
import ru.pelberia.kick.module.sqlite.runtime.feature.update.presentation.DefaultUpdateComponent
import ru.pelberia.kick.module.sqlite.runtime.feature.update.presentation.UpdateContent
import ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.DefaultViewerComponent
import ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.ViewerComponentCallback
import ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.ViewerContent

/**
 * One DatabaseWrapper is held for the module's lifetime and handed to every component built in
 * getComponent, so all screens work against the same database.
 */
class SqliteModule(private val databaseWrapper: DatabaseWrapper) : Module {
    /**
     * The when has no else, so it must cover every wrapper type; adding a Type value stops
     * compilation here until it is mapped to a description.
     */
    override val description: ModuleDescription = when (databaseWrapper.type) {
        DatabaseWrapper.Type.SQL_DELIGHT -> ModuleDescription.SQL_DELIGHT
        DatabaseWrapper.Type.ROOM -> ModuleDescription.ROOM
    }

    /**
     * TablesListConfig is an object, so getComponent matches it by equality rather than by an
     * is-check.
     */
    override val startConfig: Config = TablesListConfig

    override fun getComponent(
        componentContext: ComponentContext,
        nav: StackNavigation<Config>,
        config: Config
    ): Child<*>? = with(componentContext) {
        // Object configs are matched by equality, while data-carrying configs use is-checks so
        // their fields are smart-cast. A config from another module falls through to else and
        // yields null, which signals that this module builds no child for it.
        when (config) {
            // Both clicks use pushNew, which does nothing when an equal config is already on top,
            // so a repeated tap does not stack a duplicate screen; back navigation from either
            // pushed screen returns here.
            TablesListConfig -> TablesListChild(
                DefaultTablesListComponent(
                    componentContext,
                    finished = { nav.pop() },
                    queryClick = { nav.pushNew(QueryConfig) },
                    tableClick = { table -> nav.pushNew(ViewerConfig(table)) },
                    databaseWrapper = databaseWrapper
                )
            )

            QueryConfig -> QueryChild(
                DefaultQueryComponent(
                    componentContext = componentContext,
                    databaseWrapper = databaseWrapper,
                    finished = { nav.pop() }
                )
            )

            is ViewerConfig -> ViewerChild(
                DefaultViewerComponent(
                    componentContext,
                    databaseWrapper = databaseWrapper,
                    databaseTable = config.table,
                    callback = object : ViewerComponentCallback {
                        // Pops the viewer, returning to whichever screen pushed it.
                        override fun onFinished() {
                            nav.pop()
                        }

                        // The structure screen gets only the table name and loads everything else
                        // itself through the wrapper.
                        override fun structureClick(table: String) {
                            nav.pushNew(StructureConfig(table))
                        }

                        // Update screens are keyed by table, column and row id, so each one edits
                        // a single cell; for example, cellClick("users", nameColumn, 7) pushes
                        // UpdateConfig("users", nameColumn, 7).
                        override fun cellClick(table: String, column: Column, rowId: Long) {
                            nav.pushNew(UpdateConfig(table, column, rowId))
                        }

                        // The column list travels inside InsertConfig, so Column must stay
                        // serializable together with the config.
                        override fun insertClick(table: String, columns: List<Column>) {
                            nav.pushNew(InsertConfig(table, columns))
                        }
                    })
            )

            is UpdateConfig -> UpdateChild(
                DefaultUpdateComponent(
                    componentContext,
                    databaseWrapper = databaseWrapper,
                    databaseTable = config.table,
                    column = config.column,
                    rowId = config.rowId,
                    finished = { nav.pop() }
                )
            )

            is InsertConfig -> InsertChild(
                DefaultInsertComponent(
                    componentContext,
                    databaseWrapper = databaseWrapper,
                    databaseTable = config.table,
                    columns = config.columns,
                    finished = { nav.pop() }
                )
            )

            is StructureConfig -> StructureChild(
                DefaultStructureComponent(
                    componentContext,
                    databaseWrapper = databaseWrapper,
                    databaseTable = config.table,
                    finished = { nav.pop() }
                )
            )

            else -> null
        }
    }

    @Composable
    override fun Content(instance: Child<*>) {
        // There is no else branch: a Child type not listed here, including one from another
        // module, draws nothing, so each new Child in getComponent needs a matching branch.
        when (instance) {
            is ViewerChild -> ViewerContent(instance.component, Modifier.fillMaxSize())
            is TablesListChild -> TablesListContent(instance.component, Modifier.fillMaxSize())
            is QueryChild -> QueryContent(instance.component, Modifier.fillMaxSize())
            is UpdateChild -> UpdateContent(instance.component, Modifier.fillMaxSize())
            is InsertChild -> InsertContent(instance.component, Modifier.fillMaxSize())
            is StructureChild -> StructureContent(instance.component, Modifier.fillMaxSize())
        }
    }

    /**
     * Every config that getComponent can push must be registered here. Without this, encoding that
     * config as a polymorphic Config fails at runtime with a serialization error for the
     * unregistered subclass.
     */
    override fun registerSubclasses(builder: PolymorphicModuleBuilder<in Config>) {
        with(builder) {
            subclass(InsertConfig::class, InsertConfig.serializer())
            subclass(QueryConfig::class, QueryConfig.serializer())
            subclass(StructureConfig::class, StructureConfig.serializer())
            subclass(TablesListConfig::class, TablesListConfig.serializer())
            subclass(UpdateConfig::class, UpdateConfig.serializer())
            subclass(ViewerConfig::class, ViewerConfig.serializer())
        }
    }
}
