/*
 * Runs a netty-socketio server on a local free port that echoes "notes" events back to the sender.
 * A Moon with a Gson converter factory round-trips a list of Note through it and logs the outgoing
 * line. A Moon with no factories must refuse to emit.
 */
package me.tordaza.moon.convertor

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.tordaza.moon.Logger
import me.tordaza.moon.Moon
import me.tordaza.moon.create
import me.tordaza.moon.factory
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class MoonTest {
    data class Note(val id: Int, val text: String)

    @Test
    fun emitsAndReceivesTypedEventsThroughGson() {
        /**
         * Port 0 makes the OS pick a free port; the probe socket is closed so the server can bind
         * it.
         */
        val port = ServerSocket(0).use { it.localPort }
        val server = SocketIOServer(Configuration().apply { hostname = "127.0.0.1"; this.port = port })
        /**
         * Echoing to the same client means the Moon's own listener receives exactly what it
         * emitted.
         */
        server.addEventListener("notes", String::class.java) { client, body, _ -> client.sendEvent("notes", body) }
        server.start()
        val lines = LinkedBlockingQueue<String>()
        val moon = Moon.factory().create("http://127.0.0.1:$port", Logger { lines.add(it) }, Gson().asConverterFactory())
        try {
            // The TypeToken keeps the List<Note> element type, which value.javaClass alone would
            // lose.
            val type = object : TypeToken<List<Note>>() {}.type
            val received = LinkedBlockingQueue<List<Note>>()
            // The listener is registered before connecting so the echo cannot arrive unheard.
            moon.on<List<Note>>("notes", type) { received.add(it) }
            moon.socket.connect()
            val notes = listOf(Note(1, "a"), Note(2, "b"))
            moon.emit("notes", notes, type)
            // This waits up to 10 seconds; a timeout yields null and fails the comparison.
            assertEquals(notes, received.poll(10, TimeUnit.SECONDS))
            // No wait is needed, because emit logs before sending, so the "-->" line is queued
            // ahead of the "<--" line.
            assertEquals("--> notes [{\"id\":1,\"text\":\"a\"},{\"id\":2,\"text\":\"b\"}]", lines.poll())
        } finally {
            // Cleanup runs even when an assertion fails, so the server never outlives the test.
            moon.socket.disconnect()
            server.stop()
        }
    }

    @Test
    fun emitWithoutConverterFactoryThrows() {
        // Nothing connects to port 1, because emit throws at converter lookup before the socket is
        // used.
        val moon = Moon.factory().create("http://127.0.0.1:1", Logger { })
        assertFailsWith<IllegalArgumentException> { moon.emit("notes", "a") }
    }
}
