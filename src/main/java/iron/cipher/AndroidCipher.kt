/*
 * Encrypts and decrypts with an asymmetric key pair kept in the Android KeyStore under each id:
 * encryption uses the public key from the alias's certificate and decryption uses the private key.
 * Both paths first call prepareKeyStore. It generates a new pair when the alias lacks a key or
 * certificate, or when its private key cannot initialize the cipher. One JDK cipher instance is
 * shared and re-initialized on every call, and encrypt and decrypt are synchronized so they don't
 * interleave on it.
 */
package iron.cipher

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import iron.Cipher
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.InvalidKeyException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher as JdkCipher

/**
 * Cipher backed by the Android KeyStore.
 */
class AndroidCipher(
    private val context: Context,
    private val algorithm: Algorithm
): Cipher {

  companion object {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
  }

  @Synchronized override fun encrypt(id: String, bytes: ByteArray, userAuthenticationRequired: Boolean): ByteArray {
    prepareKeyStore(id, userAuthenticationRequired)
    keyStore.load(null)
    // The public key is rebuilt through keyFactory from the certificate's X.509 encoding instead
    // of being taken straight from the certificate.
    jdkCipher.init(JdkCipher.ENCRYPT_MODE, getPublicKey(id))
    return jdkCipher.doFinal(bytes)
  }

  @Synchronized override fun decrypt(id: String, bytes: ByteArray): ByteArray {
    // If the alias holds no usable pair, a fresh pair is generated here, and that new pair cannot
    // decrypt bytes encrypted under the earlier one.
    prepareKeyStore(id)
    keyStore.load(null)
    jdkCipher.init(JdkCipher.DECRYPT_MODE, getPrivateKey(id))
    return jdkCipher.doFinal(bytes)
  }

  override fun remove(id: String) {
    try {
      // Deleting an alias that has no entry leaves the KeyStore unchanged, and any
      // KeyStoreException is ignored.
      keyStore.load(null)
      keyStore.deleteEntry(id)
    } catch (e: KeyStoreException) { }
  }

  /**
   * These initializers run at construction and depend on algorithm, so an unsupported
   * transformation or key algorithm throws when the object is created.
   */
  private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
  private val jdkCipher: JdkCipher = JdkCipher.getInstance(algorithm.transformation)
  private val keyFactory: KeyFactory = KeyFactory.getInstance(algorithm.keyAlgorithm.value)
  private val keyPairGenerator: KeyPairGenerator = KeyPairGenerator.getInstance(algorithm.keyAlgorithm.value, ANDROID_KEY_STORE)

  private fun prepareKeyStore(id: String, userAuthenticationRequired: Boolean = false) {
    keyStore.load(null)
    var privateKey = keyStore.getKey(id, null)
    var publicKey = try {
      keyStore.getCertificate(id)
    } catch (e: KeyStoreException) {
      null
    }

    // A trial init in decrypt mode catches a private key that now throws InvalidKeyException. Both
    // keys are then treated as missing, so a new pair replaces the alias.
    if (privateKey != null && publicKey != null) {
      try {
        jdkCipher.init(JdkCipher.DECRYPT_MODE, privateKey)
      } catch (e : InvalidKeyException) {
        privateKey = null
        publicKey = null
      }
    }

    // userAuthenticationRequired only matters here, when a pair is generated, and an existing pair
    // keeps the setting it was created with.
    if (privateKey == null || publicKey == null) {
      // The two purpose constants are separate bit flags, so adding them sets both bits.
      val keyPairGeneratorSpec = KeyGenParameterSpec.Builder(id, KeyProperties.PURPOSE_ENCRYPT + KeyProperties.PURPOSE_DECRYPT)
          .setBlockModes(algorithm.blockMode.value)
          .setEncryptionPaddings(algorithm.padding.value)
          .setUserAuthenticationRequired(userAuthenticationRequired)
          .build()

      keyPairGenerator.initialize(keyPairGeneratorSpec)
      keyPairGenerator.genKeyPair()
    }
  }

  private fun getPublicKey(alias: String): PublicKey {
    val certificate = keyStore.getCertificate(alias)
    return keyFactory.generatePublic(X509EncodedKeySpec(certificate.publicKey.encoded))
  }

  private fun getPrivateKey(alias: String): PrivateKey {
    // The cast throws if the alias has no key or holds a key that is not private.
    return keyStore.getKey(alias, null) as PrivateKey
  }
}
