/*
 * Enumerates the numpad keys: each digit key carries the text it types, and the back key carries
 * none.
 */
package com.zennolor.android.iris.numpad

enum class NumpadButton(val asString: String?) {
    BUTTON_0("0"),
    BUTTON_1("1"),
    BUTTON_2("2"),
    BUTTON_3("3"),
    BUTTON_4("4"),
    BUTTON_5("5"),
    BUTTON_6("6"),
    BUTTON_7("7"),
    BUTTON_8("8"),
    BUTTON_9("9"),
    BUTTON_00("00"),
    BUTTON_BACK(null);

    /**
     * Returns the key's text, so BUTTON_00 gives "00"; BUTTON_BACK throws because it has no text.
     */
    override fun toString(): String {
        return if (asString != null) {
            asString
        } else {
            throw IllegalArgumentException("This enum doesn't have a string representation " +
                    "and this case must be handled before calling NumpadButton.toString()")
        }
    }
}
