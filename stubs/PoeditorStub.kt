// A stand-in for the POEditor API for the tests and the example; it keeps its data in memory.
package io.github.calvonix.poeditor.stub

import com.sun.net.httpserver.HttpServer
import io.ktor.http.parseUrlEncodedParameters
import java.io.Closeable
import java.net.InetSocketAddress
import java.time.Instant
import kotlinx.serialization.json.*

class PoeditorStub(private val apiToken: String, private vararg val projectNames: String) : Closeable {
    private class Term(val created: String = "${Instant.now()}") : HashMap<String, String>()

    private val projects = projectNames.map { LinkedHashMap<String, Term>() }
    private val files = HashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/v2/"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/v2/")
            val body = if (exchange.requestMethod == "GET") files[path] else answer(path, exchange.requestBody.readBytes().decodeToString())
            val bytes = (body ?: "Not Found").encodeToByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(path: String, body: String): String {
        val form = body.parseUrlEncodedParameters(plusIsSpace = true)
        if (form["api_token"] != apiToken) return fail("4011", "Invalid API Token")
        // Projects are listed with only id and name, numbered from 1 in constructor order. The
        // real projects/list also returns fields such as public, open and created.
        if (path == "projects/list") return ok("""{"projects":${projectNames.mapIndexed { i, name -> """{"id":${i + 1},"name":${q(name)}}""" }}}""")
        val id = form["id"]?.toIntOrNull() ?: 0
        val terms = projects.getOrNull(id - 1) ?: return fail("4041", "Invalid project id")
        val language = form["language"].orEmpty()
        val data = form["data"]?.let { Json.parseToJsonElement(it).jsonArray.map { it.jsonObject } }.orEmpty()
        fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content
        return when (path) {
            "terms/list" -> ok("""{"terms":${terms.map { (name, term) ->
                val translation = term[language]?.let { """{"content":${q(it)}}""" }
                """{"term":${q(name)},"context":"","created":"${term.created}","updated":null,"tags":[],"comment":"","translation":$translation}"""
            }}}""")
            "terms/add" -> ok("""{"terms":{"parsed":${data.size},"added":${data.count { terms.putIfAbsent(it.text("term"), Term()) == null }}}}""")
            "translations/update" -> {
                val updated = data.count { terms[it.text("term")]?.set(language, it.getValue("translation").jsonObject.text("content")) != null }
                ok("""{"translations":{"parsed":${data.size},"updated":$updated}}""")
            }
            "projects/export" -> {
                // Only key_value_json is exported here. The real API also accepts types such as
                // po, csv and json.
                if (form["type"] != "key_value_json") return fail("4043", "Invalid export type")
                val file = "files/$id/$language.json"
                files[file] = JsonObject(terms.mapValues { JsonPrimitive(it.value[language].orEmpty()) }).toString()
                ok("""{"url":${q(url + file)}}""")
            }
            else -> error(path)
        }
    }

    private fun ok(result: String) = """{"response":{"status":"success","code":"200","message":"OK"},"result":$result}"""

    private fun fail(code: String, message: String) = """{"response":{"status":"fail","code":"$code","message":"$message"},"result":null}"""

    private fun q(text: String) = JsonPrimitive(text).toString()

    override fun close() = server.stop(0)
}
