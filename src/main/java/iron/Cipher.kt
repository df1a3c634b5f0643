/*
 * Encrypts and decrypts bytes per id; decrypt's result is nullable.
 */
package iron

interface Cipher {
    fun encrypt(id: String, bytes: ByteArray, userAuthenticationRequired: Boolean): ByteArray
    fun decrypt(id: String, bytes: ByteArray): ByteArray?
    fun remove(id: String)
}
