/*
 * Request payload that kotlinx.serialization encodes as a term with its new content nested under a
 * translation object.
 */
package io.github.calvonix.poeditor.client.api.translations.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdateTranslation(
    val term: String,
    val translation: Translation
) {
    @Serializable
    data class Translation(
        val content: String
    )
}
