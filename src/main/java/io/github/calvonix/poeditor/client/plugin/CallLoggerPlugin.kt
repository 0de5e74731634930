package io.github.calvonix.poeditor.client.plugin

import io.ktor.client.plugins.api.createClientPlugin
import org.slf4j.Logger

internal class CallLoggerConfig {
    var logger: Logger? = null
}

/**
 * Logs each call once at info level with its method, URL and response status. Bodies are never
 * logged, since the API token travels in them.
 */
internal val callLoggerPlugin = createClientPlugin("CallLogger", ::CallLoggerConfig) {
    val logger = pluginConfig.logger ?: return@createClientPlugin
    onResponse { response ->
        val request = response.call.request
        logger.info("{} {} -> {}", request.method.value, request.url, response.status)
    }
}
