/*
 * Reads the current app screen as a tree of layout snapshots and looks up the properties of one
 * node on request. CurrentActivity records the last resumed Activity through lifecycle callbacks,
 * and AndroidLayoutIntrospector starts from that Activity's decor view on the main thread. Below
 * any Compose host it walks the unmerged semantics nodes instead of child views. Node ids are
 * paths of child indexes, which propertiesOf replays against the hierarchy as it is now, so an id
 * can reach a different node, or none, once the screen changes.
 */
package ru.pelberia.kick.module.layout.core.introspector

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelberia.kick.module.layout.core.data.LayoutNodeId
import ru.pelberia.kick.module.layout.core.data.LayoutNodeSnapshot
import ru.pelberia.kick.module.layout.core.data.LayoutProperty
import ru.pelberia.kick.module.layout.core.data.LayoutRect

/**
 * Private to this file, so renaming it affects only this introspector.
 */
private const val COMPOSE_LABEL = "Compose"

/** Returns the Android [LayoutIntrospector]. */
fun provideLayoutIntrospector(): LayoutIntrospector = AndroidLayoutIntrospector()

/**
 * The app's last resumed Activity other than the library's own; the module registers it with the
 * Application.
 */
internal object CurrentActivity : Application.ActivityLifecycleCallbacks {
    // Held weakly, so get() may return null; root() then reports no Activity.
    var activity: WeakReference<Activity>? = null

    override fun onActivityResumed(activity: Activity) {
        // Resuming the named class is skipped, so the previously resumed app Activity stays the
        // target.
        if (activity.javaClass.name != "ru.pelberia.kick.runtime.KickActivity") this.activity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the tracked Activity is the one being destroyed.
        if (this.activity?.get() == activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/**
 * Walks the current Activity from its decor view; inside a Compose view, its unmerged semantics
 * nodes. A node's id is its path of child indexes ("0.2.1"), by which [propertiesOf] finds it again.
 */
internal class AndroidLayoutIntrospector : LayoutIntrospector {
    /**
     * Throws IllegalStateException when no Activity is tracked; the decor view gets id "0".
     */
    override suspend fun captureHierarchy(): LayoutNodeSnapshot = withContext(Dispatchers.Main) {
        snapshot(checkNotNull(root()) { "No activity of the app has been resumed" }, "0")
    }

    override suspend fun propertiesOf(id: LayoutNodeId): List<LayoutProperty> = withContext(Dispatchers.Main) {
        // For "0.2.1" the root segment is dropped, then child 2 of the decor view, then its child
        // 1. An index out of range gives null and an empty list; a non-numeric segment throws from
        // toInt.
        id.raw.split('.').drop(1).fold<String, Any?>(root()) { node, i -> node?.let { children(it).getOrNull(i.toInt()) } }
            ?.let(::properties).orEmpty()
    }

    private fun root(): View? = CurrentActivity.activity?.get()?.window?.decorView

    /**
     * A node that is both a ViewRootForTest and a ViewGroup takes the first branch, so its
     * semantics nodes replace its child views.
     */
    private fun children(node: Any): List<Any> = when (node) {
        is ViewRootForTest -> node.semanticsOwner.unmergedRootSemanticsNode.children
        is ViewGroup -> List(node.childCount, node::getChildAt)
        is SemanticsNode -> node.children
        else -> emptyList()
    }

    /**
     * Child ids add the index from children(), the same order propertiesOf walks, so ids resolve
     * back to their nodes.
     */
    private fun snapshot(node: Any, id: String): LayoutNodeSnapshot {
        val children = children(node).mapIndexed { i, child -> snapshot(child, "$id.$i") }
        return if (node is View) {
            // The resource entry name wins; a TextView's text is the fallback, and otherwise the
            // name is empty.
            val name = node.entryName() ?: (node as? TextView)?.text?.toString()
            LayoutNodeSnapshot(LayoutNodeId(id), node.javaClass.simpleName, name.orEmpty(), node.bounds(), node.visibility == View.VISIBLE, null, children)
        } else {
            // children() yields only Views and SemanticsNodes, so this cast holds for every node
            // it reaches.
            node as SemanticsNode
            val name = node.text() ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
            val tag = node.config.getOrNull(SemanticsProperties.TestTag)
            // Visibility is null for semantics nodes; only views carry it.
            LayoutNodeSnapshot(LayoutNodeId(id), COMPOSE_LABEL, name.orEmpty(), node.bounds(), null, tag, children)
        }
    }

    /**
     * Pairs whose value is null are dropped by the final mapNotNull, so a view that is not a
     * TextView has no text entry.
     */
    private fun properties(node: Any): List<LayoutProperty> = when (node) {
        is View -> listOf(
            "bounds" to node.bounds(),
            "visibility" to when (node.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" },
            "alpha" to node.alpha,
            "enabled" to node.isEnabled,
            "clickable" to node.isClickable,
            "text" to (node as? TextView)?.text,
            "content description" to node.contentDescription,
        )
        else -> (node as SemanticsNode).config.let { config ->
            listOf(
                "bounds" to node.bounds(),
                "enabled" to !config.contains(SemanticsProperties.Disabled),
                "clickable" to config.contains(SemanticsActions.OnClick),
                "text" to node.text(),
                "content description" to config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(),
                "test tag" to config.getOrNull(SemanticsProperties.TestTag),
            )
        }
    }.mapNotNull { (name, value) -> value?.let { LayoutProperty(name, it.toString()) } }

    /**
     * getResourceEntryName throws for ids that are not in the resources; runCatching turns that
     * into null.
     */
    private fun View.entryName(): String? =
        if (id == View.NO_ID) null else runCatching { resources.getResourceEntryName(id) }.getOrNull()

    private fun View.bounds(): LayoutRect {
        // A 50x30 view at screen position (100, 200) gives the rect (100, 200, 150, 230).
        val (x, y) = IntArray(2).also(::getLocationOnScreen)
        return LayoutRect(x, y, x + width, y + height)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString()

    private fun SemanticsNode.bounds(): LayoutRect {
        // Float positions are truncated toward zero before the size is added.
        val x = positionOnScreen.x.toInt()
        val y = positionOnScreen.y.toInt()
        return LayoutRect(x, y, x + size.width, y + size.height)
    }
}
