/*
 * Holds the list of modules the host registers and starts KickActivity, which reads that list when
 * it is created.
 */
package ru.pelberia.kick.runtime

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.pelberia.kick.core.data.Module

/**
 * The host app's entry: register the modules once, then open the library's screen.
 */
object Kick {
    /**
     * Read by KickActivity in onCreate. It stays empty if init was never called.
     */
    internal var modules: List<Module> = emptyList()
        private set

    fun init(modules: List<Module>) {
        this.modules = modules
    }

    fun launch(context: Context) {
        val intent = Intent(context, KickActivity::class.java)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
