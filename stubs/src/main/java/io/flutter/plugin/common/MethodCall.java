/*
 * Stand-in for the Flutter engine's MethodCall (io.flutter), which no registry serves.
 * Written from this project's callers: only what GliaFlutterPlugin uses.
 */
package io.flutter.plugin.common;

/** A method call that arrived on a {@link MethodChannel}. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    /**
     * Flutter's adds typed argument(key) and arguments() accessors.
     */
    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
