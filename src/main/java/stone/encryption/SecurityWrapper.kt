/*
 * Keeps one process-wide EncryptionUtil, built by init from the Application context, and has it
 * create its master key right after construction.
 */
package stone.encryption

import android.app.Application
import android.content.Context
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException
import stone.utils.encryption.EncryptionUtil

object SecurityWrapper {

    /**
     * Stays null until init succeeds; each further init call replaces it and calls createMasterKey
     * again.
     */
    internal var encryptionUtil: EncryptionUtil? = null

    /**
     * @param applicationContext the context from `Application`, can't be `Activity` context
     * otherwise it will throw an exception
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class
    )
    fun init(applicationContext: Context) {
        // Any other Context, such as an Activity, throws InvalidParameterException and leaves
        // encryptionUtil as it was.
        if (applicationContext is Application) {
            encryptionUtil = EncryptionUtil(applicationContext)
            encryptionUtil?.createMasterKey()
        } else {
            throw InvalidParameterException(
                "Parameter [applicationContext: Context] should be an Application instance."
            )
        }
    }

}
