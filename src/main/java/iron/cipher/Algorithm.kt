package iron.cipher

import android.security.keystore.KeyProperties

/**
 * A key algorithm with its block mode and padding, as the Android KeyStore names them.
 */
enum class Algorithm(val keyAlgorithm: Value, val blockMode: Value, val padding: Value) {
    RSA_ECB_PKCS1(Value(KeyProperties.KEY_ALGORITHM_RSA), Value(KeyProperties.BLOCK_MODE_ECB), Value(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1));

    val transformation: String
        get() = "${keyAlgorithm.value}/${blockMode.value}/${padding.value}"

    class Value(val value: String)
}
