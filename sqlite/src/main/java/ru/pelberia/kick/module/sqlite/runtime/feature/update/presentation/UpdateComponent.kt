/*
 * Sets out the cell-editor contract: the UI shows table, column and value from model and reports
 * edits, save and back.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.update.presentation

import com.arkivanov.decompose.value.Value
import ru.pelberia.kick.core.component.Component
import ru.pelberia.kick.module.sqlite.core.data.Column

interface UpdateComponent : Component {
    val model: Value<UpdateState>
    fun onValueChange(value: String?)
    fun onSaveClick()
    fun onBackClick()
}

/** The cell's [value], null for NULL. */
data class UpdateState(val table: String, val column: Column, val value: String? = null, val error: String? = null)
