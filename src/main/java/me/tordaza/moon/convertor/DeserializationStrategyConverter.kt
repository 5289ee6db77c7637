/*
 * Turns a JSON string into a T by handing it to the wrapped Gson TypeAdapter's fromJson.
 */
package me.tordaza.moon.convertor

import com.google.gson.TypeAdapter

class DeserializationStrategyConverter<T>(private val adapter: TypeAdapter<T>) : EventConvertor<String, T> {
    override fun invoke(value: String): T {
        return adapter.fromJson(value)
    }
}
