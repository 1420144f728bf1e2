/*
 * Abstracts how an events string, possibly null, gets scheduled for processing.
 */
package com.minevel.aiqua.sdk

interface EventScheduler {
    fun scheduleEvents(events: String?)
}
