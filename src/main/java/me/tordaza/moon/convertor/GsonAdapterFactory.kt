/*
 * Builds Gson-backed event convertors from a reflected Type: fromEvent wraps that type's adapter
 * to parse incoming JSON strings, and toEvent wraps it to write outgoing values as JSON. The
 * annotations and the provider are not used, so only the type and the Gson instance shape the
 * result.
 */
package me.tordaza.moon.convertor

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import me.tordaza.moon.provider.BodyConverterProvider
import java.lang.reflect.Type

class GsonAdapterFactory(private val gson: Gson) : EventConvertor.Factory {
    constructor() : this(Gson())

    override fun fromEvent(
        type: Type,
        annotations: Array<out Annotation>,
        converterProvider: BodyConverterProvider
    ): EventConvertor<String, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return DeserializationStrategyConverter(adapter)
    }

    override fun toEvent(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        converterProvider: BodyConverterProvider
    ): EventConvertor<Any?, String> {
        // The adapter's element type is only known at runtime, so it is widened to accept any value
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return SerializationStrategyConverter(adapter)
    }
}

/**
 * Lets an already configured Gson, with any adapters registered on it, serve directly as the
 * convertor factory.
 */
inline fun Gson.asConverterFactory(): EventConvertor.Factory {
    return GsonAdapterFactory(this)
}
