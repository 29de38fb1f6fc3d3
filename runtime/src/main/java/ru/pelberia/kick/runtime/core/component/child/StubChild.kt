/*
 * Wraps a StubComponent as a stack child that RootContent matches by type to draw the stub screen.
 */
package ru.pelberia.kick.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.runtime.feature.stub.presentation.StubComponent

internal class StubChild(
    override val component: StubComponent
) : Child<StubComponent>
