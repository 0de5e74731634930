/*
 * Deserializable response holding a nested "terms" object with two integer counts.
 */
package io.github.calvonix.poeditor.client.api.terms.response

import kotlinx.serialization.Serializable

@Serializable
data class CreateTermsResponse(val terms: CreateTermsParsed) {
    @Serializable
    data class CreateTermsParsed(val parsed: Int, val added: Int)
}
