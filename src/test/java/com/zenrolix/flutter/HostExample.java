/*
 * Runs as a JUnit test that reads a JSON input file named by the example.input system property,
 * seeds the backend with its site, queues and operators, and replays its calls through the
 * plugin's channel. It prints each reply and any screen the call opened. Queue ids are made by the
 * backend, so each queue is kept as a name and id pair, and placeholders in call arguments are
 * replaced with ids before sending. Every opened screen is built and set up, and all are shut down
 * after the last call. The static attach and call helpers are shared with GliaFlutterPluginTest.
 */
package com.zenrolix.flutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrolix.androidsdk.GliaHostTest;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host example (README, second command): what a Flutter app does for the plugin, under Robolectric. The host is
 * GliaHostTest's (an Application whose onCreate calls Glia.onAppCreate, a started Activity, the backend stand-in);
 * the backend gets the site, API key, queues and operators of the input file that -Dexample.input names. Then
 * GliaFlutterPlugin is attached to a stand-in engine's messenger and to the activity, the input's method calls are
 * sent as the Dart side sends them (method name, JSON text), each reply is printed, and for presentGliaWidgets the
 * screen that opened. "${queue name}" in an argument stands for that queue's id. Its name keeps it out of the tests.
 */
public class HostExample extends GliaHostTest {

    @Test
    public void run() throws Exception {
        JsonObject input;
        // With the property unset the path is null and the FileReader constructor throws;
        // try-with-resources closes the reader once parsing is done.
        try (FileReader reader = new FileReader(System.getProperty("example.input"))) {
            input = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject site = input.getAsJsonObject("site");
        String siteId = site.get("id").getAsString();
        backend.site(siteId, site.get("apiKeyId").getAsString(), site.get("apiKeySecret").getAsString());
        // Pairs of queue name and backend id, kept in input order for the placeholder replacement.
        List<String[]> queueIds = new ArrayList<>();
        for (JsonElement e : input.getAsJsonArray("queues")) {
            JsonObject queue = e.getAsJsonObject();
            String name = queue.get("name").getAsString();
            // Status and media come straight from the input; the backend returns the new queue's
            // id.
            queueIds.add(new String[] {name, backend.queue(siteId, name, queue.get("status").getAsString(), media(queue))});
        }
        for (JsonElement e : input.getAsJsonArray("operators")) {
            // Operators are seeded by name and media only; their ids are not kept, since calls
            // refer to queues alone.
            backend.operator(siteId, e.getAsJsonObject().get("name").getAsString(), null, media(e.getAsJsonObject()));
        }

        BinaryMessenger messenger = attach(new GliaFlutterPlugin(), activity.get());
        List<ActivityController<?>> screens = new ArrayList<>();
        for (JsonElement e : input.getAsJsonArray("calls")) {
            String method = e.getAsJsonObject().get("method").getAsString();
            JsonElement json = e.getAsJsonObject().get("arguments");
            // Arguments are sent as JSON text, as the Dart side sends them; a missing arguments
            // member is sent as null.
            String arguments = json == null ? null : json.toString();
            for (String[] queue : queueIds) {
                // Each queue's placeholder is replaced in turn; with a queue Sales of id q-1,
                // {"queueId":"${Sales}"} becomes {"queueId":"q-1"}.
                arguments = arguments == null ? null : arguments.replace("${" + queue[0] + "}", queue[1]);
            }
            System.out.println(method + " " + arguments + "\n  -> " + call(messenger, method, arguments));
            // Only a screen started on the host activity is reported; getNextStartedActivity
            // returns null when the call started none.
            Intent intent = shadowOf(activity.get()).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The screen is built from the started intent, so it runs with the same extras the
                // plugin set.
                screens.add(Robolectric.buildActivity(screen, intent).setup());
                StringBuilder extras = new StringBuilder();
                // A TreeSet sorts the extra keys, so the printed line keeps a fixed order.
                for (String key : new TreeSet<>(intent.getExtras().keySet())) {
                    extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
                }
                System.out.println("  screen opened: " + screen.getSimpleName() + extras);
                // What the screen itself started (e.g. the system's permission prompt) is not the host's.
                shadowOf(activity.get()).clearNextStartedActivities();
            }
        }
        // Each screen is paused, stopped and destroyed in lifecycle order once all calls are done.
        screens.forEach(screen -> screen.pause().stop().destroy());
    }

    private static String[] media(JsonObject queueOrOperator) {
        List<String> media = new ArrayList<>();
        // Queues and operators share the same media member, so this one reader serves both.
        queueOrOperator.getAsJsonArray("media").forEach(m -> media.add(m.getAsString()));
        return media.toArray(new String[0]);
    }

    /** Attaches the plugin as Flutter does: to a new engine's messenger, then to the activity if one is given. */
    static BinaryMessenger attach(GliaFlutterPlugin plugin, Activity activity) {
        // Each attach makes a new messenger, so separately attached plugins never share a channel.
        BinaryMessenger messenger = new BinaryMessenger();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        if (activity != null) {
            // Without an activity the plugin is attached only to the engine, which the error test
            // uses to get the not-attached reply.
            plugin.onAttachedToActivity(() -> activity);
        }
        return messenger;
    }

    /**
     * Sends a call on com.zenrolix/widgets as the Dart side does and waits for its reply: the value,
     * "error CODE: message", or "not implemented".
     */
    static String call(BinaryMessenger messenger, String method, String arguments) {
        AtomicReference<String> reply = new AtomicReference<>();
        // Whichever of the three result methods runs stores a single string, so callers can
        // compare replies as text.
        new MethodChannel(messenger, "com.zenrolix/widgets").invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // String.valueOf turns a null success value into the text null.
                reply.set(String.valueOf(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.set("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                reply.set("not implemented");
            }
        });
        // The reply is awaited because the result may arrive after invokeMethod returns.
        await(() -> reply.get() != null);
        return reply.get();
    }
}
