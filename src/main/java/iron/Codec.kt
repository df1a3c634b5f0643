/*
 * Turns strings into bytes and back; decode's result is nullable.
 */
package iron

interface Codec {
    fun encode(string: String): ByteArray
    fun decode(bytes: ByteArray): String?
}
