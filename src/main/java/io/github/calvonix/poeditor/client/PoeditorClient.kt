/*
 * Wraps the POEditor v2 HTTP API in suspend functions that share one Ktor CIO client. Each public
 * method turns its arguments into form pairs and goes through call, which posts to a path under
 * the base URL, decodes the JSON envelope and returns its result. Non-2xx statuses and failures
 * reported inside the envelope both surface as PoeditorException. export also follows the URL it
 * gets back with download. Closing the client closes the underlying HttpClient, so no call should
 * follow close.
 */
package io.github.calvonix.poeditor.client

import io.github.calvonix.poeditor.client.api.projects.response.ExportResponse
import io.github.calvonix.poeditor.client.api.projects.response.Project
import io.github.calvonix.poeditor.client.api.projects.response.ProjectResponse
import io.github.calvonix.poeditor.client.api.terms.response.CreateTermsResponse
import io.github.calvonix.poeditor.client.api.terms.response.TermsResponse
import io.github.calvonix.poeditor.client.api.translations.request.UpdateTranslation
import io.github.calvonix.poeditor.client.api.translations.response.UpdateTranslationsResponse
import io.github.calvonix.poeditor.client.plugin.callLoggerPlugin
import io.github.calvonix.poeditor.client.util.json
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.Closeable
import java.io.File
import org.slf4j.Logger
import io.ktor.serialization.kotlinx.json.json as ktorJson

class PoeditorClient(
    internal val apiToken: String,
    private val logger: Logger? = null,
    baseUrl: String = BASE_URL,
) : Closeable {
    /**
     * Its defaults apply to every request, so relative paths such as "projects/list" resolve
     * beneath baseUrl; the default ends in a slash so that they land under v2.
     */
    internal val client =
        HttpClient(CIO) {
            install(ContentNegotiation) {
                ktorJson(json)
            }
            install(callLoggerPlugin) {
                logger = this@PoeditorClient.logger
            }
            defaultRequest {
                url(baseUrl)
                contentType(ContentType.Application.FormUrlEncoded)
            }
            // Runs before any body is read, so call only decodes successful responses; it also
            // covers the GET made by download.
            HttpResponseValidator {
                validateResponse { response ->
                    if (!response.status.isSuccess()) {
                        throw PoeditorException(response.status)
                    }
                }
            }
        }

    suspend fun listProjects(): List<Project> = call<ProjectResponse>("projects/list").projects

    /** Lists the project's terms, each with its translation in [language] when one is given. */
    suspend fun listTerms(projectId: Long, language: String? = null): List<TermsResponse.Term> =
        call<TermsResponse>("terms/list", "id" to "$projectId", "language" to language).terms

    /**
     * Each term becomes an object, so ["a", "b"] is sent as data=[{"term":"a"},{"term":"b"}].
     */
    suspend fun addTerms(projectId: Long, terms: List<String>): CreateTermsResponse.CreateTermsParsed {
        val data = json.encodeToString(terms.map { mapOf("term" to it) })
        return call<CreateTermsResponse>("terms/add", "id" to "$projectId", "data" to data).terms
    }

    suspend fun updateTranslations(
        projectId: Long,
        language: String,
        translations: List<UpdateTranslation>,
    ): UpdateTranslationsResponse.UpdateTranslationsParsed {
        val data = json.encodeToString(translations)
        val pairs = arrayOf("id" to "$projectId", "language" to language, "data" to data)
        return call<UpdateTranslationsResponse>("translations/update", *pairs).translations
    }

    /**
     * Makes two requests: the export call returns a file URL, and download then writes that file
     * to into.
     */
    suspend fun export(projectId: Long, language: String, type: String, into: File) {
        val pairs = arrayOf("id" to "$projectId", "language" to language, "type" to type)
        download(call<ExportResponse>("projects/export", *pairs).url, into)
    }

    /**
     * Reified so the generic envelope can be decoded as PoeditorRespone<T>; a 2xx response can
     * still report an API failure, which is thrown with the envelope's own code and message.
     */
    private suspend inline fun <reified T : Any> call(path: String, vararg pairs: Pair<String, String?>): T {
        val answer = client.post(path) { setBody(formData(*pairs)) }.body<PoeditorRespone<T>>()
        if (answer.isFailure) throw PoeditorException(answer.response.code, answer.response.message)
        return answer.result!!
    }

    override fun close() {
        client.close()
    }

    companion object {
        private const val BASE_URL: String = "https://api.poeditor.com/v2/"
    }
}
