package com.zenrolix.androidsdk.internal

import com.zenrolix.ApiClientFactory
import com.zenrolix.FileScanResponse
import com.zenrolix.IdResponse
import com.zenrolix.SdkLogger
import com.zenrolix.MediaUpgradeOfferData
import com.zenrolix.PubSubClient
import com.zenrolix.SafeExecutor
import com.zenrolix.VisitorCredentials
import com.zenrolix.VisitorInfoUpdateRequestImpl
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.GliaException
import com.zenrolix.androidsdk.RequestCallback
import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.visitor.Authentication
import com.zenrolix.androidsdk.visitor.VisitorInfo
import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest
import io.reactivex.rxjava3.annotations.CheckReturnValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.json.JSONObject
import java.util.function.Consumer

class VisitorManagerImpl(private val renewableVisitor: VisitorManager, private val pubSubObservable: Observable<PubSubClient>, siteId: String) : Authentication {
    /**
     * The volatile channel is joined only when observeMessages first reads volatileMessages. The
     * shared stream is then reused by every later caller.
     */
    private val volatileMessagesLazy = lazy { createVolatileMessagesObservable() }

    private val disposables = CompositeDisposable()
    private val transferableSites = BehaviorSubject.createDefault(listOf(siteId))

    enum class VisitorEvent(val eventId: String, val eventMainJsonObject: String) {
        QUEUED_MESSAGE_CREATED("queued_message.created", "message"),
        SYSTEM_MESSAGE("engagement.chat.system_message", "message"),
        CHAT_MESSAGE("engagement.chat.message", "message"),
        OPERATOR_TYPING("engagement.chat.typing_indicator.operator", "typing_indicator"),
        FILE_SCAN_RESULT("engagement.files.security_scan_result", "security_scan_result");
    }

    /**
     * withLatestFrom pairs each new PubSubClient with the site list current at that moment. A
     * later updateTransferableSites only takes effect on the next client emission. Because the
     * subject has a default value, no client emission is dropped. A new client's join replaces
     * the previous client's.
     */
    private val siteTopicsObservable = pubSubObservable
        .withLatestFrom(transferableSites) { pubSubClient, siteIds -> Pair(pubSubClient, siteIds) }
        .switchMap { (pubSubClient, siteIds) -> pubSubClient.joinChannel("site_visitor:${pubSubClient.visitorId}", buildTopics(pubSubClient.visitorId, siteIds)) }
        .switchMap { it.subscribe("message", true) }
        .share()

    private val volatileMessages: Observable<JSONObject>
        get() = volatileMessagesLazy.value

    /**
     * For visitorId "v1" and sites ["s1", "s2"], this gives {"topics": ["site_visitor:v1:s1",
     * "site_visitor:v1:s2"]}.
     */
    private fun buildTopics(visitorId: String, siteIds: List<String>) = mapOf("topics" to ArrayList<String>().apply {
        siteIds.forEach { add("site_visitor:$visitorId:$it") }
    })

    private fun visitorStateTopic(visitorId: String) = "visitor_state:$visitorId"

    /**
     * Each call builds a new shared chain, so each call joins the channel separately.
     */
    fun visitorStateObservable(): Observable<JSONObject> = pubSubObservable
        .switchMap { pubSubClient -> pubSubClient.joinChannel(visitorStateTopic(pubSubClient.visitorId)) }
        .switchMap { it.subscribe("change", true) }
        .share()

    private fun createVolatileMessagesObservable(): Observable<JSONObject> = pubSubObservable.switchMap { pubSubClient -> pubSubClient.joinChannel("visitor_volatile:${pubSubClient.visitorId}") }.switchMap { it.subscribe("message", true) }.share()

    @CheckReturnValue
    fun observeVisitor(): Observable<VisitorCredentials> = renewableVisitor.visitorObservable

    @CheckReturnValue
    fun getVisitor(): Single<VisitorCredentials> = renewableVisitor.fetchVisitor()

