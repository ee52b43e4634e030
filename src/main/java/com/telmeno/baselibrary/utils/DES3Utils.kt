package com.telmeno.baselibrary.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

/**
 * 3DES（DESede/ECB/PKCS5Padding）加密，结果为 Base64 文本
 */
object DES3Utils {

    private const val ALGORITHM = "DESede"
    private const val TRANSFORMATION = "DESede/ECB/PKCS5Padding"

    /**
     * The 24-byte key. Taken from the system property telmeno.des3.key when it is set, so a run can
     * use the same key as the server it talks to.
     */
    var secretKey: String = System.getProperty("telmeno.des3.key") ?: "telmeno-local-3des-key!!"

    /**
     * Equal input gives equal output (ECB), so a stored encrypted password can be compared as is.
     */
    fun encryptMode(src: String, key: String = secretKey): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKeyOf(key))
        val encrypted = cipher.doFinal(src.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    fun encrypt(src: String, key: String = secretKey): String = encryptMode(src, key)

    private fun secretKeyOf(key: String) =
        SecretKeyFactory.getInstance(ALGORITHM).generateSecret(DESedeKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(24)))
}
