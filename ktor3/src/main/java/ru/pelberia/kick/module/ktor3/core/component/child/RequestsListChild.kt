/*
 * Binds a RequestsListComponent to the Child contract through the overridden component property,
 * adding no other behavior.
 */
package ru.pelberia.kick.module.ktor3.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.ktor3.feature.list.presentation.RequestsListComponent

internal class RequestsListChild(override val component: RequestsListComponent) : Child<RequestsListComponent>
