/*
 * Stand-in for the Flutter engine's ActivityPluginBinding (io.flutter), which no registry serves.
 * Written from this project's callers: only what GliaFlutterPlugin uses.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** What the host hands an {@link ActivityAware} plugin: the activity it is attached to. */
public interface ActivityPluginBinding {
    Activity getActivity();
}
