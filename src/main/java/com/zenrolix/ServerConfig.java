/*
 * Base for server environments: a subclass supplies the domain, and the API, client logger,
 * omnibrowse and pubsub URLs are built from it by prefixing a host label. It also holds the
 * GliaConfig and assembles the ICE server list.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.GliaConfig;

public abstract class ServerConfig {
    private final GliaConfig config;

    protected ServerConfig(GliaConfig config) {
        this.config = config;
    }

    public abstract String getDomain();

    public String getApiUrl() {
        return "https://api." + getDomain();
    }

    public String[] getAdditionalHosts() {
        // Empty by default; a subclass can override this to put extra entries ahead of the TURN
        // list.
        return new String[]{};
    }

    public String getClientLoggerUrl() {
        return "https://client-logger." + getDomain();
    }

    public String getOmnibrowseUrl() {
        return "https://omnibrowse." + getDomain();
    }

    public String getPubsubUrl() {
        // Unlike the HTTPS URLs, this one uses the secure WebSocket scheme and adds a fixed path
        // after the host.
        return "wss://pubsub." + getDomain() + "/notifications/websocket";
    }


    public String getStunUrl() {
        // Fixed STUN address that does not depend on the domain; getIceServers does not include
        // it.
        return "stun:stun.l.google.com:19302";
    }

    public GliaConfig getConfig() {
        return config;
    }

    public String[] getIceServers() {
        // The TURN hosts use this fixed domain, not getDomain, so they are the same for every
        // subclass.
        String domain = "relay-hosts.example";
        // With no additional hosts the result is just the seven TURN entries below, all on port
        // 443.
        return ArrayUtils.concat(
                getAdditionalHosts(),
                new String[]{
                        // TURN servers
                        "turn:turn." + domain + ":443?transport=udp",
                        "turn:turn." + domain + ":443?transport=tcp",
                        "turn:turn2." + domain + ":443?transport=udp",
                        "turn:turn2." + domain + ":443?transport=tcp",
                        "turn:turn3." + domain + ":443?transport=udp",
                        "turn:turn3." + domain + ":443?transport=tcp",
                        "turn:turn3." + domain + ":443?transport=tcp"
                }
        );
    }
}
