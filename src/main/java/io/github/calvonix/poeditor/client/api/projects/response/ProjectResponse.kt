/*
 * Wraps the list of Project entries that kotlinx.serialization decodes from one response.
 */
package io.github.calvonix.poeditor.client.api.projects.response

import kotlinx.serialization.Serializable

@Serializable
data class ProjectResponse(
    val projects: List<Project>
)
