/*
 * Tests the client end to end against an in-memory stub that holds projects App (id 1) and Site
 * (id 2). Each test instance builds its own stub, client and temporary path, and close stops them
 * after every test. Together the tests cover listing, adding, translating, exporting, error
 * mapping and call logging.
 */
package io.github.calvonix.poeditor.client

import io.github.calvonix.poeditor.client.api.translations.request.UpdateTranslation
import io.github.calvonix.poeditor.stub.PoeditorStub
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.test.*
import kotlinx.coroutines.runBlocking
import org.slf4j.event.EventRecordingLogger
import org.slf4j.event.SubstituteLoggingEvent
import org.slf4j.helpers.SubstituteLogger

class PoeditorClientTest {
    private val stub = PoeditorStub("token", "App", "Site")
    private val client = PoeditorClient("token", baseUrl = stub.url)
    /**
     * Creating the temporary file and then deleting it leaves only a free path. Export then writes
     * a fresh file there, and a failed download can be shown to leave no file behind.
     */
    private val file = File.createTempFile("poeditor", ".json").apply { delete() }

    @AfterTest
    fun close() = client.close().also { stub.close() }

    @Test
    fun listsProjects() = runBlocking {
        assertEquals(listOf(1L to "App", 2L to "Site"), client.listProjects().map { it.id to it.name })
    }

    @Test
    fun addsATermOnce() = runBlocking {
        // hi is sent twice, so the stub parses 3 terms, but putIfAbsent adds hi only once, so
        // added is 2.
        assertEquals(3 to 2, client.addTerms(1, listOf("hi", "bye", "hi")).run { parsed to added })
    }

    @Test
    fun updatesTranslationsThenListsTerms() = runBlocking {
        client.addTerms(1, listOf("hi", "bye"))
        val updated = client.updateTranslations(1, "fr", listOf(UpdateTranslation("hi", UpdateTranslation.Translation("à plus"))))
        assertEquals(1 to 1, updated.parsed to updated.updated)
        // Terms come back in insertion order, and only hi has a French translation. Without a
        // language, the stub looks under an empty language and finds nothing for either term.
        assertEquals(listOf("à plus", null), client.listTerms(1, "fr").map { it.translation?.content })
        assertEquals(listOf(null, null), client.listTerms(1).map { it.translation })
    }

    @Test
    fun exportsIntoAFile() = runBlocking {
        client.addTerms(2, listOf("hi"))
        client.export(2, "fr", "key_value_json", file)
        // The stub exports each term with its translation, or with an empty string when there is
        // none.
        assertEquals("""{"hi":""}""", file.readText())
    }

    @Test
    fun failuresThrowPoeditorException() = runBlocking {
        PoeditorClient("wrong", baseUrl = stub.url).use {
            // The stub answers a wrong token with code 4011, which the client surfaces as
            // errorCode.
            assertEquals(4011, assertFailsWith<PoeditorException> { it.listProjects() }.errorCode)
        }
        // No export has made this file, so the stub answers 404. The exception then carries the
        // HTTP status and its reason.
        val notFound = assertFailsWith<PoeditorException> { client.download(stub.url + "files/1/fr.json", file) }
        assertEquals(404 to "Not Found", notFound.errorCode to notFound.errorMessage)
        assertFalse(file.exists())
    }

    @Test
    fun logsEachCall() = runBlocking {
        val events = ConcurrentLinkedQueue<SubstituteLoggingEvent>()
        PoeditorClient("token", EventRecordingLogger(SubstituteLogger("poeditor", events, false), events), stub.url)
            .use { it.listProjects() }
        // The plugin logs method, URL and status, so argument 1 is the URL. single() also proves
        // that exactly one call was logged.
        assertEquals("${stub.url}projects/list", "${events.single().argumentArray[1]}")
    }
}
