package io.github.calvonix.poeditor.client.plugin

import io.ktor.client.plugins.api.createClientPlugin
import org.slf4j.Logger

internal class CallLoggerConfig(var logger: Logger? = null)

// Logs each call's method, URL and status at info level, but no body: the API token travels in it.
internal val callLoggerPlugin = createClientPlugin("CallLogger", ::CallLoggerConfig) {
    val logger = pluginConfig.logger
    onResponse { logger?.info("{} {} -> {}", it.call.request.method.value, it.call.request.url, it.status) }
}
