/*
 * Builds the SDK's object graph from one server configuration and a shared SdkCore, then exposes
 * it through getters. The constructor order matters. The site token provider is shared by the
 * visitor manager and the site repository. The pubsub stream depends on the renewable visitor, and
 * VisitorManagerImpl wraps both. The engagement, survey, operator and chat components all depend
 * on VisitorManagerImpl. Network, lifecycle and activity streams are not held here but forwarded
 * from the core, so every configuration sees the same process-wide state.
 */
package com.zenrolix.androidsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenrolix.ChatApiRepository;
import com.zenrolix.OperatorRepository;
import com.zenrolix.PermissionRequester;
import com.zenrolix.PubSubClient;
import com.zenrolix.PubSubRepository;
import com.zenrolix.PushNotificationsManager;
import com.zenrolix.QueueRepository;
import com.zenrolix.ServerConfig;
import com.zenrolix.SiteApiClient;
import com.zenrolix.SiteInfoRepository;
import com.zenrolix.SiteInfoRepositoryImpl;
import com.zenrolix.SiteTokenProvider;
import com.zenrolix.SurveyRepository;
import com.zenrolix.VisitorAuthManager;
import com.zenrolix.VisitorRepository;
import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * The SDK's components for one configuration, each created once in Glia.init.
 */
public class SdkComponents {
    private final ServerConfig config;
    private final SdkCore core;
    private final VisitorManagerImpl visitorManager;
    private final Observable<PubSubClient> pubSubClients;
    private final EngagementApi engagementOrchestrator;
    private final SiteInfoRepositoryImpl siteRepository;
    private final QueueRepository queueRepository;
    private final SurveyRepository surveyService;
    private final OperatorRepository operatorRepository;
    private final VisitorRepository visitorRepository;
    private final PermissionRequester permissionRequester;
    private final ChatManager chatManager;

    public SdkComponents(ServerConfig config, SdkCore core, PushNotificationsManager pushNotifications) {
        this.config = config;
        this.core = core;
        final String siteId = config.getConfig().getSiteId();
        // One site API client serves both the token provider and the site repository.
        final SiteApiClient siteApi = new SiteApiClient(config);
        final SiteTokenProvider siteTokens = new SiteTokenProvider(config, siteApi);
        // The file that Glia.clearVisitorSession wipes. A null access token selects the guest
        // store, which keeps the visitor under the site id.
        final SharedPreferences preferences = core.getContext()
                .getSharedPreferences("com.zenrolix.androidsdk.preferences", Context.MODE_PRIVATE);
        // Only the pubsub repository and VisitorManagerImpl receive this inner manager; every
        // other component gets the VisitorManagerImpl built from it.
        final VisitorManager renewableVisitor = new VisitorManager(config, core, siteTokens, pushNotifications,
                new VisitorAuthManager(null, preferences, siteId));
        // observeClient is called once here. The same Observable is shared by the visitor manager,
        // the engagement API and getPubSubClients, so they all observe one client stream.
        pubSubClients = new PubSubRepository(config, renewableVisitor, core).observeClient();
        visitorManager = new VisitorManagerImpl(renewableVisitor, pubSubClients, siteId);
        // Takes the visitor state stream and the visitor manager itself, so it must come after
        // VisitorManagerImpl.
        engagementOrchestrator = new EngagementApi(visitorManager.visitorStateObservable(), pubSubClients,
                visitorManager, config);
        // Each fetched site's default locale is applied. It is posted to the main thread, because
        // the first fetch runs while Glia.init is still building its locale manager.
        siteRepository = new SiteInfoRepositoryImpl(siteTokens, siteApi, config, locale ->
                AndroidSchedulers.mainThread().scheduleDirect(() -> Glia.setVisitorAppLocale(locale)));
        queueRepository = new QueueRepository(config);
        surveyService = new SurveyRepository(visitorManager, config);
        // Receives the visitor Single from getVisitor rather than the manager itself.
        operatorRepository = new OperatorRepository(config, visitorManager.getVisitor());
        visitorRepository = new VisitorRepository(config);
        permissionRequester = new PermissionRequester();
        // Gets its own ChatApiRepository and the same push manager that the visitor manager holds.
        chatManager = new ChatManager(new ChatApiRepository(config), visitorManager, pushNotifications);
    }

    public ServerConfig getConfig() {
        return config;
    }

    public SdkCore getCore() {
        return core;
    }

    public VisitorManagerImpl getVisitorManager() {
        return visitorManager;
    }

    public EngagementApi getEngagementOrchestrator() {
        return engagementOrchestrator;
    }

    /**
     * Exposed through the SiteInfoRepository interface, although the field keeps the concrete
     * type.
     */
    public SiteInfoRepository getSiteRepository() {
        return siteRepository;
    }

    /**
     * This getter and the lifecycle and activity getters below forward to the core on each call;
     * nothing is cached here.
     */
    public Observable<NetworkMonitor.NetworkState> getNetworkStates() {
        return core.getNetworkStates();
    }

    public Observable<AppLifecycle.AppLifecycleState> getAppLifecycleStates() {
        return core.getAppLifecycleStates();
    }

    /**
     * The pubsub client of the current visitor.
     */
    public Observable<PubSubClient> getPubSubClients() {
        return pubSubClients;
    }

    public QueueRepository getQueueRepository() {
        return queueRepository;
    }

    public Observable<Activity> getActivities() {
        return core.getActivities();
    }

    public Observable<ActivityTracker.ActivityState> getActivityStates() {
        return core.getActivityStates();
    }

    public PermissionRequester getPermissionRequester() {
        return permissionRequester;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public SurveyRepository getSurveyService() {
        return surveyService;
    }

    public OperatorRepository getOperatorRepository() {
        return operatorRepository;
    }

    public VisitorRepository getVisitorRepository() {
        return visitorRepository;
    }
}
