/*
 * Binds a RequestDetailsComponent to the Child contract through the overridden component property,
 * adding no other behavior.
 */
package ru.pelberia.kick.module.ktor3.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.ktor3.feature.detail.presentation.RequestDetailsComponent

internal class RequestDetailsChild(override val component: RequestDetailsComponent) :
    Child<RequestDetailsComponent>
