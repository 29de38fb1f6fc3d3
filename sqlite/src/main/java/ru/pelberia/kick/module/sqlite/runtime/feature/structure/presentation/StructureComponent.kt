/*
 * Defines a screen that shows one table's columns as observable state, with a back action.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.structure.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.sqlite.core.data.Column

interface StructureComponent : Component {
    val model: Value<StructureState>
    fun onBackClick()
}

/**
 * Columns start empty and error starts null.
 */
data class StructureState(val table: String, val columns: List<Column> = emptyList(), val error: String? = null)
