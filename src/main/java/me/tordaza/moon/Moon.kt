/*
 * Wraps a Socket.IO client socket so events are sent and received as typed values. The converter
 * factories are asked in list order for a converter. `emit` turns a value into a string body, logs
 * it with "-->" and emits it. `on` registers a listener that stringifies the first argument, logs
 * it with "<--" and converts it before calling back.
 */
package me.tordaza.moon

import io.socket.client.Socket
import me.tordaza.moon.convertor.EventConvertor
import me.tordaza.moon.provider.BodyConverterProvider
import java.lang.reflect.Type

/**
 * Sends and receives a socket's events as typed values through its converter factories.
 */
class Moon(
    val socket: Socket,
    private val logger: Logger,
    private val converterFactories: List<EventConvertor.Factory>
) : BodyConverterProvider {
    companion object

    /**
     * The default type is the value's runtime class, which drops generic arguments, so pass an
     * explicit Type for values like List<Note>.
     */
    fun emit(event: String, value: Any, type: Type = value.javaClass) {
        // Lookup runs on every call and throws before anything is logged or sent.
        val converter = converter(type) { it.toEvent(type, emptyArray(), emptyArray(), this) }
        val body = converter(value)
        logger.log("--> $event $body")
        socket.emit(event, body)
    }

    /**
     * The converter is chosen once here, so a missing one fails at registration rather than when
     * an event arrives.
     */
    fun <T> on(event: String, type: Type, listener: (T) -> Unit) {
        val converter = converter(type) { it.fromEvent(type, emptyArray(), this) }
        // Only args[0] is read, and T is cast unchecked, so a wrong type surfaces inside the
        // listener.
        socket.on(event) { args ->
            val body = args[0].toString()
            logger.log("<-- $event $body")
            @Suppress("UNCHECKED_CAST")
            listener(converter(body) as T)
        }
    }

    /**
     * The first factory returning non-null wins, so earlier factories shadow later ones for the
     * same type.
     */
    private fun <C> converter(type: Type, make: (EventConvertor.Factory) -> C?): C {
        return converterFactories.firstNotNullOfOrNull(make) ?: throw IllegalArgumentException("No converter factory takes $type")
    }

    /**
     * Creates a Moon; the extensions in MoonX.kt create its socket from an address.
     */
    class Factory {
        fun create(socket: Socket, logger: Logger, vararg converterFactories: EventConvertor.Factory): Moon {
            return Moon(socket, logger, converterFactories.toList())
        }
    }
}
