/*
 * Converts values of one type to strings and back; GsonFactory's converters write JSON with the
 * given Gson and read it back as the requested class, which may give null.
 */
package iron

import com.google.gson.Gson
import kotlin.reflect.KClass

interface Converter<T> {
    fun convert(value: T): String
    fun convert(string: String): T?

    interface Factory {
        fun <T : Any> create(type: KClass<T>): Converter<T>
    }

    /**
     * Stores values as JSON.
     */
    class GsonFactory(private val gson: Gson) : Factory {
        override fun <T : Any> create(type: KClass<T>): Converter<T> = object : Converter<T> {
            override fun convert(value: T): String = gson.toJson(value)
            override fun convert(string: String): T? = gson.fromJson(string, type.java)
        }
    }
}
