/*
 * Wraps a TLSv1.2 context's socket factory so that every socket it returns has TLSv1.2 among its
 * enabled protocols. socketFactory builds the wrapper. Each createSocket overload delegates to the
 * wrapped factory and then passes the new socket through enableTls12.
 */
package tls

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Sockets with TLS 1.2, which API 25 and older support but do not turn on by default: each socket
 * made here has it enabled.
 */
object TlsCompat {
    /**
     * Each call builds a new SSLContext. The three nulls make init fall back to the installed key
     * manager, trust manager and random source implementations.
     */
    @JvmStatic
    fun socketFactory(): SSLSocketFactory =
        Tls12SocketFactory(SSLContext.getInstance("TLSv1.2").apply { init(null, null, null) }.socketFactory)

    private class Tls12SocketFactory(private val base: SSLSocketFactory) : SSLSocketFactory() {
        override fun getDefaultCipherSuites(): Array<String> = base.defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = base.supportedCipherSuites
        override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
            enableTls12(base.createSocket(s, host, port, autoClose))
        override fun createSocket(host: String, port: Int): Socket = enableTls12(base.createSocket(host, port))
        override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            enableTls12(base.createSocket(host, port, localHost, localPort))
        override fun createSocket(host: InetAddress, port: Int): Socket = enableTls12(base.createSocket(host, port))
        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
            enableTls12(base.createSocket(address, port, localAddress, localPort))

        // Keeps the socket's other enabled protocols and appends TLSv1.2 only when it is missing,
        // so the list never holds it twice. A plain Socket that is not an SSLSocket comes back
        // unchanged.
        private fun enableTls12(socket: Socket): Socket = socket.also {
            if (it is SSLSocket && "TLSv1.2" !in it.enabledProtocols) {
                it.enabledProtocols = it.enabledProtocols + "TLSv1.2"
            }
        }
    }
}
