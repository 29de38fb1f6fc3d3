/*
 * Loads one file's text and exposes it as observable viewer state. init starts the read: success
 * fills fileName and text, failure fills error. Both the back action and error dismissal end the
 * screen through onFinished.
 */
package ru.pelberia.kick.module.explorer.feature.view.presentation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelberia.kick.core.data.PlatformContext
import ru.pelberia.kick.module.explorer.feature.list.data.Result
import ru.pelberia.kick.module.explorer.feature.list.util.FileSystemUtils

internal class DefaultFileViewerComponent(
    componentContext: ComponentContext,
    private val path: String,
    private val onFinished: () -> Unit,
) : FileViewerComponent, ComponentContext by componentContext {

    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, and the Main
     * dispatcher keeps model writes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val _model: MutableValue<FileViewerState> = MutableValue(FileViewerState())
    override val model: Value<FileViewerState> = _model

    /**
     * Without this cancel, a read still running after destroy would keep writing to the model of a
     * finished component.
     */
    init { lifecycle.doOnDestroy { scope.cancel() } }

    override fun init(context: PlatformContext) {
        scope.launch {
            when (val result = FileSystemUtils.readText(path)) {
                is Result.Success -> {
                    // The file name is the text after the last '/', so "/sdcard/docs/a.txt" gives
                    // "a.txt", and a path with no '/' is kept whole.
                    _model.value = model.value.copy(
                        fileName = path.substringAfterLast('/'),
                        text = result.data,
                    )
                }

                is Result.Error -> {
                    _model.value = model.value.copy(error = result.message)
                }
            }
        }
    }

    override fun onBackClick() {
        onFinished()
    }

    override fun onErrorAlertDismiss() {
        _model.value = model.value.copy(error = null)
        onFinished()
    }
}
