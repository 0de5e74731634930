package io.github.calvonix.poeditor.client

import io.github.calvonix.poeditor.client.api.projects.response.ProjectResponse
import io.github.calvonix.poeditor.client.util.json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PoeditorResponeTest {
    private fun decode(status: String, code: String, result: String) =
        json.decodeFromString<PoeditorRespone<ProjectResponse>>(
            """{"response":{"status":"$status","code":"$code","message":"OK"},"result":$result}"""
        )

    @Test
    fun isFailureFollowsStatusCodeAndResult() {
        val success = decode("success", "200", """{"projects":[{"id":1,"name":"App","public":0}]}""")
        assertFalse(success.isFailure)
        assertEquals("App", success.result!!.projects.single().name)
        assertTrue(decode("FAIL", "200", """{"projects":[]}""").isFailure)
        assertTrue(decode("success", "300", """{"projects":[]}""").isFailure)
        assertTrue(decode("success", "200", "null").isFailure)
    }
}
