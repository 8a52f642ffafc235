/*
 * Exposes resource ids from R as static int fields in nested classes named like those in R, so
 * other code can read them here.
 */
package com.zenrolix.flutter;

/**
 * Resource ids of the Glia Flutter module.
 */
public final class FlutterResources {
    /**
     * The private constructors here and below stop anyone making instances; only the static fields
     * are meant for use.
     */
    private FlutterResources() {
    }

    public static final class string {

        private string() {
        }

        /**
         * These fields are not final, so they can be reassigned later, and each holds the id
         * copied from R when the class loads.
         */
        public static int glia_chat_in_queue_message = R.string.glia_chat_in_queue_message;
        public static int glia_call_in_queue_message = R.string.glia_call_in_queue_message;

    }

    public static final class style {

        private style() {
        }

        public static int Application_Glia_Activity_Style = R.style.Application_Glia_Activity_Style;

    }

}
