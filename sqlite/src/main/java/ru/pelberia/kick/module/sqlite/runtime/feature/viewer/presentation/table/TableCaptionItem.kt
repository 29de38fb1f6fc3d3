/*
 * Draws the caption row of a lazy table item by handing the visible columns, their cell widths and
 * the selection-mode flag to TableCaption. The lazy list calls invoke with its item scope, a
 * Composer and change flags, and invoke either skips the group or draws the caption.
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

internal class TableCaptionItem(
    private val visibleColumns: List<Column>,
    private val cellsWidths: List<Dp>,
    private val isInSelectionMode: Boolean,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        itemsScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C66@2743L190:Table.kt#sq6l90")
        // Skips only when the flags have 0x10 set, 0x1 clear and the composer allows skipping:
        // changed = 16 masks to 16 and skips, changed = 17 masks to 17 and redraws.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Start and end trace events are paired by the same isTraceInProgress check.
                traceEventStart(
                    26438278,
                    changed,
                    -1,
                    "ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.table.Table.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Table.kt:66)"
                )
            }
            TableCaption(visibleColumns, cellsWidths, isInSelectionMode, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
