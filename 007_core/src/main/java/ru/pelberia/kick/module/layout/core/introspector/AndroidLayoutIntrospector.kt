package ru.pelberia.kick.module.layout.core.introspector

/**
 * Private to this file, so renaming it affects only this introspector.
 */
private const val COMPOSE_LABEL = "Compose"

/** Returns the Android [LayoutIntrospector]. */
fun provideLayoutIntrospector(): LayoutIntrospector = AndroidLayoutIntrospector()
