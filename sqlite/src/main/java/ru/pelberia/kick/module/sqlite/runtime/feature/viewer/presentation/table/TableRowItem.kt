/*
 * Draws one data row of a lazy table: the list calls invoke with an item index, and the row at
 * that index goes to TableRow with the widths, selection state and callbacks the instance holds.
 * Change flags for the index decide whether the group is skipped.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.table

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.data.Row

internal class TableRowItem(
    private val rows: List<Row>,
    private val cellsWidths: List<Dp>,
    private val onCellClick: ((Column, Long) -> Unit)?,
    private val isInSelectionMode: Boolean,
    private val selectedRows: List<Long>,
    private val onRowSelected: ((Long, Boolean) -> Unit)?,
    private val visibleColumns: List<Column>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        itemsScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C81@3326L204,74@3006L539:Table.kt#sq6l90")
        var dirty = changed
        // With both 0x30 bits clear the index's state is unknown, so the composer is asked, and 32
        // (changed) or 16 (same) is merged in.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips only with 0x80 and 0x10 set and 0x1 clear: changed = 0x80 with the same index
        // gives dirty 144 and skips, while a new index gives 0xA0, which masks to 0x80, so the row
        // redraws.
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1529090026,
                    dirty,
                    -1,
                    "ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.table.Table.<anonymous>.<anonymous>.<anonymous> (Table.kt:74)"
                )
            }
            // Throws IndexOutOfBoundsException when index falls outside rows.
            val row = rows[index]
            // The remembered value must be read and updated inside this group, in the same order
            // on every pass.
            composer.startReplaceGroup(-1633490746)
            sourceInformation(composer, "CC(remember):Table.kt#9igjgp")
            // Maps a cell index to its visible column; recreated only when the callback or columns change.
            val invalid = composer.changed(onCellClick) or composer.changedInstance(visibleColumns)
            val remembered = composer.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val cellClickHandler = if (!invalid && remembered != Composer.Empty) {
                remembered
            } else {
                val value: (Int, Long) -> Unit = { columnIndex: Int, rowId: Long ->
                    onCellClick?.invoke(visibleColumns[columnIndex], rowId)
                }
                composer.updateRememberedValue(value)
                value
            } as (Int, Long) -> Unit
            composer.endReplaceGroup()
            TableRow(
                row,
                cellsWidths,
                onCellClick != null,
                isInSelectionMode,
                selectedRows,
                onRowSelected,
                cellClickHandler,
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
