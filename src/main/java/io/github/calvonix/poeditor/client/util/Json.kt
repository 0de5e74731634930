package io.github.calvonix.poeditor.client.util

import io.ktor.http.formUrlEncode
import kotlinx.serialization.json.Json

// The API sends more keys than the response classes hold.
internal val json = Json { ignoreUnknownKeys = true }

// Pairs whose value is null are left out, so optional parameters can be passed as null.
internal fun Map<String, String?>.toFormData(): String =
    mapNotNull { (key, value) -> value?.let { key to it } }.formUrlEncode()