    fun getVisitorInfo(visitorCallback: RequestCallback<VisitorInfo>) = renewableVisitor.getVisitorInfo(visitorCallback)

    /**
     * getJSONObject throws when the key is absent, which ends the stream with an error for every
     * subscriber of this chain.
     */
    fun observeEvents(visitorEvent: VisitorEvent): Observable<JSONObject> = siteTopicsObservable
        .filter { it.optString("event_type") == visitorEvent.eventId }
        .map { it.getJSONObject(visitorEvent.eventMainJsonObject) }

    /**
     * autoConnect(0) subscribes right away and replays every result to later subscribers. Each
     * call builds its own replay.
     */
    fun observeFileScanResults(): Observable<FileScanResponse> = observeEvents(VisitorEvent.FILE_SCAN_RESULT)
        .map { ApiClientFactory.parse(it, FileScanResponse::class.java) }
        .replay()
        .autoConnect(0)

    fun observeMessages(engagementId: String) = filterVolatileMessages(volatileMessages, engagementId)

    fun updateVisitorInfo(visitorInfoUpdateRequest: VisitorInfoUpdateRequest?, visitorCallback: Consumer<GliaException>?) {
        // A null request also fails this check, so only Builder-made instances reach
        // VisitorManager.updateVisitorInfo.
        if (visitorInfoUpdateRequest !is VisitorInfoUpdateRequestImpl) {
            throw GliaException("Please use `VisitorInfoUpdateRequest.Builder` to create `VisitorInfoUpdateRequest` instance", GliaException.Cause.INVALID_INPUT)
        }
        renewableVisitor.updateVisitorInfo(visitorCallback, visitorInfoUpdateRequest)
    }

    fun getAuthHeader(): Single<String> = getVisitor().map { it.bearerToken }

    /**
     * A null list is ignored. An empty list is emitted as-is, so the next join has no site topics.
     */
    fun updateTransferableSites(sites: List<IdResponse>?) {
        sites?.let { it ->
            transferableSites.onNext(ArrayList<String>().apply {
                it.forEach { site -> add(site.id) }
            })
        }
    }

    @Synchronized
    override fun authenticate(authCallback: RequestCallback<Void?>, jwtToken: String) {
        SdkLogger.logMethodCall("Glia:VisitorManager", "authenticate(RequestCallback<Void>, String)")
        authenticate(jwtToken, null, authCallback)
    }

    @Synchronized
    override fun authenticate(jwtToken: String, externalAccessToken: String?, authCallback: RequestCallback<Void?>) {
        // The behavior is read once and passed along, so later checks for this call use the same
        // value.
        val currentBehavior = renewableVisitor.storage.getBehavior()
        // If authentication is forbidden while the engagement is active, we give an error.
        val forbiddenDuringEngagementError = authenticationError(currentBehavior)
        if (forbiddenDuringEngagementError != null) {
            SafeExecutor.notifyError(authCallback, forbiddenDuringEngagementError)
            return
        }
        // clear the previous session if the tokens changed
        clearIfChanged(jwtToken, externalAccessToken)
        SafeExecutor.runIfInitialized({ subscribeVisitorAuth(authCallback, currentBehavior) }, authCallback)
    }

    private fun subscribeVisitorAuth(authCallback: RequestCallback<Void?>, currentBehavior: Authentication.Behavior) {
        disposables.add(renewableVisitor.fetchVisitor().subscribe(
            { visitorCredentials -> handleVisitorAuth(authCallback, currentBehavior, visitorCredentials) },
            { throwable -> SafeExecutor.notifyError(authCallback, throwable) })
        )
    }

