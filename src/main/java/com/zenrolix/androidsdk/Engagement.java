package com.zenrolix.androidsdk;

import com.google.gson.annotations.SerializedName;

import android.content.Intent;
import android.net.Uri;

import com.zenrolix.EngagementEndEvent;
import com.zenrolix.EngagementStateEvent;
import com.zenrolix.Fallback;
import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.zenrolix.androidsdk.engagement.EngagementState;
import com.zenrolix.androidsdk.engagement.Survey;
import com.zenrolix.androidsdk.liveobservation.LiveObservation;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;

import java.io.File;
import java.io.InputStream;
import java.util.function.Consumer;

import kotlin.Unit;

/**
 * Engagement
 *
 * Represents an active engagement.
 * Provides access to current engagement States.
 * EngagementEvents can be observed using on functions.
 */
public interface Engagement {

    /**
     * Holds the shared event keys to pass to on and off. The class only holds constants and cannot
     * be instantiated.
     */
    final class Events {

        public final static EngagementEndEvent END = new EngagementEndEvent();
        public final static EngagementStateEvent STATE_UPDATE = new EngagementStateEvent();

        private Events() {}
    }

    /**
     * Pairs an event name with the Class of the value that its Consumer callbacks receive. The
     * type parameter keeps a callback's value type matched to its event.
     */
    interface EngagementEvent<T> {

        String getName();
        Class<T> getType();
    }

    /**
     * Operator.getAvailableMedia reports what an operator supports using these values.
     */
    enum MediaType {
        // Represents chat engagement.
        @SerializedName(value = "text", alternate = "chat")
        TEXT,

        // Represents audio engagement.
        @SerializedName(value = "audio")
        AUDIO,

        // Represents phone engagement.
        @SerializedName(value = "phone")
        PHONE,

        // Represents video engagement.
        @SerializedName(value = "video")
        VIDEO,

        // Represents messaging engagement.
        @SerializedName(value = "messaging")
        MESSAGING,

        // Handles unexpected MediaType values sent from server.
        @Fallback
        UNKNOWN
    }

    // Represents visitor's current state.
    @Deprecated
    enum VisitorState {

        ENGAGED,

        TRANSFERRING,

        UNKNOWN
    }

    // Gets engagement state.
    // Can be used in conjunction with EngagementEvents to get the latest state on event executed.
    EngagementState getState();

    // Gets chat module.
    Chat getChat();

    // Media module.
    Media getMedia();

    // Gets live observation module.
    LiveObservation getLiveObservation();

    // Gets screen sharing module.
    ScreenSharing getScreenSharing();

    // Add callback to engagement event.
    // This should be used only with `Engagement` events like `Events.END`, `Events.STATE_UPDATE`.
    <T> void on(EngagementEvent<T> event, Consumer<T> onValue);
    // Add callback to engagement event.
    // This should be used with events that carry no value.
    void on(EngagementEvent<? super Unit> event, Runnable onEmpty);

    // Removes a single Consumer callback from EngagementEvent.
    <T> void off(EngagementEvent<T> event, Consumer<T> onValue);
    // Removes a single Runnable callback from EngagementEvent.
    void off(EngagementEvent<? super Unit> event, Runnable onEmpty);

    // Retrieves most recent survey.
    void getSurvey(RequestCallback<Survey> onResult);

    // Uploads file to an engagement.
    // @param uri File uri.
    // @param onResult Callback that can be used to determine result, any errors, or file object.
    void uploadFile(Uri uri, RequestCallback<EngagementFile> onResult);

    // Uploads file to an engagement.
    // @param file File object.
    // @param onResult Callback that can be used to determine result, any errors, or file object.
    void uploadFile(File file, RequestCallback<EngagementFile> onResult);

    /**
     * The file content arrives through onResult as an InputStream rather than being returned.
     */
    @Deprecated
    void fetchFile(String url, RequestCallback<InputStream> onResult);

    /**
     * Returns the deprecated VisitorState. getState gives the current EngagementState, which can
     * be read when STATE_UPDATE fires.
     */
    @Deprecated
    VisitorState getVisitorStatus();

    @Deprecated
    String getId();

    // Gets operator information of the engagement.
    @Deprecated
    Operator getOperator();

    /**
     * The request code meant for onActivityResult comes from GliaConfig.getRequestCode, which
     * defaults to 45554442 when built through GliaConfig.Builder.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    // Ends an engagement.
    // @param onResult Callback that signifies if action failed or succeeded.
    void end(Consumer<GliaException> onResult);
}
