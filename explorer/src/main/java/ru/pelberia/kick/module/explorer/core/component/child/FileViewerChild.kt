/*
 * Wraps a FileViewerComponent as a Child; as a plain class, instances compare by identity, not by
 * component.
 */
package ru.pelberia.kick.module.explorer.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.explorer.feature.view.presentation.FileViewerComponent

class FileViewerChild(
    override val component: FileViewerComponent
) : Child<FileViewerComponent>
