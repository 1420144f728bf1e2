/*
 * Connects JavaScript in a WebView to the SDK under the name CymeNiaMobileSDK. Page code calls
 * conversion, emit and page with JSON strings, and each call is checked and handed to the
 * listener. For emit and page, the listener's ack sends the reply back to the page through a
 * page-side dispatch call keyed by the message id. Scripts are base64-wrapped and posted to the
 * WebView's queue. attach must succeed before any reply can reach the page.
 */
package cymenia.ui

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.campaign.CampaignMessage
import app.core.Logger
import encoding.encodeJson
import encoding.toBase64
import io.socket.client.Ack
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

open class WebViewBridge(private var listener: BridgeListener) {

    interface BridgeListener {
        @Throws(JSONException::class)
        fun onConversion(attr: String)
        fun onEmit(event: String, arg: Any?, ack: Ack?)
        @Throws(IOException::class, JSONException::class)
        fun onPage(initDataString: String, ack: Ack)
    }

    /**
     * Stays null until attach succeeds. While it is null, runScript does nothing, so replies are
     * dropped.
     */
    private var webView: WebView? = null

    companion object {
        private const val BRIDGE_KEY: String = "CymeNiaMobileSDK"
    }

    /**
     * Called from page JavaScript. A missing or empty data field is ignored, and parse errors are
     * logged rather than passed back to the page.
     */
    @JavascriptInterface
    fun conversion(argString: String?) {
        if(argString == null) {
            Log.w("CymeNia", "Conversion data is null")
            return
        }

        try {
            val jObj = JSONObject(argString)
            // optString gives an empty string when data is absent, so absent and empty values are
            // handled alike.
            val hasValue = jObj.optString("data").isNotEmpty()
            if (hasValue) {
                val data = jObj.optString("data")
                listener.onConversion(data)
            }
        } catch (e: Exception) {
            Logger.error("CymeNia", e.message)
        }
    }

    @JavascriptInterface
    fun emit(argString: String?) {
        if(argString == null) {
            Log.w("CymeNia", "Emit data is null")
            return
        }

        // Messages that fail to parse are dropped without a log entry.
        val message = CampaignMessage.parse(argString) ?: return

        // With an id the page expects a reply, so the ack sends the response back under that id.
        // Without an id the event is sent with no ack.
        message.id?.let {
            listener.onEmit(message.event, message.data) { os -> onEmitAck(message, os) }
        } ?: run {
            listener.onEmit(message.event, message.data, null)
        }
    }

    private fun onEmitAck(arg: CampaignMessage, os: Array<Any?>) {
        // Only the first ack argument goes back to the page, as a JSONObject or null.
        val ack = os[0] as JSONObject?
        dispatchAck(arg.id, ack)
    }

    @JavascriptInterface
    fun page(argString: String?) {
        if(argString == null) {
            Log.w("CymeNia", "Page data is null")
            return
        }

        try {
            val jObj = JSONObject(argString)

            // Both id and data must be non-empty. The id later tags the ack so the page can match
            // the reply.
            val hasValue1 = jObj.optString("id").isNotEmpty()
            if(hasValue1 == false) {
                Log.w("CymeNia", "Page data id is null or empty")
                return
            }

            val hasValue2 = jObj.optString("data").isNotEmpty()
            if(hasValue2 == false) {
                Log.w("CymeNia", "Page init data is null")
                return
            }

            val data = jObj.optString("data")
            listener.onPage(data) { os -> onPageAck(jObj, os) }
        } catch (e: Exception) {
            Logger.error("CymeNia", e.message)
        }
    }

    @SuppressLint("AddJavascriptInterface")
    fun attach(webView: WebView) {


        // Both DOM storage and JavaScript must already be enabled. If either is off, the bridge is
        // not registered and webView stays null.
        if(webView.settings.domStorageEnabled == false) {
            Log.w("CymeNia", "DOM storage is not enabled for the WebView")
            return
        }

        if(webView.settings.javaScriptEnabled == false) {
            Log.w("CymeNia", "JavaScript is not enabled for the WebView")
            return
        }

        webView.addJavascriptInterface(this, BRIDGE_KEY)
        this.webView = webView
    }

    private fun onPageAck(arg: JSONObject, os: Array<Any?>) {
        val ack = os[0] as JSONObject?
        val id = arg.optString("id")
        dispatchAck(id, ack)
    }

    private fun dispatchAck(id: String?, res: JSONObject?) {
        // The reply is encoded before it is placed inside single quotes in the script. A null
        // reply becomes the text null.
        val encodedAck = res?.toString()?.encodeJson()
        runScript("__zc.socket.dispatch('$id', '$encodedAck')")
    }

    private fun runScript(script: String) {
        // Posting runs the script on the WebView's UI thread, because bridge calls arrive on a
        // different thread.
        webView?.post {
            evalScript(script)
        }
    }

    private fun evalScript(script: String) {
        webView?.let {
            // Base64 keeps quotes and other special characters in the script intact inside the
            // javascript: URL, and atob decodes it in the page.
            val encodedScript = script.toBase64()
            it.loadUrl("javascript: eval(atob('$encodedScript'))")
        }
    }
}
