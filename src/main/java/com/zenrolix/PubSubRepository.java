package com.zenrolix;

import com.zenrolix.androidsdk.internal.NetworkMonitor.NetworkState;
import com.zenrolix.androidsdk.internal.SdkCore;
import com.zenrolix.androidsdk.internal.VisitorManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.observables.ConnectableObservable;

import java.util.Collections;

public class PubSubRepository {

    private final ServerConfig env;
    private final VisitorManager visitorManager;
    private final SdkCore sdkCore;

    public PubSubRepository(ServerConfig env, VisitorManager visitorManager, SdkCore sdkCore) {
        this.visitorManager = visitorManager;
        this.env = env;
        this.sdkCore = sdkCore;
    }

    public Observable<PubSubClient> observeClient() {
        // Each connected network state resubscribes to the visitor stream, dropping the previous
        // subscription, and each visitor builds a new client. scan disconnects the previous client
        // and passes on the new one. replay(1) hands the latest client to late subscribers.
        ConnectableObservable<PubSubClient> clientObservable = sdkCore.getNetworkStates()
                .filter(NetworkState::isConnected)
                .switchMap(this::visitorStream)
                .map(this::createClient)
                .scan(this::closePrevious)
                .replay(1);

        // Connecting here starts client creation even with no subscriber. The returned Disposable
        // is dropped.
        clientObservable.connect();

        return clientObservable;
    }

    /**
     * The network state only triggers the resubscription; its value is unused.
     */
    private ObservableSource<VisitorCredentials> visitorStream(NetworkState networkState) {
        return visitorManager.getVisitorObservable();
    }

    private PubSubClient closePrevious(PubSubClient prev, PubSubClient next) {
        // The first client is seeded by scan and is never passed here.
        prev.disconnect();
        return next;
    }

    /**
     * The visitor's access token goes out as the access_token socket parameter. The visitor id
     * is stored in the client, which getVisitorId returns.
     */
    PubSubClient createClient(VisitorCredentials visitor) {
        return new PubSubClient(
                env.getPubsubUrl(),
                Collections.singletonMap(
                        "access_token",
                        visitor.getAccessToken()),
                visitor.getVisitorId());
    }
}
