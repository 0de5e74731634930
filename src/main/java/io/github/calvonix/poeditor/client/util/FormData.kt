package io.github.calvonix.poeditor.client.util

import io.ktor.http.formUrlEncode

// Pairs whose value is null are left out, so optional parameters can be passed as null.
internal fun Map<String, String?>.toFormData(): String =
    mapNotNull { (key, value) -> value?.let { key to it } }.formUrlEncode()
