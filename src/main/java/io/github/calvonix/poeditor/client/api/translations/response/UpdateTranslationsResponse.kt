/*
 * Serializable response model for a translation update, whose nested translations object holds
 * parsed and updated counts.
 */
package io.github.calvonix.poeditor.client.api.translations.response

import kotlinx.serialization.Serializable

@Serializable
data class UpdateTranslationsResponse(
    val translations: UpdateTranslationsParsed
) {
    @Serializable
    data class UpdateTranslationsParsed(
        val parsed: Int,
        val updated: Int
    )
}
