/*
 * Error raised for both HTTP and API-level failures, exposing the code and message separately.
 */
package io.github.calvonix.poeditor.client

import io.ktor.http.HttpStatusCode

class PoeditorException internal constructor(
    val errorCode: Int,
    val errorMessage: String,
) : RuntimeException("$errorCode, $errorMessage") {
    constructor(status: HttpStatusCode) : this(status.value, status.description)
}
