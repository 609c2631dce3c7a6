package br.com.calnolio.sdk.android.infrastructure.http.connection.impl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * A [HostnameVerifier] class that wraps another [HostnameVerifier] instance and verifies the
 * specified hostname override instead of the actual hostname
 */
internal class HostnameOverrideVerifier(
  private val hostnameOverride: String,
  private val delegate: HostnameVerifier
) : HostnameVerifier {
  /**
   * Returns the delegate's result. The actual hostname is only logged, so the certificate must
   * match hostnameOverride.
   */
  override fun verify(hostname: String?, session: SSLSession?): Boolean {
    RealConnection.logger.debug("hostnameVerifier: hostname = $hostname, override = $hostnameOverride")
    // The delegate checks the overridden hostname instead of the actual one
    return delegate.verify(hostnameOverride, session)
  }
}
