/*
 * Holds a single url string that kotlinx.serialization decodes from an export response.
 */
package io.github.calvonix.poeditor.client.api.projects.response

import kotlinx.serialization.Serializable

@Serializable
data class ExportResponse(
    val url: String
)
