/*
 * Stand-in for the Flutter engine's ActivityAware API (io.flutter), which no registry serves.
 * Written from this project's callers: only what GliaFlutterPlugin uses.
 */
package io.flutter.embedding.engine.plugins.activity;

/** A plugin that the host tells when its activity comes and goes. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
