/*
 * Named string values that can be stored, read, checked and removed.
 */
package iron

interface Storage {
    fun put(name: String, value: String)
    fun get(name: String): String?
    fun clear()
    fun remove(name: String)
    fun contains(name: String): Boolean
}
