/*
 * Keeps a process-wide store of in-app campaigns, picks the first one whose timing, caps, event
 * condition and precondition fit a tracked event, and shows it as a full-size overlay on the
 * resumed activity after the campaign's delay. Payloads enter through processInAppPayload, which
 * sends inbox campaigns to AiqInbox and the rest to updateCampaigns; there they are merged with
 * the display history read back from preferences, and their images are prefetched. matchAndDisplay
 * runs findMatchingCampaign and then a main-thread CountDownTimer that calls showCampaign. Display
 * and close state is written back through saveCampaigns after each change. The activity lifecycle
 * callbacks track the current activity and move a visible overlay onto each newly resumed one.
 */
package com.minevel.aiqua.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.Logger
import app.creative.BadgeSettings
import app.creative.Campaign
import app.creative.InAppCampaign
import app.creative.InAppPayload
import app.creative.WhenCondition
import app.events.DbAdapter
import condition.ConditionMatcher
import app.cache.FileCache
import inapp.InAppTracker
import inbox.AiqInbox
import app.storage.ActivityFlags
import precondition.PreconditionChecker
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Keeps the in-app campaigns, matches them against tracked events and shows them
 * on the current activity.
 */
class InAppManager(
    private val application: Application,
    private val dbAdapter: DbAdapter,
    private val preferenceRepository: ActivityFlags
) : Application.ActivityLifecycleCallbacks {
    /**
     * Maps the integer type of a campaign payload to how it is shown; ControlGroup campaigns are
     * recorded and tracked but get no view, and Inbox campaigns are stored through AiqInbox
     * instead of this manager.
     */
    enum class CampaignType(val type: Int) {
        ControlGroup(0),
        Floating(1),
        Image(2),
        Sized(3),
        Inbox(4),
        Html(5),
        CreativeStudio(6);

        companion object {

            /**
             * Linear search over all constants; returns null for an unknown code, which
             * showCampaign turns into an exception and prefetchImages treats as nothing to fetch.
             */
            @JvmStatic
            fun fromType(type: Int): CampaignType? {
                for (campaignType in values()) {
                    if (campaignType.type == type) {
                        return campaignType
                    }
                }
                return null
            }
        }
    }

    /**
     * The overlay currently attached to an activity, or null; at most one exists because
     * showCampaign removes the old one before attaching a new one.
     */
    private var container: InAppMessageView? = null
    /**
     * Canonical class names of activities on which campaigns must not appear; entries are only
     * added, never removed.
     */
    private val hiddenActivities: MutableSet<String> = LinkedHashSet()
    /**
     * Pending delayed display; a new match cancels it, so only the most recently matched campaign
     * waits to be shown.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Weak, so this long-lived singleton does not keep a finished activity alive; get() can return
     * null once the activity has been collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Active campaigns keyed by notificationId as a string, in insertion order, which decides
     * which campaign wins when several match; null until updateCampaigns first runs.
     */
    private var campaigns: LinkedHashMap<String, InAppCampaign>? = null
    /**
     * Campaigns parsed from stored preferences, used only as merge sources while updateCampaigns
     * runs and set back to null at its end.
     */
    private var historyCampaigns: LinkedHashMap<String, InAppCampaign>? = null
    /**
     * Simple class name of the last activity that was started, resumed or paused;
     * onActivityStopped compares against it.
     */
    private var activityName: String? = null

    /**
     * Drops campaigns whose endTime (in seconds) is already past, then persists the map even when
     * nothing was removed; does nothing while campaigns is null.
     */
    private fun removeExpiredCampaigns() {
        campaigns?.let {
            val iterator = it.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.value.endTime < SdkUtils.currentTimeSeconds()) {
                    iterator.remove()
                }
            }
            saveCampaigns()
        }
    }

    /**
     * Appends the current time in milliseconds to the display history, which the interval and
     * total-cap checks in findMatchingCampaign read, and stores the campaign under its id before
     * saving.
     */
    private fun markCampaignDisplayed(campaign: InAppCampaign) {
        val key = campaign.notificationId.toString()
        campaign.displayHistory.add(System.currentTimeMillis())
        campaign.isShown = true
        // Records the notificationId in SdkUtils as the last notification shown.
        SdkUtils.setLastNotificationTime(application, campaign.notificationId)
        campaigns?.put(key, campaign)
        saveCampaigns()
    }

    /**
     * An empty stored value becomes "[]", which parses to an empty history. The first JSON token
     * picks the format: an object is keyed by id, an array holds campaigns that carry
     * notificationId. Any other value, or a parse error, leaves historyCampaigns unchanged.
     */
    private fun loadCampaignsFromPrefs() {
        val raw = preferenceRepository.campaignHistory().ifEmpty { "[]" }
        try {
            when (val json = JSONTokener(raw).nextValue()) {
                is JSONObject -> loadHistoryFromObject(JSONObject(raw))
                is JSONArray -> loadHistoryFromArray(JSONArray(raw))
            }
        } catch (t: Throwable) {
            Logger.error(t, "Parse JSONString failed.")
        }
    }

    /**
     * Safe to call with no overlay: it detaches the view from its parent, lets it release its
     * resources and clears the field, so a later onActivityResumed has nothing to redisplay.
     */
    fun removeContainer() {
        (container?.parent as? ViewGroup)?.removeView(container)//remove from container if shown
        container?.destroy()//destroy objects
        container = null
    }

    /**
     * Serializes only the map values as a JSON array; ids are rebuilt from each campaign's
     * notificationId when read back. A null map is logged and still written, as the empty array
     * "[]".
     */
    private fun saveCampaigns() {
        if (campaigns == null) {
            Logger.debug("`campaigns` are null")
        }
        try {
            val array = JSONArray()
            campaigns?.forEach { entry ->
                array.put(entry.value.toJson())
            }
            SdkUtils.setStringPreference("campaignIdentifier", array.toString(), application)
        } catch (t: Throwable) {
            Logger.error(t, "Exception in updateCampaigns")
            // Failures are both logged and reported through AiquaSdk.logException, so a write
            // error never reaches the caller.
            AiquaSdk.getInstance(application).logException(SdkUtils.buildErrorInfo(application, Exception("Exception in updateCampaigns", t)))
        }
    }

    /**
     *  If the messageNo of [source] is larger than that of [target], this method does nothing and returns null;
     *  otherwise it copies the shown state, the display history and the permanent close flag of [source]
     *  onto [target] and returns [target].
     * @return a dedup campaign that is still valid,  or `null` if [target] is outdated
     */
    private fun mergeCampaign(target: InAppCampaign, source: InAppCampaign): InAppCampaign? {
        // Example: incoming target with messageNo 3 and stored source with messageNo 5 gives null,
        // and the incoming campaign is dropped; with equal numbers, or source 2, the target keeps
        // the stored display state.
        return if (source.messageNo > target.messageNo) {
            null
        } else {
            target.isShown = source.isShown
            target.displayHistory.clear()
            target.displayHistory.addAll(source.displayHistory)
            target.isClosePermanent = source.isClosePermanent
            target
        }
    }

    /**
     * Match the event with a campaign. It checks
     *
     * 1. Starttime <= Current time <= Endtime
     * 2. showOnce and whether the campaign was shown
     * 3. If the campaign is closed permanently
     * 4. max_num_times_to_show: the max number of times the campaign is shown on the device
     * 5. eventName and the event parameters
     * 6. the interval since the last display and the total cap per cycle
     * 7. the precondition
     */
    private fun findMatchingCampaign(eventName: String?, parameters: JSONObject?): InAppCampaign? {
        Logger.debug("getMatchingCampaign called")

        // forEach on a map is inline, so each return campaign below leaves findMatchingCampaign at
        // once with the first match, while return@forEach only skips to the next campaign.
        campaigns?.forEach {
            val campaign = it.value
            Logger.debug("getMatchingCampaign: campaign $campaign")
            val startTime = campaign.startTime
            val endTime = campaign.endTime
            // startTime and endTime are in seconds, while displayHistory holds milliseconds.
            if (startTime > SdkUtils.currentTimeSeconds() || endTime < SdkUtils.currentTimeSeconds()) {
                Logger.debug("getMatchingCampaign: current time < startTime or current time > endTime")
                return@forEach
            }

            val showOnce = campaign.showOnce
            val isShown = campaign.isShown
            if (showOnce && isShown) {
                Logger.debug("getMatchingCampaign: showOnce && shown")
                return@forEach
            }

            if (campaign.isClosePermanent) {
                Logger.debug("getMatchingCampaign: closePermanent")
                return@forEach
            }

            val maxNumTimesToShow = campaign.maxNumTimesToShow
            val displayHistory = campaign.displayHistory
            val numTimesShown = displayHistory.size
            // -1 means no lifetime limit; example: with a limit of 2 and two recorded displays,
            // the campaign is skipped.
            if (maxNumTimesToShow != -1 && maxNumTimesToShow <= numTimesShown) {
                Logger.debug("getMatchingCampaign: maxNumTimesToShow != -1 && maxNumTimesToShow <= numTimesShown")
                return@forEach
            }
            // Cheap checks come first; checkPrecondition, which reads logged events from the
            // database, runs only for campaigns that passed everything else.
            if (!matchesCondition(eventName, campaign.whenCond, parameters)) {
                Logger.debug("getMatchingCampaign: condition not matching")
                return@forEach
            }
            val cycle = campaign.cycle
            // Example: intervalMinutes 30 gives 1,800,000 ms, so a campaign last shown 10 minutes
            // ago is skipped.
            val msgIntervalInMilliSec = campaign.intervalMinutes * 60 * 1000
            val currTime = System.currentTimeMillis()
            val historyLength = displayHistory.size
            // A campaign that was never shown has no interval or cap to honour and depends only on
            // its precondition.
            if (historyLength == 0) {
                Logger.debug("getMatchingCampaign: displayHistory is empty")
                if (checkPrecondition(campaign)) {
                    // found
                    return campaign
                }
                return@forEach
            }
            val lastDisplayTimeStamp = displayHistory[historyLength - 1]
            Logger.debug("getMatchingCampaign: currTime == $currTime")
            Logger.debug("getMatchingCampaign: lastDisplayTimeStamp == $lastDisplayTimeStamp")
            Logger.debug("getMatchingCampaign: msgInterval == $msgIntervalInMilliSec")
            if (currTime - lastDisplayTimeStamp < msgIntervalInMilliSec) {
                Logger.debug("getMatchingCampaign: currTime - lastDisplayTimeStamp < msgInterval")
                return@forEach
            }

            // total cap: at most `frequency` displays per `cycle` days
            val frequency = campaign.totalCap
            // A totalCap of 0 means no per-cycle limit once the interval has passed.
            if (frequency == 0) {
                Logger.debug("getMatchingCampaign: MATCH (total cap) !!!")
                if (checkPrecondition(campaign)) {
                    // found
                    return campaign
                }
            } else if (historyLength >= frequency) {
                // Takes the frequency-th most recent display; example: totalCap 3 with history
                // [t1, t2, t3, t4] picks t2, and if t2 falls 5 calendar days back while cycle is
                // 7, a fourth display within the cycle is refused.
                val recordTimeStamp = displayHistory[historyLength - frequency]
                val currCal = Calendar.getInstance()
                currCal.timeInMillis = currTime
                val recordCal = Calendar.getInstance()
                recordCal.timeInMillis = recordTimeStamp
                val dayDiff = daysBetween(recordTimeStamp, currTime)
                if (dayDiff < cycle) {
                    Logger.debug(
                            "getMatchingCampaign: currTime == " + currTime
                                    + " recordTimeStamp == " + recordTimeStamp
                                    + " cycle == " + cycle
                    )
                    return@forEach
                }
                Logger.debug("getMatchingCampaign: MATCH !!!")
                if (checkPrecondition(campaign)) {
                    // found
                    return campaign
                }
            } else {
                // Fewer displays than the cap exist, so the cap cannot be exceeded yet.
                Logger.debug("getMatchingCampaign: historyLength < frequency")
                if (checkPrecondition(campaign)) {
                    // found
                    return campaign
                }
            }
        }
        return null
    }

    /**
     * Unknown ids are ignored without saving; a known one is excluded from all later matching by
     * the isClosePermanent check.
     */
    private fun markCampaignClosed(notificationId: Long) {
        campaigns?.get(notificationId.toString())?.let {
            it.isClosePermanent = true
            saveCampaigns()
        }
    }

    /**
     * The field is set before the view is added, so listener callbacks fired while attaching
     * already see the new container.
     */
    private fun attachContainer(activity: Activity, newInAppContainer: InAppMessageView) {
        container = newInAppContainer
        val content =
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        content.addView(container)
    }

    /**
     * Replaces the stored campaigns with [campaignList], merged with the campaign history kept in the preferences.
     */
    @Synchronized
    private fun updateCampaigns(campaignList: List<Campaign>) {
        // Reloading the stored history on each call lets display counts and permanent closes
        // survive a fresh payload for the same notificationId.
        try {
            loadCampaignsFromPrefs()
            // The map is replaced, not updated, so campaigns missing from campaignList are
            // dropped; a repeated notificationId in the list keeps the later entry.
            campaigns = LinkedHashMap()
            campaignList.forEach {
                var campaign: InAppCampaign? = it.inApp
                val key = it.inApp.notificationId.toString()
                historyCampaigns?.let { history ->
                    val dup = history[key]
                    // Inside this let, it still refers to the Campaign from campaignList, so the
                    // merge target is the incoming in-app campaign.
                    dup?.let { dupCopy -> campaign = mergeCampaign(it.inApp, dupCopy) }
                    if (campaign == null) {
                        return@forEach // dup is rejected...
                    }
                }
                campaign?.let {
                    // The received event is sent before images are prefetched, so a campaign later
                    // skipped for a bad image url has still been tracked as received.
                    if (it.trackReceived) {
                        val info = JSONObject()
                        info.put("notificationId", it.notificationId)
                        info.put("messageNo", it.messageNo)
                        AiquaSdk.getInstance(application).trackEventWithParams(
                                "qg_inapp_received",
                                info
                        )
                    }
                    val inset = it.getTopInset()
                    if (inset > 0) {
                        // Converts the inset from dp to pixels; example: 24 dp on a screen with
                        // density 2.0 becomes 48 px.
                        it.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, inset.toFloat(), application.resources.displayMetrics)
                    }
                    // An invalid image url throws IOException. Only that campaign is skipped;
                    // later campaigns are still added.
                    try {
                        prefetchImages(it)
                    } catch (e: IOException) {
                        Logger.error(e, "FetchingResourcesException")
                        return@forEach
                    }
                    campaigns?.put(key, it) // overwrite existing ones
                }
            }
            // Also persists the new map, since removeExpiredCampaigns always calls saveCampaigns.
            removeExpiredCampaigns()
            historyCampaigns = null
        } catch (e: IOException) {
            Logger.error(e, "FetchingResourcesException")
        }
    }

    /**
     * Keys are rebuilt from each element's notificationId; if an element fails to parse, the
     * entries read before it remain in historyCampaigns.
     */
    private fun loadHistoryFromArray(jsonArray: JSONArray) {
        try {
            historyCampaigns = LinkedHashMap()
            val numOfCampaigns = jsonArray.length()

            for (i in 0 until numOfCampaigns) {
                val campaignJsonObject = jsonArray.getJSONObject(i)
                val campaign = InAppCampaign.fromJson(campaignJsonObject)
                val key = campaignJsonObject.getLong("notificationId").toString()
                historyCampaigns?.put(key, campaign)
            }
        } catch (t: Throwable) {
            Logger.error(t, "Load history campaigns from JSONArray failed.")
            AiquaSdk.getInstance(application).logException(SdkUtils.buildErrorInfo(application, Exception("Load history campaigns from JSONObject failed.", t)))
        }
    }

    /**
     * The object's own keys are used as ids; as with the array form, entries read before a failure
     * are kept.
     */
    private fun loadHistoryFromObject(jsonObject: JSONObject) {
        try {
            historyCampaigns = LinkedHashMap()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val campaignJsonObject = jsonObject.getJSONObject(key)
                val campaign = InAppCampaign.fromJson(campaignJsonObject)
                historyCampaigns?.put(key, campaign)
            }
        } catch (t: Throwable) {
            Logger.error(t, "Load history campaigns from JSONObject failed.")
            AiquaSdk.getInstance(application).logException(SdkUtils.buildErrorInfo(application, Exception("Load history campaigns from JSONObject failed.", t)))
        }
    }

    /**
     * @param eventName matches?
     * @param whenCond to test
     * @return `true` iff the params and the whencond matches
     */
    private fun matchesCondition(eventName: String?, whenCond: WhenCondition, parameters: JSONObject?): Boolean {
        // The event name must match exactly before any parameter is examined.
        if (whenCond.event != eventName) {
            return false
        }
        val operator = whenCond.operator.lowercase()

        // Operator is lowercased, so "AND" and "Or" work; a blank operator accepts the event with
        // any parameters.
        if (operator.isBlank()) {
            return true
        }

        val conditions = whenCond.conditions
        if (conditions.isEmpty()) {
            return true
        }

        // Conditions exist but nothing can be tested, so the miss is reported as its own event and
        // the campaign does not match.
        if (parameters == null) {
            AiquaSdk.getInstance(application).trackEvent("inapp_param_missing")
            return false
        }

        val matcher = ConditionMatcher()
        val size = conditions.size
        for (i in 0 until size) {
            val current = conditions[i]

            val passed = matcher.matches(current, parameters)
            // "and" fails on the first failing condition, "or" succeeds on the first passing one;
            // any other operator tests nothing and falls through to true.
            if (operator == "and") {
                if (!passed) {
                    return false
                }
            } else if (operator == "or") {
                if (passed) {
                    return true
                }
            }
        }
        // Example: "or" with conditions [false, false] ends here and fails, while "and" with
        // [true, true] reaches the final true.
        if (operator == "or") {
            // default to fail
            return false
        }
        return true
    }

    private fun checkPrecondition(campaign: InAppCampaign): Boolean {
        // A campaign without a precondition always passes this step.
        val precond = campaign.precondition ?: return true

        // Only events logged within the precondition's time range before now are loaded; example:
        // a one-hour range reads events from the last 3,600,000 ms.
        val startTime = System.currentTimeMillis() - precond.timeRange.toMillis()
        val precondEvents = dbAdapter.loadLoggedEvents(startTime)

        val conditionMatcher = ConditionMatcher()

        val matches = PreconditionChecker(precond, conditionMatcher).passes(precondEvents)
        if (matches) {
            Logger.debug("getMatchingCampaign: precondition fulfilled.")
        } else {
            Logger.debug("getMatchingCampaign: precondition not fulfilled.")
        }
        return matches
    }

    /*********************************************
     * Activity lifecycle callbacks
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.debug("activity created - ${activity.javaClass.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.debug("activity destroyed - ${activity.javaClass.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        activityName = activity.javaClass.simpleName
        Logger.debug("activity paused - ${activity.javaClass.simpleName}")
    }

    /**
     * Besides recording the activity, this moves a visible overlay onto the newly resumed activity
     * by showing its message again there.
     */
    override fun onActivityResumed(activity: Activity) {
        activityName = activity.javaClass.simpleName
        currentActivity = WeakReference(activity)

        container?.let {
            // A hidden activity keeps the container field as it is, so the overlay can return on a
            // later allowed activity.
            if (isActivityAllowed(activity)) {//check hide in show condition
                // redisplay the shown campaign with the current state of its view
                it.message?.let { message ->
                    var margin = 0
                    var badgeSettings: BadgeSettings? = null
                    // Takes the margin and badge from whichever view the overlay has, floating
                    // first, then sized, then html, so the redisplay keeps the current layout;
                    // other view types use margin 0 and the message's own badge settings.
                    if (it.floatingView != null) {
                        margin = it.floatingView.topMargin
                        badgeSettings = it.floatingView.campaign.getBadgeSettings()
                    } else if (it.sizedView != null) {
                        margin = it.sizedView.topMargin
                        badgeSettings = it.sizedView.badge.campaign.getBadgeSettings()
                    } else if (it.htmlView != null) {
                        margin = it.htmlView.topMargin
                        badgeSettings = it.htmlView.badge.campaign.getBadgeSettings()
                    }

                    message.topMargin = margin.toFloat()
                    badgeSettings?.let { b -> message.setBadgeSettings(b) }
                    message.expandStatus = it.getExpandStatus()
                    activity.runOnUiThread {
                        // false means no new display is recorded or tracked and the same-campaign
                        // check is skipped, so the message is rebuilt even though it is already
                        // shown.
                        showCampaign(activity, message, false)
                    }
                }
            }
        }
        Logger.debug("activity resumed - ${activity.javaClass.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Start also updates currentActivity, so a delayed display can target an activity before it is
     * resumed.
     */
    override fun onActivityStarted(activity: Activity) {
        activityName = activity.javaClass.simpleName
        currentActivity = WeakReference(activity)
        Logger.debug("activity started - ${activity.javaClass.simpleName}")
    }

    /**
     * When the stopped activity matches activityName on the first launch, a stored pending message
     * is handed to NotificationJobIntentService; a null activityName throws inside the try and is
     * only logged.
     */
    override fun onActivityStopped(activity: Activity) {
        try {
            val isFirstLaunch = preferenceRepository.isFirstLaunch()
            Logger.debug("activity stopped - ${activity.javaClass.simpleName}")

            Logger.debug("activity name: $activityName")
            Logger.debug("First app launch: $isFirstLaunch")
            if (activityName!!.contains(activity.javaClass.simpleName)) {
                if (isFirstLaunch) {
                    // The flag is cleared before the message is checked, so this runs once per
                    // install even when no message is pending.
                    preferenceRepository.setFirstLaunch(false)
                    val message = preferenceRepository.pendingMessage()
                    if (message == null || message.isEmpty()) {
                        return
                    }
                    Logger.debug("message: $message")
                    currentActivity?.get()?.let {
                        val intent = Intent(it, NotificationJobIntentService::class.java)
                        intent.action = "QG"
                        val bundle = Bundle()
                        bundle.putString("message", message)
                        intent.putExtras(bundle)
                        NotificationJobIntentService.enqueue(it, intent)
                        Logger.debug("enqueued the first exit push")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.warn("Exception: $e")
        }
    }

    /**
     * A payload without an "inapp" object, or one that fails to parse, returns early and leaves
     * the stored campaigns untouched.
     */
    fun processInAppPayload(jsonObject: JSONObject) {
        val inAppObject = jsonObject.optJSONObject("inapp") ?: return
        val inAppPayload: InAppPayload = try {
            InAppPayload.parse(inAppObject)
        } catch (t: Throwable) {
            Logger.error(t, "Exception in updateCampaigns")
            AiquaSdk.getInstance(application).logException(SdkUtils.buildErrorInfo(application, Exception("Exception in updateCampaigns.", t)))
            return
        }
        val campaignList = inAppPayload.campaigns

        val otherCampaigns = ArrayList<Campaign>()
        val inboxMessages: MutableMap<String, AiqInbox> = HashMap()
        for (campaign in campaignList) {
            val inApp = campaign.inApp
            if (CampaignType.fromType(inApp.type) == CampaignType.Inbox) {
                // maxSize limits the stored inbox messages; a repeated notificationId replaces its
                // entry without using a new slot.
                if (inboxMessages.size < AiqInbox.maxSize) {
                    // validity check
                    val now = System.currentTimeMillis()
                    // Times are seconds, so both sides are converted to milliseconds; the start is
                    // inclusive and the end exclusive.
                    if (now >= inApp.startTime * 1000 && System.currentTimeMillis() < inApp.endTime * 1000) {
                        val key = inApp.notificationId.toString()
                        val inbox = AiqInbox.getAiqInbox(inApp)
                        inboxMessages[key] = inbox
                    }
                }
            } else {
                otherCampaigns.add(campaign)
            }
        }
        // Non-inbox campaigns replace the stored set and inbox messages are handed to AiqInbox in
        // the same call.
        updateCampaigns(otherCampaigns)
        AiqInbox.store(application, inboxMessages)
    }

    /**
     * Returns true once a match is scheduled, before the delay runs, even if the activity is later
     * gone or hidden and nothing appears.
     */
    fun matchAndDisplay(eventName: String, parameters: JSONObject?): Boolean {
        try {
            val campaign = findMatchingCampaign(eventName, parameters)
            Logger.debug("campaigns matched: $campaign")
            if (currentActivity != null && campaign != null) {
                // Example: delaySeconds 5 gives a 5000 ms countdown; 0 makes onFinish run almost
                // at once.
                val millisUntilFinished =
                    campaign.delaySeconds * 1000
                // show the campaign on the current activity once the delay has passed
                val handler = Handler(Looper.getMainLooper())
                // Posting to the main looper creates the timer and runs its callbacks on the main
                // thread, where views may be changed.
                handler.post {
                    countdownTimer?.cancel()
                    countdownTimer = object : CountDownTimer(millisUntilFinished.toLong(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            // The activity and its hidden state are read when the delay ends, not
                            // when the event matched, so the campaign lands on whatever activity
                            // is current then.
                            currentActivity?.get()?.let { activity ->
                                if (isActivityAllowed(activity)) {
                                    showCampaign(activity, campaign, true)
                                }
                            }
                        }
                    }.start()
                }
                return true
            }
        } catch (t: Exception) {
            Logger.warn("Match and display inApp exception - $t")
        }
        return false
    }

    /**
     * triggeredByCondition is true for a fresh match, which is deduplicated, recorded and tracked,
     * and false for a lifecycle redisplay, which only rebuilds the view.
     */
    fun showCampaign(
            activity: Activity,
            campaign: InAppCampaign,
            triggeredByCondition: Boolean
    ) {
        try {
            val notificationId = campaign.notificationId
            container?.let { current ->
                current.message?.let {
                    // Only a fresh match of the same notificationId and messageNo is ignored; a
                    // new messageNo replaces the visible overlay.
                    if (triggeredByCondition && it.notificationId == notificationId && it.messageNo == campaign.messageNo) {
                        Logger.debug("ignore displaying same campaign")
                        return
                    }
                }
            }
            val type = CampaignType.fromType(campaign.type)
                    ?: throw Exception("Invalid campaign type " + campaign.type)
            // Control group campaigns get no view but still fall through to be recorded and
            // tracked below.
            if (type != CampaignType.ControlGroup) {
                // The view works on a clone, so display history added to campaign below does not
                // change the copy the view holds.
                val newCampaign = campaign.clone()
                val handler = object : InAppMessageView.InAppListener {
                    // onDisplayed marks the campaign permanently closed through
                    // markCampaignClosed.
                    override fun onDisplayed(view: View, id: Long) {
                        onCloseCustomInAppPermanently(view, id)
                    }

                    // Whether a close event is tracked comes from the view through isTrackAction.
                    override fun onHidden(view: View, id: Long, isTrackAction: Boolean) {
                        onClose(view, id, isTrackAction)
                    }

                    // onDismissed sends the displayed event, which the triggered block below does
                    // not send for CreativeStudio campaigns.
                    override fun onDismissed() {
                        Logger.debug("onCreativeStudioStarted: %d", notificationId)
                        InAppTracker.trackEvent(activity, "qg_inapp_displayed", notificationId)
                    }

                    fun onCloseCustomInAppPermanently(view: View, notificationId: Long) {
                        Logger.debug("onCloseCustomInAppPermanently: %s, %s", notificationId, view)
                        markCampaignClosed(notificationId)
                    }

                    fun onClose(view: View, notificationId: Long, logEvent: Boolean) {
                        if (logEvent) {
                            val context = view.context
                            InAppTracker.trackClose(context, notificationId)
                        }
                        // The overlay is removed only if it still shows this campaign; if a newer
                        // campaign has replaced it, that one stays.
                        container?.message?.let { message ->
                            if (newCampaign.notificationId == message.notificationId) {
                                val currentId = container?.message?.notificationId
                                Logger.debug("onClose: %s", currentId)
                                removeContainer()
                                return
                            }
                        }
                        // another campaign is shown now, keep it
                        val id = newCampaign.notificationId
                        val currentId = container?.message?.notificationId
                        Logger.debug("onClose (inactive): %d, %s", id, currentId)
                    }
                }
                // Create and init the container view of in-app
                val newInAppContainer = InAppMessageView(
                    activity,
                    newCampaign,//set the individual campaign prop
                    handler
                )
                // Render the in-app view
                newInAppContainer.render(triggeredByCondition)
                newInAppContainer.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // The new view is rendered before the old one is removed, so a render failure
                // leaves the current overlay in place.
                removeContainer() //remove container if any
                attachContainer(activity, newInAppContainer) // attach in-app into the container
            }

            // Recording happens only for fresh matches, so redisplays on resume do not count
            // against the interval or caps.
            if (triggeredByCondition) {
                markCampaignDisplayed(campaign)
                if (CampaignType.CreativeStudio != type) {
                    if (type == CampaignType.ControlGroup) {
                        InAppTracker.trackEvent(activity, "aiq_cg_received", campaign.notificationId)
                    } else {
                        InAppTracker.trackEvent(activity, "qg_inapp_displayed", campaign.notificationId)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error(e, "Exception in displaying campaign [%d].", campaign.notificationId)
            // A missing creative studio endpoint is reported as a qg_inapp_failed event with a
            // reason; any other failure goes to logException with the notificationId added.
            if ("missing_cstudio_endpoint" == e.message) {
                val payload = JSONObject().apply {
                    put("notificationId", campaign.notificationId)
                    put("reason", "missing_cstudio_endpoint")
                }
                AiquaSdk.getInstance(application).trackEventWithParams("qg_inapp_failed", payload)
            } else {
                AiquaSdk.getInstance(application).logException(SdkUtils.buildErrorInfo(activity, Exception("Exception in displaying campaign.", e))?.apply { runCatching { put("notificationId", campaign.notificationId) } })
            }
        }
    }

    /**
     * @param recordTimeStamp the start time; counted from the start of its day
     * @param currTime the end time
     * @return the number of whole days between both
     */
    fun daysBetween(recordTimeStamp: Long, currTime: Long): Int {
        val recordCal = Calendar.getInstance()
        recordCal.timeInMillis = recordTimeStamp
        // Sets hours, minutes and seconds to zero in the default time zone; example: a record at
        // 23:00 and currTime 01:00 the next day give 25 hours, which floors to 1.
        recordCal.set(recordCal[Calendar.YEAR], recordCal[Calendar.MONTH], recordCal[Calendar.DAY_OF_MONTH], 0, 0, 0)
        return Math.floor((currTime - recordCal.timeInMillis).toDouble() / (24 * 3600 * 1000)).toInt()
    }

    /**
     * Checks the image url of [campaign] and caches the image assets of its creative.
     * Control group campaigns and campaigns of an unknown type are skipped.
     *
     * @throws IOException if the image url is invalid
     */
    @Throws(IOException::class)
    fun prefetchImages(campaign: InAppCampaign) {
        val type = CampaignType.fromType(campaign.type)
        // These campaigns have nothing to prefetch and never throw here.
        if (type == null || type == CampaignType.ControlGroup) {
            return
        }
        // A null result from checkUrl aborts before any creative images are downloaded.
        if (FileCache.checkUrl(this.application, campaign.imageUrl) == null) {
            throw IOException("Invalid image url: " + campaign.imageUrl)
        }
        //Check for image assets of Creative studio if any
        campaign.fbCreative?.let { creative ->
            creative.fbPushCard?.let { pushCard ->
                pushCard.hero?.let { hero ->
                    if (hero.background != null && "Image".equals(hero.background.type, ignoreCase = true)) {
                        // Each section background of type "Image", compared ignoring case, is
                        // downloaded into the "qginapp" cache; other background types are skipped.
                        MediaCache.downloadImageToCache(this.application, hero.background.url, "qginapp")
                    }
                }
                pushCard.body?.let { body ->
                    if (body.background != null && "Image".equals(body.background.type, ignoreCase = true)) {
                        MediaCache.downloadImageToCache(this.application, body.background.url, "qginapp")
                    }
                }
                pushCard.actions?.let { actions ->
                    if (actions.background != null && "Image".equals(actions.background.type, ignoreCase = true)) {
                        MediaCache.downloadImageToCache(this.application, actions.background.url, "qginapp")
                    }
                }
            }
        }
    }

    /**
     * A null activity, or a class without a canonical name such as an anonymous one, is ignored.
     */
    fun hideInAppOn(activity: Activity?) {
        activity ?: return
        val name = activity.javaClass.canonicalName ?: return
        Logger.debug("hideShowInApp: $name")
        hiddenActivities.add(name)
    }

    private fun isActivityAllowed(activity: Activity): Boolean {
        // A class without a canonical name cannot be added by hideInAppOn, yet this still treats
        // it as hidden, so such activities never show campaigns.
        val name = activity.javaClass.canonicalName ?: return false
        Logger.debug("hideShowInApp: " + name + " " + !hiddenActivities.contains(name))
        return !hiddenActivities.contains(name)
    }

    companion object {

        @Volatile
        private var instance: InAppManager? = null

        @JvmStatic
        fun getOrCreate(application: Application): InAppManager {
            // Double-checked locking on the @Volatile field: the fast path skips the lock, and the
            // second check inside makes sure only one instance is created and registered.
            return instance ?: synchronized(this) {
                // The adapter and preference objects are built inside the lock even when another
                // thread has already set instance; they are then discarded.
                val adapter = DbAdapter.create(application)
                val prefRepository = ActivityFlags(application)
                instance ?: InAppManager(
                        application,
                        adapter,
                        prefRepository
                ).also {
                    instance = it
                    // Registration happens once, with the instance's creation, so the lifecycle
                    // callbacks are never added twice.
                    application.registerActivityLifecycleCallbacks(it)
                }
            }
        }
    }
}
