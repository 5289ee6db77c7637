/*
 * Writes a T as a JSON string through the wrapped Gson TypeAdapter's toJson.
 */
package me.tordaza.moon.convertor

import com.google.gson.TypeAdapter

class SerializationStrategyConverter<T>(private val adapter: TypeAdapter<T>) : EventConvertor<T, String> {
    override fun invoke(value: T): String {
        return adapter.toJson(value)
    }
}
