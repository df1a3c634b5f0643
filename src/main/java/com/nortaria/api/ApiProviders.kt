package com.nortaria.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.nortaria.api.oauth.OauthStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ApiProviders {

    /**
     * CUFX dates travel as ISO-8601; a byte[] (an artifact) travels as its base64 text, which is
     * kept as is and decoded where the image is read.
     */
    @Provides
    @Singleton
    fun gson(): Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        .registerTypeAdapter(ByteArray::class.java, object : TypeAdapter<ByteArray>() {
            override fun write(out: JsonWriter, value: ByteArray?) {
                out.value(value?.let { String(it, Charsets.US_ASCII) })
            }

            override fun read(reader: JsonReader): ByteArray = reader.nextString().toByteArray(Charsets.US_ASCII)
        }.nullSafe())
        .create()

    @Provides
    @Singleton
    fun oauthStore(): OauthStore = OauthStore()
}
