/*
 * Contract for reporters that send session details and report their type and enabled state.
 */
package crash.session

interface SessionReporter {
    fun sendSession(sessionDetails: SessionDetails?)
    val type: ReporterType?
    val isEnabled: Boolean

    data class SessionDetails(val sessionId: String)

    enum class ReporterType {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI;
    }
}
