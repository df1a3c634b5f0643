/*
 * Keeps one typed value under a single id. Writing turns the value into a string with the
 * converter, then into bytes with the codec, encrypts the bytes with the cipher and stores them as
 * Base64 text. Reading undoes these steps in reverse order. The id names both the storage entry
 * and the cipher's key, so delete clears both.
 */
package iron

import android.util.Base64
import android.util.Log

data class Iron<T>(
    private val id: String,
    private val converter: Converter<T>,
    private val codec: Codec,
    private val cipher: Cipher,
    private val storage: Storage
) {

  fun write(value: T) {
    // Passes false, so a key the cipher creates for this write does not require user
    // authentication.
    write(value, false)
  }

  fun write(value: T, userAuthenticationRequired: Boolean) {
    val serializedString = converter.convert(value)
    val bytes = codec.encode(serializedString)
    Log.e("ccc", bytes.toString())
    val cipherText = cipher.encrypt(id, bytes, userAuthenticationRequired)
    Log.e("ddd", cipherText.toString())
    storage.put(id, Base64.encodeToString(cipherText, Base64.DEFAULT))
  }

  /**
   * Returns null when nothing is stored under id, or when decryption or decoding yields null.
   */
  fun read(): T? {
    val cipherText = storage.get(id)
    if (cipherText != null) {
      val bytes = cipher.decrypt(id, Base64.decode(cipherText, Base64.DEFAULT))
      if (bytes != null) {
        val serializedString = codec.decode(bytes)
        if (serializedString != null) {
          return converter.convert(serializedString)
        }
      }
    }
    return null
  }

  fun exists(): Boolean {
    return storage.contains(id)
  }

  fun delete() {
    cipher.remove(id)
    storage.remove(id)
  }
}
