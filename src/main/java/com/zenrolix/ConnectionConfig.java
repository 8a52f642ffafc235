/*
 * Carries a connection URL and the ICE settings, which are a list of ICE servers, each with a URI
 * and an optional username and password.
 */
package com.zenrolix;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ConnectionConfig {
    public String url;
    public IceConfig iceConfig;


    public static class IceConfig {
        /**
         * Starts as an empty list rather than null, so callers can add servers to it directly.
         */
        public List<IceServer> iceServers = new ArrayList<>();

        public static class IceServer {
            public IceServer(URI uri, String username, String password) {
                this.uri = uri;
                this.username = username;
                this.password = password;
            }

            /**
             * Servers without credentials get empty strings, not null, for username and password.
             */
            public IceServer(URI uri) {
                this.uri = uri;
                this.username = "";
                this.password = "";
            }

            public URI getUri() {
                return uri;
            }

            public String getPassword() {
                return password;
            }

            public String getUsername() {
                return username;
            }

            private final URI uri;
            private final String username;
            private final String password;
        }
    }
}
