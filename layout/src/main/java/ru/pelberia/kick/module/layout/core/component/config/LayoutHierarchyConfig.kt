/*
 * Field-less serializable Config with one instance, whose serial name is fixed by SerialName and
 * not the Kotlin type name.
 */
package ru.pelberia.kick.module.layout.core.component.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelberia.kick.core.component.Config

@Serializable
@SerialName("LayoutHierarchyConfig")
public data object LayoutHierarchyConfig : Config
