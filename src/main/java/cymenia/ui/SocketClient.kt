/*
 * Wraps a Socket.IO client whose URL path is the API key and exposes the campaign SDK's named
 * events. Listeners register for connection and campaign events, and outgoing data is serialized
 * to JSON and emitted. A ready flag gates conversions: sendInit and disconnect clear it, and the
 * init ack sets it. queueConversion keeps only the latest conversion and emits it once ready,
 * either right away or from the init ack.
 */
package cymenia.ui

import android.util.Log
import app.campaign.CampaignAttributes
import app.campaign.CampaignInteractionEvent
import app.campaign.InitData
import com.google.gson.Gson
import com.minevel.common.json.serialization.serialize
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import org.json.JSONArray
import org.json.JSONObject

open class SocketClient @Throws(URISyntaxException::class) constructor(apikey: String) {

    private var forceNew = false
    private val transports = arrayOf("websocket", "polling")

    interface SocketListener {
        fun onConnect()
        fun onReceive(attributes: CampaignAttributes)
        fun onReply(reply: JSONObject)
    }

    private val socket: Socket
    private var pendingConversion: JSONObject? = null
    /**
     * Written in the init ack callback and in sendInit and disconnect, and read by
     * flushPendingConversion, which can run on different threads.
     */
    @Volatile private var ready = false

    init {
        val options = IO.Options().apply {
            forceNew = this@SocketClient.forceNew
            transports = this@SocketClient.transports
        }
        // The API key becomes the path of the socket URL, and a key that makes the URL invalid
        // throws URISyntaxException.
        socket = IO.socket("https://socket-host.example/${apikey}", options)
    }

    fun subscribeConnection(listener: SocketListener) {
        socket.apply {
            on("connect") { os ->
                Log.d("AIDConnectivity", "connect")

                listener.onConnect()
            }
            on("connect_error") { os ->
                Log.d("AIDConnectivity", "connect_error")
            }
            on("reconnect") { os ->
                Log.d("AIDConnectivity", "reconnect")

                // Reconnects call onConnect too, so the listener's connect logic runs each time
                // the link comes back.
                listener.onConnect()
            }
            connect()
        }
    }


    fun disconnect() {
        ready = false
        // off() with no arguments drops every handler registered by subscribeConnection and
        // subscribeCampaign, so they have to be registered again.
        socket.off()
        socket.disconnect()
    }

    fun subscribeCampaign(listener: SocketListener) {
        socket.apply { on("ReceiveCampaign") { os ->
            Log.d("AIDConnectivity", "ReceiveCampaign")
            // The payload is first echoed back as campaign_receive, then parsed with Gson into
            // CampaignAttributes for the listener.
            val json = os[0] as JSONObject

            sendCampaignReceive(json)
            val jsonString = json.toString()

            val attributes = Gson().fromJson(jsonString.reader(), CampaignAttributes::class.java)
            listener.onReceive(attributes)
        }}
    }

    fun sendUserBehavior(behaviors: JSONArray) {
        emitEvent("user_behavior", behaviors)
    }

    fun sendCampaignEvent(interactionEvent: CampaignInteractionEvent) {
        val json = JSONObject(serialize(interactionEvent))
        socket.emit("campaign_event", json)
    }

    private fun sendCampaignReceive(attributes: JSONObject) {
        socket.emit("campaign_receive", attributes)
    }

    fun queueConversion(data: JSONObject) {
        // A new conversion replaces any unsent one, so only the latest is delivered.
        synchronized(this) { pendingConversion = data }
        flushPendingConversion()
    }

    fun emitEvent(event: String, arg: Any?, ack: Ack? = null) {
        socket.emit(event, arg, ack)
    }

    fun sendInit(initData: InitData, listener: SocketListener) {
        // Cleared so that conversions queued during init wait for the ack instead of going out
        // before it.
        ready = false
        val json = JSONObject(serialize(initData))

        emitEvent("init", json) { os ->
            ready = true
            val reply = os[0] as JSONObject
            listener.onReply(reply)
            // Sends any conversion that was queued while init was pending.
            flushPendingConversion()
        }
    }

    fun saveCampaign(attributes: CampaignAttributes) {
        val json = serialize(attributes)
        emitEvent("save_campaign", json, null)
    }

    private fun flushPendingConversion() {
        if (!ready) return
        // Taking and clearing under the lock means a queued conversion is emitted at most once,
        // even when two flushes run together.
        val conversion = synchronized(this) {
            pendingConversion.also { pendingConversion = null }
        }
        conversion?.let {
            emitEvent("conversion", it, null)
        }
    }
}
