/*
 * Draws rows as a grid that scrolls both ways. Column widths are measured once per columns and
 * rows pair. The caption and every row reuse those widths, so the columns line up. The caption and
 * row bodies live in composable lambdas that TableCaption and TableRow call with an explicit
 * Composer, and the lazy list's items come from TableCaptionItem and TableRowItem.
 */
package ru.pelberia.kick.module.sqlite.runtime.feature.viewer.presentation.table

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.pelberia.kick.module.sqlite.core.data.Column
import ru.pelberia.kick.module.sqlite.core.data.Row

/**
 * The space kept for the checkbox. The caption indents by the same amount so headers stay above
 * their cells in selection mode.
 */
private val CheckboxWidth = 48.dp

/** Columns as wide as their widest text; cells tagged "cell_<rowId>_<index>", checkboxes "select_<rowId>". */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun Table(
    columns: List<Column>,
    rows: List<Row>,
    modifier: Modifier = Modifier,
    onCellClick: ((Column, Long) -> Unit)? = null,
    isInSelectionMode: Boolean = false,
    selectedRows: List<Long> = emptyList(),
    onRowSelected: ((Long, Boolean) -> Unit)? = null,
) {
    val measurer = rememberTextMeasurer()
    val style = MaterialTheme.typography.bodyMedium
    val density = LocalDensity.current
    // Recomputed only when columns or rows change, because measuring every cell is the costly
    // part.
    val widths = remember(columns, rows) {
        // Each width comes from the longest text in the column: its cells, with missing or null
        // cells counted as NULL, and its header. All are measured in bold so the bold header
        // always fits.
        columns.indices.map { i ->
            val widest = (rows.map { it.cells.getOrNull(i) ?: "NULL" } + columns[i].name)
                .maxOf { measurer.measure(it, style.copy(fontWeight = FontWeight.Bold)).size.width }
            // The 16dp covers the 8dp padding on each side. Text 70 px wide at density 2 gives
            // 35dp + 16dp = 51dp.
            with(density) { widest.toDp() } + 16.dp
        }
    }
    // horizontalScroll on the LazyColumn lets wide tables move sideways while rows stay lazily
    // laid out vertically.
    LazyColumn(modifier.horizontalScroll(rememberScrollState())) {
        // The casts give the returned values the lambda types that item and items expect, and
        // UNCHECKED_CAST is suppressed for them.
        item(content = TableCaptionItem(columns, widths, isInSelectionMode) as @Composable LazyItemScope.() -> Unit)
        // One item per index into rows, placed after the caption item.
        items(
            rows.size,
            itemContent = TableRowItem(rows, widths, onCellClick, isInSelectionMode, selectedRows, onRowSelected, columns)
                as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}

/**
 * Header row: bold names at the measured widths, shifted right by CheckboxWidth in selection mode.
 */
private val captionContent: @Composable (List<Column>, List<Dp>, Boolean) -> Unit = { columns, widths, isInSelectionMode ->
    Row(Modifier.padding(start = if (isInSelectionMode) CheckboxWidth else 0.dp)) {
        columns.forEachIndexed { i, column -> Text(column.name, Modifier.width(widths[i]).padding(8.dp), fontWeight = FontWeight.Bold) }
    }
}

/**
 * The click lambda is never null, so hasCellClick says whether cells are tappable. onCellClick
 * here takes a column index, not a Column.
 */
private val rowContent: @Composable (Row, List<Dp>, Boolean, Boolean, List<Long>, ((Long, Boolean) -> Unit)?, (Int, Long) -> Unit) -> Unit =
    { row, widths, hasCellClick, isInSelectionMode, selectedRows, onRowSelected, onCellClick ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (isInSelectionMode) {
                // Checked when the rowid is in selectedRows. A toggle reports that rowid and the
                // new checked value.
                Checkbox(row.id in selectedRows, { onRowSelected?.invoke(row.id, it) }, Modifier.width(CheckboxWidth).testTag("select_${row.id}"))
            }
            row.cells.forEachIndexed { i, cell ->
                val click = if (hasCellClick && !isInSelectionMode) Modifier.clickable { onCellClick(i, row.id) } else Modifier
                // widths[i] requires a row to have no more cells than there are columns. A null
                // cell shows NULL, the same text used when measuring.
                Text(cell ?: "NULL", click.width(widths[i]).padding(8.dp).testTag("cell_${row.id}_$i"))
            }
        }
    }

/** Draws with the caller's [composer]: a composable lambda is a [ComposableLambda]. */
internal fun TableCaption(columns: List<Column>, widths: List<Dp>, isInSelectionMode: Boolean, composer: Composer, changed: Int) {
    (captionContent as ComposableLambda)(columns, widths, isInSelectionMode, composer, changed)
}

/**
 * Like TableCaption, it calls rowContent as a ComposableLambda with the caller's composer and
 * changed flags, so plain code can draw a row inside a composition.
 */
internal fun TableRow(
    row: Row,
    widths: List<Dp>,
    hasCellClick: Boolean,
    isInSelectionMode: Boolean,
    selectedRows: List<Long>,
    onRowSelected: ((Long, Boolean) -> Unit)?,
    onCellClick: (Int, Long) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (rowContent as ComposableLambda)(row, widths, hasCellClick, isInSelectionMode, selectedRows, onRowSelected, onCellClick, composer, changed)
}
