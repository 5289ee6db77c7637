/*
 * Adds shortcuts that build a Socket.IO client socket from a string or URI, with or without
 * IO.Options, and pass it on to the factory's socket-based create along with the logger and
 * converter factories.
 */
package me.tordaza.moon

import io.socket.client.IO
import io.socket.client.Socket
import me.tordaza.moon.convertor.EventConvertor
import java.net.URI

/**
 * Each call returns a new Factory.
 */
inline fun Moon.Companion.factory(): Moon.Factory {
    return Moon.Factory()
}

/**
 * IO.socket parses the string, so a malformed URI fails here with URISyntaxException before any
 * Moon is built.
 */
fun Moon.Factory.create(uri: String, logger: Logger, vararg converterFactories: EventConvertor.Factory): Moon {
    val socket: Socket = IO.socket(uri)
    return create(socket, logger, *converterFactories)
}

fun Moon.Factory.create(uri: String, opts: IO.Options, logger: Logger, vararg converterFactories: EventConvertor.Factory): Moon {
    val socket: Socket = IO.socket(uri, opts)
    return create(socket, logger, *converterFactories)
}

fun Moon.Factory.create(uri: URI, logger: Logger, vararg converterFactories: EventConvertor.Factory): Moon {
    val socket: Socket = IO.socket(uri)
    return create(socket, logger, *converterFactories)
}

fun Moon.Factory.create(uri: URI, opts: IO.Options, logger: Logger, vararg converterFactories: EventConvertor.Factory): Moon {
    val socket: Socket = IO.socket(uri, opts)
    return create(socket, logger, *converterFactories)
}
