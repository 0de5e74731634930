/*
 * Describes one project by its numeric id and name, decoded through kotlinx.serialization.
 */
package io.github.calvonix.poeditor.client.api.projects.response

import kotlinx.serialization.Serializable

@Serializable
data class Project(
    val id: Long,
    val name: String
)
