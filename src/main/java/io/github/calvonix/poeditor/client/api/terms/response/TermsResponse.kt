/*
 * Holds a decoded list of terms, each with dates, tags, an optional comment and at most one
 * translation's content.
 */
package io.github.calvonix.poeditor.client.api.terms.response

import kotlinx.serialization.Serializable

@Serializable
data class TermsResponse(val terms: List<Term>) {
    /**
     * Nullable properties lack defaults, so default Json decoding needs each key present, though
     * its value may be null.
     */
    @Serializable
    data class Term(
        val term: String,
        val context: String?,
        val created: String,
        val updated: String?,
        val tags: List<String>,
        val comment: String?,
        val translation: Translation?
    ) {
        @Serializable
        data class Translation(val content: String)
    }
}
