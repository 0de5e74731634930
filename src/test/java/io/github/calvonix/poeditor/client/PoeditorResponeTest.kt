/*
 * Decodes a hand-built response envelope with the shared json and checks isFailure. Status success
 * with code 200 and a non-null result is no failure. Status FAIL, code 300 or a null result each
 * counts as a failure.
 */
package io.github.calvonix.poeditor.client

import io.github.calvonix.poeditor.client.api.projects.response.ProjectResponse
import io.github.calvonix.poeditor.client.util.json
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PoeditorResponeTest {
    private fun isFailure(status: String, code: Int, result: String = """{"projects":[{"id":1,"name":"App","open":1}]}""") =
        json.decodeFromString<PoeditorRespone<ProjectResponse>>(
            """{"response":{"status":"$status","code":"$code","message":"OK"},"result":$result}"""
        ).isFailure

    @Test
    fun isFailureFollowsStatusCodeAndResult() {
        assertFalse(isFailure("success", 200))
        assertTrue(isFailure("FAIL", 200))
        assertTrue(isFailure("success", 300))
        assertTrue(isFailure("success", 200, "null"))
    }
}
