/*
 * A JobService that checks geofencing capability when its job starts, asks the SDK singleton to
 * fetch server data with that flag, and finishes the job at once without rescheduling. Any
 * exception is logged and makes onStartJob return false.
 */
package com.minevel.aiqua.sdk;

import app.geofence.GeofenceSupport;
import app.location.LocationManager;
import app.core.Logger;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            Logger.d("starting intent for fetching campaigns");
            LocationManager activityInfo = new LocationManager(this);
            GeofenceSupport geofenceSupport = new GeofenceSupport(this, activityInfo);
            Boolean isGeofencingCapable = geofenceSupport.isGeofencingCapable();
            AiquaSdk eventTracker = AiquaSdk.getInstance(getApplication());
            eventTracker.fetchServerData(Boolean.TRUE, isGeofencingCapable, null);
            // The fetch is asynchronous, so the job is marked finished before the server data
            // arrives.
            jobFinished(jobParameters,false);
            return true;
        } catch (Exception e) {
            Logger.severe(e, "Exception in starting intent for fetching user server data and notification");
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
