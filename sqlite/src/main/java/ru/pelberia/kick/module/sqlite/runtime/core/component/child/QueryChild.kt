package ru.pelberia.kick.module.sqlite.runtime.core.component.child

import ru.pelberia.kick.core.component.Child
import ru.pelberia.kick.module.sqlite.runtime.feature.query.presentation.QueryComponent

/**
 * Holds the query component.
 */
public class QueryChild(
    override val component: QueryComponent,
) : Child<QueryComponent>
