/*
 * Builds Iron stores, each binding a storage key to a converter made for the target class, a
 * codec, a cipher and a storage. The reified overload serves Kotlin callers and the Class overload
 * serves Java callers; both build the same Iron.
 */
package iron

data class Furnace(val converterFactory: Converter.Factory) {

  inline fun <reified T : Any> smelt(
      cipher: iron.Cipher,
      storage: Storage,
      key: String,
      codec: Codec = DefaultCodec()
  ): Iron<T> {
    return Iron(key, converterFactory.create(T::class), codec, cipher, storage)
  }

  @JvmOverloads
  fun <T : Any> smelt(
      clazz: Class<T>,
      cipher: iron.Cipher,
      storage: Storage,
      key: String,
      codec: Codec = DefaultCodec()
  ): Iron<T> {
    return Iron(key, converterFactory.create(clazz.kotlin), codec, cipher, storage)
  }

  /**
   * Encodes strings as UTF-8 bytes and decodes them the same way, so decode(encode(s)) returns s.
   */
  class DefaultCodec : Codec {

    override fun encode(string: String): ByteArray {
      return string.toByteArray()
    }

    override fun decode(bytes: ByteArray): String {
      return String(bytes)
    }
  }

}
