/*
 * Holds PoeditorClient extensions: formData builds the body of every API call with the token
 * added, and download streams an exported file through the same client.
 */
@file:JvmName("PoeditorClientKt")

package io.github.calvonix.poeditor.client

import io.github.calvonix.poeditor.client.util.toFormData
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import java.io.File

// Builds a form-encoded body from the given pairs plus the API token.
internal fun PoeditorClient.formData(vararg pairs: Pair<String, String?>) =
    pairs
        .associate { (key, value) -> key to value }
        .toMutableMap()
        .apply { this["api_token"] = apiToken }
        .toFormData()

/**
 * Streams the response body straight into the file instead of buffering it, and copyAndClose
 * closes the file channel when copying ends.
 */
internal suspend fun PoeditorClient.download(
    link: String,
    into: File,
) {
    val request = HttpRequestBuilder().apply {
        url(link)
        method = HttpMethod.Get
    }
    HttpStatement(request, client).execute().bodyAsChannel().copyAndClose(into.writeChannel())
}
