/*
 * Stand-in for the Flutter engine's FlutterPlugin API (io.flutter), which no registry serves.
 * Written from this project's callers: only what GliaFlutterPlugin uses.
 */
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/** A plugin that the host engine attaches and detaches. */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What the engine hands a plugin: here, the messenger its channels talk through. */
    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;

        /**
         * Holds only the messenger; Flutter's binding also gives the application context, the
         * engine and more.
         */
        public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
