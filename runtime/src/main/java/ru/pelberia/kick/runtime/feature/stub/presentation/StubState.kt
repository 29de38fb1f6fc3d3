/*
 * Stub screen state, carrying only the module description.
 */
package ru.pelberia.kick.runtime.feature.stub.presentation

import ru.pelberia.kick.core.data.ModuleDescription

data class StubState(
    val moduleDescription: ModuleDescription
)
