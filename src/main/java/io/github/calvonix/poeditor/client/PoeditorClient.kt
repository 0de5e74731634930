package io.github.calvonix.poeditor.client

import io.github.calvonix.poeditor.client.plugin.callLoggerPlugin
import io.github.calvonix.poeditor.client.util.json
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.Closeable
import org.slf4j.Logger
import io.ktor.serialization.kotlinx.json.json as ktorJson

class PoeditorClient(
    internal val apiToken: String,
    private val logger: Logger? = null,
    baseUrl: String = BASE_URL,
) : Closeable {
    internal val client =
        HttpClient(CIO) {
            install(ContentNegotiation) {
                ktorJson(json)
            }
            install(callLoggerPlugin) {
                logger = this@PoeditorClient.logger
            }
            defaultRequest {
                // The trailing slash makes relative request paths resolve beneath v2 rather than
                // replacing it.
                url(baseUrl)
                contentType(ContentType.Application.FormUrlEncoded)
            }
            HttpResponseValidator {
                validateResponse { response ->
                    if (!response.status.isSuccess()) {
                        // This applies to every call, download included, so a non-2xx status
                        // surfaces as PoeditorException and callers never parse an error body.
                        throw PoeditorException(response.status)
                    }
                }
            }
        }

    /**
     * Releases the CIO engine, so the client must not be used afterwards.
     */
    override fun close() {
        client.close()
    }

    companion object {
        private const val BASE_URL: String = "https://api.poeditor.com/v2/"
    }
}
