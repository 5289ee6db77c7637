package me.tordaza.moon.convertor

import me.tordaza.moon.provider.BodyConverterProvider
import java.lang.reflect.Type

/**
 * Converts an event body from F to T.
 */
fun interface EventConvertor<F, T> {
    operator fun invoke(value: F): T

    /**
     * Makes converters for the types it takes; null means that it does not take the type.
     */
    interface Factory {
        fun fromEvent(
            type: Type,
            annotations: Array<out Annotation>,
            converterProvider: BodyConverterProvider
        ): EventConvertor<String, *>?

        fun toEvent(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            converterProvider: BodyConverterProvider
        ): EventConvertor<Any?, String>?
    }
}
