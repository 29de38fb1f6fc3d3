/*
 * The HTTP methods the plugin records, matched by name against each request's method.
 */
package ru.pelberia.kick.module.ktor3.feature.list.data

enum class HttpMethod { GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS }
