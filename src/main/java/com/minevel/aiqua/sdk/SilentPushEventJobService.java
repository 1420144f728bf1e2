/*
 * Uploads the events carried by a silent push: onStartJob parses the "events" extra as a JSON
 * array, queues each object with the SDK and flushes them together.
 */
package com.minevel.aiqua.sdk;

import android.app.job.JobParameters;
import android.app.job.JobService;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.Logger;

/**
 * Uploads the events a silent push carried (EventJobScheduler's job, extra "events": a JSON array
 * of events).
 */
public class SilentPushEventJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        String events = params.getExtras().getString("events");
        try {
            JSONArray array = new JSONArray(events);
            AiquaSdk sdk = AiquaSdk.getInstance(this);
            for (int i = 0; i < array.length(); i++) {
                sdk.enqueueEvent(array.getJSONObject(i));
            }
            sdk.flushEvents();
        } catch (JSONException e) {
            Logger.e(e, "Invalid silent push events: %s", events);
        }
        // All work runs synchronously here, so false reports the job as finished; onStopJob's
        // false asks for no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
