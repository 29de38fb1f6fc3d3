/*
 * Wraps a FileExplorerComponent as a Child; as a data class, equality follows the wrapped
 * component.
 */
package ru.pelberia.kick.module.explorer.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.explorer.feature.list.presentation.FileExplorerComponent

data class FileExplorerChild(
    override val component: FileExplorerComponent
) : Child<FileExplorerComponent>