    /**
     * The session is cleared when the visitor is not authenticated, when the auth token changed
     * while authenticated, or when the external access token changed.
     */
    private fun clearIfChanged(jwtToken: String, externalAccessToken: String?) {
        // If the visitor is not currently authenticated or a new authentication token has come, we clear the Glia session
        val clearedAuthToken = renewableVisitor.updateAuthToken(jwtToken)
        val clearedExternalToken = renewableVisitor.updateExternalAccessToken(externalAccessToken)

        /*  If visitor is authenticated and tries to authenticate again with same token, we don't
            clear the session, since the authentication was successful.
            If the visitor is not currently authenticated, or a new authentication token is used, we clear the session.
            */
        val authTokenChanged = clearedAuthToken and renewableVisitor.isAuthenticated
        if (!renewableVisitor.isAuthenticated || authTokenChanged || clearedExternalToken) {
            // Clear session so we do not have leftovers from previous session.
            renewableVisitor.storage.clearAuthenticated()
            Glia.clearAuthentication()
        }
    }

    @Synchronized
    override fun deauthenticate(authCallback: RequestCallback<Void?>) {
        val currentBehavior = renewableVisitor.storage.getBehavior()
        // If invalidation is forbidden while the engagement is active, we give an error.
        val forbiddenDuringEngagementError = invalidationError(currentBehavior)
        if (forbiddenDuringEngagementError != null) {
            SafeExecutor.notifyError(authCallback, forbiddenDuringEngagementError)
            return
        }
        // The engagement is ended before the tokens are cleared. The end result is not awaited or
        // checked.
        if (currentBehavior == Authentication.Behavior.ALLOWED_DURING_ENGAGEMENT) {
            val currentEngagement = Glia.getCurrentEngagement()
            currentEngagement.ifPresent { engagement: Engagement ->
                SdkLogger.info("Glia:VisitorManager", "Unauthenticating visitor during ongoing engagement")
                engagement.end { }
            }
        }
        // The old tokens are captured before clearing, so reauthenticate can restore them.
        val (currentToken, currentExternalToken) = clearSessionTokens()

        SafeExecutor.runIfInitialized({ unauthenticateAfterVisitor(authCallback, currentBehavior, currentToken, currentExternalToken) }, authCallback)
    }

    private fun unauthenticateAfterVisitor(authCallback: RequestCallback<Void?>, currentBehavior: Authentication.Behavior, currentToken: String, currentExternalToken: String?) {
        disposables.add(renewableVisitor.fetchVisitor().subscribe(
            { reauthenticate(authCallback, currentBehavior, currentToken, currentExternalToken) },
            { throwable -> SafeExecutor.notifyError(authCallback, throwable) })
        )
    }

    private fun clearSessionTokens(): Pair<String, String?> {
        // These are read before updateAuthToken(null), otherwise the current token would be lost.
        val currentToken = renewableVisitor.storage.getJwtToken()
        val currentExternalToken = renewableVisitor.storage.getExternalAccessToken()
        renewableVisitor.updateAuthToken(null)

        //if the visitor is currently authenticated and tries to deauthenticate, we clear the Glia session
        if (renewableVisitor.isAuthenticated) {
            // Make sure all is cleaned from storage.
            renewableVisitor.storage.clearSession()
            Glia.clearAuthentication()
        }
        return Pair(currentToken, currentExternalToken)
    }

    /**
     * This check runs again after the visitor fetch, so it catches an engagement that became
     * present after deauthenticate's first check.
     */
    private fun reauthenticate(authCallback: RequestCallback<Void?>, currentBehavior: Authentication.Behavior, currentToken: String, currentExternalToken: String?) {
        // If invalidation is forbidden while the engagement is active, we reauthenticate with the old token, and give an error.
        val reestablishSessionError = invalidationError(currentBehavior)
        if (reestablishSessionError != null) {
            //reestablish currentToken value
            authenticate(currentToken, currentExternalToken) { _: Void?, error: GliaException? ->
                reportAuthResult(authCallback, reestablishSessionError, error)
            }
            return
        }
        SafeExecutor.notifyResult(authCallback, null)
    }

