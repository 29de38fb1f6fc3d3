/*
 * Composables that show a list option as text: a ValueType through asString, and a String as is.
 */
package ru.pelberia.kick.module.configuration.feature.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.pelberia.kick.module.configuration.data.ValueType

@Composable
internal fun NumberOptionText(option: ValueType) = Text(option.asString())

@Composable
internal fun StringOptionText(text: String) = Text(text)
