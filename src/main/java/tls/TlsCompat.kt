package tls

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * Sockets with TLS 1.2, which API 25 and older do not turn on by default.
 */
object TlsCompat {
    @JvmStatic
    fun socketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLSv1.2").apply { init(null, null, null) }.socketFactory
}
