/*
 * Replaces the set of geofences registered with the Play Services geofencing client and reports
 * the outcome. An update runs on its own coroutine on the injected dispatcher. It first removes
 * every geofence tied to the shared broadcast PendingIntent, and only when that removal succeeds
 * does it register the new list, one geofence per request, and then track an update event. A
 * failure on a single geofence is tracked as a separate event with its id, name and error name,
 * and the remaining geofences are still tried. The JSON entry point parses the payload, starts the
 * update and saves the parsed list through the storage.
 */
package app.geofence

import android.content.Context
import app.core.Logger
import app.model.CircularGeofence
import com.minevel.aiqua.sdk.AiquaSdk
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

internal class GeofenceManager(
    private val context: Context,
    private val geofencingClient: GeofencingClient,
    private val dispatcher: CoroutineDispatcher,
    private val geofenceStorage: GeofenceStorage
) {
    /**
     * Wires the platform geofencing client, Dispatchers.IO and file-backed storage into the
     * primary constructor.
     */
    constructor(context: Context) : this(
        context,
        LocationServices.getGeofencingClient(context),
        Dispatchers.IO,
        FileGeofenceStorage(context)
    )

    fun updateGeofences(circularGeofences: List<CircularGeofence>) {
       // Each call starts a new scope that is not kept or cancelled here, so this method returns
       // at once and the update finishes in the background.
       CoroutineScope(dispatcher).launch {
            // If removal fails, the new list is not registered and no update event is sent.
            if (deregisterGeofences()) {
                registerGeofences(circularGeofences)
                sendGeofenceUpdatedEvent()
            }
        }.invokeOnCompletion {
            Logger.instance.info("Job for updating geofences is done")
        }
    }

    fun updateFromJson(jsonObject: JSONObject) {
        parseGeofences(jsonObject)?.also {
            updateGeofences(it)
            // Saving runs right after the launch, not after registration, so the stored list is
            // the parsed one even if registration later fails. A payload without a geofencing
            // object gives null, which skips both steps.
            geofenceStorage.saveGeofences(it)
        }
    }

    /**
     * @return true: geofence removal is succeeded. Otherwise, false.
     */
    private suspend fun deregisterGeofences(): Boolean {
        return try {
            val geofencePendingIntent = PendingIntentFactory.getGeofencePendingIntent(context)
            // Removing by PendingIntent drops every geofence registered with it, which is why
            // removal and registration obtain the intent from the same factory.
            val task = geofencingClient.removeGeofences(geofencePendingIntent)
            if (task != null) {
                // await suspends until the task completes and throws if the task failed; the catch
                // below turns that into false.
                task.await()
                Logger.instance.info("Geofences have been successfully removed")
                true
            } else {
                Logger.instance.warn("The task for removing geofences is null")
                false
            }
        } catch (e: Exception) {
            Logger.instance.error(e, "Exception occurred when removing geofences: ${e.message}")
            false
        }
    }

    private suspend fun registerGeofences(circularGeofences: List<CircularGeofence>) {
        if (circularGeofences.isEmpty()) {
            Logger.instance.warn("Geofence array is empty, skip registering")
            return
        }
        try {
            val geofencePendingIntent = PendingIntentFactory.getGeofencePendingIntent(context)
            for (circularGeofence in circularGeofences) {
                // A geofence that cannot be built is skipped without a failure event.
                val geofence = toGeofence(circularGeofence) ?: continue
                // Sending one geofence per request ties an ApiException to the geofence that
                // caused it, so the loop can report that geofence and move on.
                val request = buildGeofencingRequest(listOf(geofence))
                try {
                    val task = geofencingClient.addGeofences(request, geofencePendingIntent)
                    if (task != null) {
                        task.await()
                        Logger.instance.info("Geofence: $geofence has been registered successfully")
                    } else {
                        Logger.instance.warn("The task for adding geofences is null")
                    }
                } catch (e: ApiException) {
                    val errorName = errorCodeToName(e.statusCode)
                    Logger.instance.error(e, "Failed to add geofence: $errorName")
                    reportRegisterFailure(circularGeofence, errorName)
                }
            }
        } catch (e: Exception) {
            Logger.instance.error(e, "Failed to add geofences: ${e.message}")
        }
    }

    private fun toGeofence(circularGeofence: CircularGeofence): Geofence? = try {
        val builder = Geofence.Builder().apply {
            // The numeric id becomes the request id, which identifies this geofence in later
            // transition events.
            setRequestId(circularGeofence.id.toString())
            setCircularRegion(
                circularGeofence.latitude,
                circularGeofence.longitude,
                circularGeofence.radius
            )
            // No expiry is set, so a registration stays until a later update's removal step clears
            // it.
            setExpirationDuration(Geofence.NEVER_EXPIRE)
            setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
        }
        builder.build()
    } catch (e: Exception) {
        Logger.instance.error(e, "Exception occurred when converting CircularGeofence to Geofence")
        null
    }

    private fun buildGeofencingRequest(geofenceList: List<Geofence>): GeofencingRequest {
        val builder = GeofencingRequest.Builder().apply {
            // A device already inside the circle when the geofence is added gets an enter
            // transition right away.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(geofenceList)
        }
        return builder.build()
    }

    private fun sendGeofenceUpdatedEvent() {
        AiquaSdk.getInstance(context).trackEvent("geofence_updated")
    }

    private fun reportRegisterFailure(circularGeofence: CircularGeofence, error: String) {
        val eventParams = JSONObject()
        // put returns the same JSONObject, so the chained calls fill one params object.
        eventParams.put("geofence_id", circularGeofence.id)
            .put("geofence_name", circularGeofence.name)
            .put("error", error)
        AiquaSdk.getInstance(context).trackEventWithParams("geofence_register_failed", eventParams)
    }
}
