/*
 * Holds a decoded API reply, made of a status block and an optional typed result, and flags failed
 * or empty replies.
 */
package io.github.calvonix.poeditor.client

import kotlinx.serialization.Serializable

@Serializable
data class PoeditorRespone<out T : Any>(
    val response: Response,
    val result: T?
) {
    /**
     * Any one condition makes this true: status "fail" in any letter case, a code such as 404
     * outside 200..299, or a null result.
     */
    val isFailure: Boolean
        get() = response.status.equals("fail", ignoreCase = true)
                || response.code !in 200..299
                || result == null

    @Serializable
    data class Response(
        val status: String,
        val code: Int,
        val message: String
    )
}