    /**
     * The outcome of the re-authentication is ignored. The caller always receives the invalidation
     * error.
     */
    private fun reportAuthResult(authCallback: RequestCallback<Void?>, reestablishSessionError: GliaException, error: GliaException?) = SafeExecutor.notifyError(authCallback, reestablishSessionError)

    /**
     * The deauthentication outcome is ignored. The caller always receives the authentication
     * error.
     */
    private fun reportDeauthResult(authCallback: RequestCallback<Void?>, forbiddenDuringEngagementError: GliaException, error: GliaException?) = SafeExecutor.notifyError(authCallback, forbiddenDuringEngagementError)


    /**
     * This repeats the engagement check after the fetch. If it now fails, the visitor is
     * deauthenticated again, so no session remains authenticated during a forbidden engagement.
     */
    fun handleVisitorAuth(authCallback: RequestCallback<Void?>, currentBehavior: Authentication.Behavior, visitorCredentials: VisitorCredentials) {
        // If authentication is forbidden while the engagement is active, we deauthenticate and give an error.
        val forbiddenDuringEngagementError = authenticationError(currentBehavior)
        if (forbiddenDuringEngagementError != null) {
            deauthenticate { _: Void?, error: GliaException? ->
                reportDeauthResult(authCallback, forbiddenDuringEngagementError, error)
            }
            return
        }
        // Success requires the fetched credentials to report external authentication. A completed
        // fetch alone is not enough.
        val hasExternalAuth = visitorCredentials.authenticatedExternally

        // If the visitor did not get authenticated, we return an error
        if (!hasExternalAuth) {
            SafeExecutor.notifyError(authCallback, GliaException("Failed to authenticate the visitor", GliaException.Cause.AUTHENTICATION_ERROR))
        } else {
            SafeExecutor.notifyResult(authCallback, null)
        }
    }

    /**
     * This returns non-null only when the behavior is FORBIDDEN_DURING_ENGAGEMENT and an
     * engagement is present.
     */
    fun authenticationError(currentBehavior: Authentication.Behavior) = if (isForbiddenDuringEngagement(currentBehavior) && Glia.getCurrentEngagement().isPresent) GliaException("Authentication during ongoing engagement is not allowed", GliaException.Cause.AUTHENTICATION_ERROR) else null

    private fun invalidationError(currentBehavior: Authentication.Behavior) = if (isForbiddenDuringEngagement(currentBehavior) && Glia.getCurrentEngagement().isPresent) GliaException("Authentication invalidation during ongoing engagement is not allowed", GliaException.Cause.AUTHENTICATION_ERROR) else null

    fun isForbiddenDuringEngagement(currentBehavior: Authentication.Behavior) = currentBehavior == Authentication.Behavior.FORBIDDEN_DURING_ENGAGEMENT

    @Synchronized
    override fun isAuthenticated() = renewableVisitor.isAuthenticated

    override fun setBehavior(behavior: Authentication.Behavior) = renewableVisitor.setBehavior(behavior)

    @Synchronized
    fun clearSession() {
        // Disposing pending fetches means the callbacks waiting on them are never notified.
        disposables.clear()
        renewableVisitor.clearSession()
    }

    fun reset() {
        disposables.clear()
        renewableVisitor.resetVisitor()
    }

    /**
     * A message passes only if the event type matches, the engagement_id equals the given id, and
     * the target is the visitor. A missing media_upgrade_request or engagement_id throws and ends
     * the stream.
     */
    fun filterVolatileMessages(visitorVolatileObservable: Observable<JSONObject>, engagementId: String): Observable<MediaUpgradeOfferData> = visitorVolatileObservable
        .filter { "engagement.media_upgrade_request" == it.optString("event_type") }
        .map { it.getJSONObject("media_upgrade_request") }
        .filter { engagementId == it.getString("engagement_id") }
        .map { ApiClientFactory.parse(it.toString(), MediaUpgradeOfferData::class.java) }
        .filter { it.target == Chat.Participant.VISITOR }
}
