/*
 * Returns wall-clock time in epoch milliseconds through an instance that BehaviorLogger takes in
 * its constructor.
 */
package cymenia.ui

class SystemTimer {
    fun now(): Long {
        return System.currentTimeMillis()
    }
}
