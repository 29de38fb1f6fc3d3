/*
 * Draws the root navigation stack and picks a screen for each child. The stack is observed as
 * state. An AppUiEnvironment, built from a screen closer and whether any screen lies below the
 * active one, is provided to every child through a CompositionLocal. Children slides between
 * entries and dispatches by child type: list and stub children get built-in screens, any other
 * child goes to the current module, and nothing is drawn when there is none.
 */
package ru.pelberia.kick.runtime.core.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.stack.animation.slide
import com.arkivanov.decompose.extensions.compose.stack.animation.stackAnimation

import ru.pelberia.kick.core.component.RootComponent
import ru.pelberia.kick.core.presentation.AppUiEnvironment
import ru.pelberia.kick.core.presentation.LocalAppUiEnvironment
import ru.pelberia.kick.runtime.core.component.child.ModulesListChild
import ru.pelberia.kick.runtime.core.component.child.StubChild
import ru.pelberia.kick.runtime.feature.list.presentation.ModulesListContent
import ru.pelberia.kick.runtime.feature.list.presentation.screenCloser
import ru.pelberia.kick.runtime.feature.stub.presentation.StubContent

@Composable
public fun RootContent(component: RootComponent, modifier: Modifier = Modifier) {
    // Observed as state, so this recomposes on each navigation and the environment below is
    // rebuilt with the new stack.
    val stack by component.stack.subscribeAsState()

    // The flag is true only when a screen sits under the active one; with just the active screen
    // in the stack it is false.
    val environment = AppUiEnvironment(
        screenCloser(),
        stack.backStack.isNotEmpty()
    )
    CompositionLocalProvider(LocalAppUiEnvironment provides environment) {
        Children(
            stack = component.stack,
            animation = stackAnimation(slide()),
            modifier = modifier
        ) { child ->
            when (val componentChild = child.instance) {
                is ModulesListChild -> ModulesListContent(
                    component = componentChild.component,
                    modifier = Modifier.fillMaxSize()
                )
                is StubChild -> StubContent(
                    component = componentChild.component,
                    modifier = Modifier.fillMaxSize()
                )
                // Any other child belongs to the currently opened module
                else -> component.currentModule?.Content(componentChild)
            }
        }
    }
}
