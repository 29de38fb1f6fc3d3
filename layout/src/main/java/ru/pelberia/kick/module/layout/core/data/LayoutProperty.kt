package ru.pelberia.kick.module.layout.core.data

import androidx.compose.runtime.Immutable

/** One property of a node: its name and its value as text. */
@Immutable
data class LayoutProperty(val name: String, val value: String)
