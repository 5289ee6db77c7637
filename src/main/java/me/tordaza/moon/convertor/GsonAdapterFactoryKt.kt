@file:JvmName("GsonAdapterFactoryKt")

package me.tordaza.moon.convertor

import com.google.gson.Gson

/**
 * Shorthand that wraps this Gson instance, with its configuration, in a converter factory.
 */
inline fun Gson.asConverterFactory(): EventConvertor.Factory {
    return GsonAdapterFactory(this)
}
