package io.github.calvonix.poeditor.client.util

import kotlinx.serialization.json.Json

// The API sends more keys than the response classes hold.
internal val json = Json { ignoreUnknownKeys = true }
