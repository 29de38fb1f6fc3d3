package ru.pelberia.kick.module.ktor3.core.persist.adapter

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.EnumColumnAdapter
import ru.pelberia.kick.module.ktor3.feature.list.data.HttpMethod

/** Stores a method by its name. */
internal val httpMethodAdapter: ColumnAdapter<HttpMethod, String> = EnumColumnAdapter()
