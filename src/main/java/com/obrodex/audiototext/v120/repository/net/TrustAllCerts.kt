/*
 * Implements X509TrustManager by forwarding every check to the platform's default trust manager,
 * so chains are accepted or rejected as the default store decides.
 */
package com.obrodex.audiototext.v120.repository.net

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCerts : X509TrustManager {

    // Validates against the platform's default trust store
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system default trust store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(
        chain: Array<out X509Certificate>?,
        authType: String?
    ) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }


    override fun checkServerTrusted(
        chain: Array<out X509Certificate>?,
        authType: String?
    ) {
        // Returning normally means the server chain is accepted, and a CertificateException from
        // the delegate rejects it.
        defaultTrustManager.checkServerTrusted(chain, authType)
    }


    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
