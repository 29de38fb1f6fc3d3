package ru.pelberia.kick.sample

import android.app.Application
import java.io.File
import ru.pelberia.kick.module.explorer.FileExplorerModule
import ru.pelberia.kick.runtime.Kick

/**
 * The host app: registers the library's modules once, at its start.
 */
class SampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // A little real data for the file explorer: a folder with a log and a text file.
        val data = applicationInfo.dataDir
        File(data, "logs").mkdirs()
        File(data, "logs/start.log").writeText("Sample started")
        File(data, "notes.txt").writeText("Hello from the sample app")
        Kick.init(
            listOf(
                FileExplorerModule(),
            )
        )
    }
}
