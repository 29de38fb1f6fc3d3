package ru.pelberia.kick.module.layout.core.data

import androidx.compose.runtime.Immutable

import kotlinx.serialization.Serializable

/**
 * Identifier of a [LayoutNodeSnapshot].
 */
@Serializable
@Immutable
data class LayoutNodeId(val raw: String)
