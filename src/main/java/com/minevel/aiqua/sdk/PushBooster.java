/*
 * Schedules a background job from remote config values and shows notifications for campaigns
 * delivered in a server response. applyConfig copies the enable flag, interval and campaign cap
 * into static fields, then scheduleJob cancels a pending job with the fixed ID when disabled or
 * when its interval differs, and schedules a new one. showCampaignNotifications reads the campaign
 * cap, filters each campaign through the blackout and expiry checks, and hands each remaining
 * message to NotificationJobIntentService. Until applyConfig runs, the cap is 1 and the interval
 * is 0.
 */
package com.minevel.aiqua.sdk;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Logger;
import app.remoteconfig.RemoteConfig;

@Instrumented
public class PushBooster {

    // flag to enable/disable push booster
    public static boolean enabled;

    /**
     * The fixed ID is how later calls find, cancel or replace the job scheduled earlier.
     */
    private static final int JOB_ID_PUSH_BOOSTER = 73635609; //used to schedule the job
    /**
     * A value of zero means scheduleJob schedules nothing.
     */
    private static long intervalMinutes;
    /**
     * Caps how many campaigns are shown from one response; a cap above the array length shows all.
     */
    private static int maxCampaigns = 1;

    @SuppressWarnings("PointlessBooleanExpression")
    private static final boolean assertionsOff = true;
    private static void scheduleJob(Context aContext){
        if(aContext == null){
            return;
        }

        // For example, 60 minutes gives 3,600,000 ms, which is compared with each pending job's
        // interval below.
        final long intervalMillis = intervalMinutes * 60000;

        JobScheduler scheduler = (JobScheduler) aContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (!assertionsOff && scheduler == null){
            throw new AssertionError();
        }
        //noinspection ConstantConditions
        Logger.d("Number of scheduled jobs: %d", scheduler.getAllPendingJobs().size());

        for (JobInfo info: scheduler.getAllPendingJobs()){
            // A job whose interval still matches is left here; scheduling again below with the
            // same ID replaces it.
            if (info.getId() == JOB_ID_PUSH_BOOSTER && (!enabled || info.getIntervalMillis() != intervalMillis)){
                scheduler.cancel(info.getId());
            }
        }

        if (enabled && intervalMillis != 0) {
            ComponentName componentName = new ComponentName(aContext, JobSchedulerService.class);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID_PUSH_BOOSTER, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

            // On Android N and later the job runs once, between 5 minutes and the interval,
            // instead of repeating; older versions get a periodic job at the interval.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                builder.setMinimumLatency(300000) //5 minutes
                        .setOverrideDeadline(intervalMillis);
            } else
                builder.setPeriodic(intervalMillis);

            scheduler.schedule(builder.build());

            Logger.d("scheduled the job to send an event to the server");
        }
    }

    /**
     * A null context only skips scheduling; the fields are still updated.
     */
    static void applyConfig(final Context context, RemoteConfig cnf) {
        enabled = cnf.getEnablePushBooster();
        intervalMinutes = cnf.getPbFetchInterval();
        maxCampaigns = cnf.getPbMaxCampaigns();
        scheduleJob(context);
    }

    /*
     * show the notifications for push_booster campaigns
     */
    public static void showCampaignNotifications(Context context, JSONObject response){
        //parse the push notification campaigns and show the notifications,
        //notification campaign will look like this - response.push_notifications.campaigns
        try {
            //noinspection ConstantConditions
            if (response.has("push_notifications")) {
                JSONObject pushNotifications = response.getJSONObject("push_notifications");
                JSONArray campaigns = pushNotifications.optJSONArray("campaigns");
                // If "campaigns" is absent, optJSONArray gives null and this call throws, which
                // the catch at the end logs.
                int length = campaigns.length();

                // Worked example: with length 5 and maxCampaigns 3, showFirst becomes 2 and
                // indices 2, 1, 0 are shown; with length 2 and a cap of 3, showFirst stays 1 and
                // both are shown; a cap of 0 gives -1 and nothing is shown.
                int showFirst = length - 1; //0-based indexing
                int mC = maxCampaigns;
                if (mC <= length) {
                    showFirst = mC - 1; //display only the first maxCampaigns campaigns
                } //else -> display all the campaigns

                if (showFirst < 0) {
                    return; //do nothing for empty campaigns
                }

                // Walks from the highest selected index down to 0, so campaigns are enqueued in
                // reverse array order.
                for (int i = showFirst; i >= 0; --i) {
                    JSONObject campaign = campaigns.getJSONObject(i);
                    // A campaign without "message" throws here, which stops the loop, so campaigns
                    // at lower indices are not shown.
                    JSONObject message = campaign.getJSONObject("message");

                    if (!isInBlackout(campaign) && !isExpired(campaign)) {
                        if (message == null || message.length() == 0) {
                            Logger.d("message is empty");
                        } else {
                            Bundle params = new Bundle();

                            //serialize the message json to a string and add it to the bundle
                            params.putString("message", JSONObjectInstrumentation.toString(message));
                            //Source key identifier for push events
                            params.putString("aiq_push_source_key", "aiq_source_push_booster");
                            Intent intent = new Intent(context, NotificationJobIntentService.class);
                            intent.setAction("QG");
                            intent.putExtras(params);
                            NotificationJobIntentService.enqueue(context, intent);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any parsing failure ends processing for this response and is only logged.
            Logger.e(e, "Exception in Push Booster");
        }
    }

    //check if this campaign is expired or not
    private static boolean isExpired(final JSONObject campaign){
        // The value is compared with the current time in epoch seconds, so it is an absolute
        // expiry time; zero or missing means the campaign never expires.
        long ttl = campaign.optLong("time_to_live", 0);
        if (ttl > 0){
            long now = System.currentTimeMillis()/1000;
            return now >= ttl;
        }
        return false;
    }

    //check if this campaign is in blackout interval
    //ignore any exception while parsing and return false
    private static boolean isInBlackout(final JSONObject campaign){
        boolean result = false;
        if (campaign.has("blackout")){
            try {
                JSONObject blackout = campaign.getJSONObject("blackout");
                //both the values are assumed to be in utc
                String start = blackout.optString("start", "0000");
                String end = blackout.optString("end", "0000");
                // Equal start and end, including both missing and defaulting to "0000", mean there
                // is no blackout.
                if (start.isEmpty() || end.isEmpty() || start.equalsIgnoreCase(end)){
                    return result;
                }

                long s = Long.parseLong(start);
                long e = Long.parseLong(end);

                DateFormat df = new SimpleDateFormat("HHmm", Locale.ENGLISH);
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The current UTC time is formatted as HHmm and read as a number, so 09:05 becomes
                // 905 and compares directly with start and end.
                long now = Long.parseLong(df.format(Calendar.getInstance().getTime()));

                // When start is later than end, the window wraps past midnight: with start 2200
                // and end 0600, now 2330 or 400 is in blackout and 1200 is not; otherwise now must
                // lie within start to end inclusive.
                boolean e2s = s > e;
                boolean ge = now >= s;
                boolean le = now <= e;

                if (e2s) {
                    result = ge || le;
                } else {
                    result = ge && le;
                }

            } catch (Exception e){
                // ignored
            }
        }

        return result;
    }
}
