package ru.pelberia.kick.sample

import android.app.Application
import ru.pelberia.kick.module.explorer.FileExplorerModule
import ru.pelberia.kick.runtime.Kick

/**
 * The host app: registers the library's modules once, at its start.
 */
class SampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Kick.init(
            listOf(
                FileExplorerModule(),
            )
        )
    }
}
