/*
 * Hands an events string to the platform JobScheduler, which runs SilentPushEventJobService once
 * any network is up and passes it the string in its extras under "events". Blank input or the text
 * "[]" is skipped, and scheduling errors are caught and logged.
 */
package com.minevel.aiqua.sdk

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import app.core.Logger

class EventJobScheduler(private val context: Context) : EventScheduler {
    /**
     * Initial retry delay; under the exponential policy retries wait about 30 s, then 60 s, then
     * 120 s.
     */
    private val backoffMillis: Long = 30_000 // 30 sec

    override fun scheduleEvents(events: String?) {
        if (events.isNullOrEmpty() || events == "[]") {
            Logger.w("There are no events in data, skip it")
            return
        }

        try {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val bundle = PersistableBundle().apply {
                putString("events", events)
            }
            // The fixed job id means a new call replaces any pending job instead of adding a
            // second one.
            val jobInfo = JobInfo.Builder(73635610, ComponentName(context, SilentPushEventJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .setBackoffCriteria(backoffMillis, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .build()
            val resultCode = jobScheduler.schedule(jobInfo)
            if (resultCode == JobScheduler.RESULT_SUCCESS) {
                Logger.i("Job scheduled successfully")
            } else {
                Logger.w("Job scheduling failed")
            }
        } catch (e: Exception) {
            Logger.e(e, "Failed to init JobScheduler or schedule the job")
        }
    }
}
