/*
 * Runs the client against a local in-memory stub with one project, Demo: it lists projects, adds
 * two terms, translates hello into French, lists the terms, then exports them to a file and prints
 * it.
 */
package io.github.calvonix.poeditor.example

import io.github.calvonix.poeditor.client.PoeditorClient
import io.github.calvonix.poeditor.client.api.translations.request.UpdateTranslation
import io.github.calvonix.poeditor.stub.PoeditorStub
import java.io.File
import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
    val stub = PoeditorStub("token", "Demo")
    val file = File("target/fr.json")
    PoeditorClient("token", baseUrl = stub.url).use {
        println(it.listProjects())
        println(it.addTerms(1, listOf("hello", "bye")))
        println(it.updateTranslations(1, "fr", listOf(UpdateTranslation("hello", UpdateTranslation.Translation("bonjour")))))
        println(it.listTerms(1, "fr"))
        // The stub writes {"hello":"bonjour","bye":""}, because bye has no French translation.
        it.export(1, "fr", "key_value_json", file)
        println(file.readText())
    }
    stub.close()
}
