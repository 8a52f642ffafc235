/*
 * Maps the configured region name to a server configuration that supplies the domain and, for some
 * regions, fixed TURN hosts used for media relay. The factory is the single entry point; each
 * nested class overrides getDomain and, in some, the host or ICE lists, inheriting the rest from
 * ServerConfig. Only the acceptance region builds its ICE server list itself, from its fixed hosts
 * plus two entries derived from its domain.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.GliaConfig;
import com.zenrolix.androidsdk.GliaException;

public class RegionConfigFactory {
    public static ServerConfig createRegionConfig(GliaConfig config) {
        // Matching is exact and case-sensitive, since a String switch uses equals; a null region
        // throws NullPointerException before any case is tried.
        switch (config.getRegion()) {
            case "local":
                return new LocalRegionConfig(config);
            case "test":
                return new TestRegionConfig(config);
            case "acceptance":
                return new AcceptanceRegionConfig(config);
            case "beta":
                return new BetaRegionConfig(config);
            case "eu":
                return new EuRegionConfig(config);
            case "us":
                return new UsRegionConfig(config);
            default:
                // Any unlisted name fails with INVALID_INPUT; there is no fallback region.
                throw new GliaException("Unexpected region", GliaException.Cause.INVALID_INPUT);
        }
    }

    static class AcceptanceRegionConfig extends ServerConfig {
        protected AcceptanceRegionConfig(GliaConfig config) {
            super(config);
        }

        @Override
        public String getDomain() {
            // The only region whose domain is read from the config, through
            // ObjectDefaults.withDefault with a fixed alternative.
            return (String) ObjectDefaults.withDefault(getConfig().getBaseDomain(), "acceptance.example");
        }

        @Override
        public String[] getAdditionalHosts() {
            // One relay host offered over both UDP and TCP on port 443.
            return new String[] {
                "turn:203.0.113.10:443?transport=udp",
                "turn:203.0.113.10:443?transport=tcp"
            };
        }

        @Override
        public String[] getIceServers() {
            // getDomain is read on each call, so the TURN names follow the configured base domain
            // or the fallback.
            String domain = getDomain();
            String[] hosts = getAdditionalHosts();
            // For a domain d these become turn:turn.d:443?transport=udp and the same with tcp.
            String[] iceServers = {
                "turn:turn." + domain + ":443?transport=udp",
                "turn:turn." + domain + ":443?transport=tcp",
            };

            // Unlike the other regions, the result mixes the fixed hosts with the domain-derived
            // ones through ArrayUtils.concat.
            return ArrayUtils.concat(hosts, iceServers);
        }
    }

    static class BetaRegionConfig extends ServerConfig {
        protected BetaRegionConfig(GliaConfig config) {
            super(config);
        }

        @Override
        public String getDomain() {
            return "beta.service.example";
        }

        @Override
        public String[] getAdditionalHosts() {
            // Three relay hosts, each listed once for UDP and once for TCP on port 443, six
            // entries in all.
            return new String[] {
                "turn:203.0.113.7:443?transport=udp",
                "turn:203.0.113.7:443?transport=tcp",
                "turn:203.0.113.8:443?transport=udp",
                "turn:203.0.113.8:443?transport=tcp",
                "turn:203.0.113.9:443?transport=udp",
                "turn:203.0.113.9:443?transport=tcp"
            };
        }
    }

    /**
     * Test and local configs override only the domain; hosts and ICE servers come from
     * ServerConfig.
     */
    static class TestRegionConfig extends ServerConfig {
        public TestRegionConfig(GliaConfig config) {
            super(config);
        }

        @Override
        public String getDomain() {
            return "local.test";
        }
    }

    static class LocalRegionConfig extends ServerConfig {
        protected LocalRegionConfig(GliaConfig config) {
            super(config);
        }

        @Override
        public String getDomain() {
            return "local.dev";
        }
    }

    static class EuRegionConfig extends ServerConfig {
        protected EuRegionConfig(GliaConfig config) {
            super(config);
        }

        @Override
        public String getDomain() {
            return "service-eu.example";
        }

        @Override
        public String[] getAdditionalHosts() {
            // Same layout as the beta list: three hosts, each over UDP and TCP on 443.
            return new String[] {
                "turn:203.0.113.1:443?transport=udp",
                "turn:203.0.113.1:443?transport=tcp",
                "turn:203.0.113.2:443?transport=udp",
                "turn:203.0.113.2:443?transport=tcp",
                "turn:203.0.113.3:443?transport=udp",
                "turn:203.0.113.3:443?transport=tcp",
            };
        }
    }

    static class UsRegionConfig extends ServerConfig {
        protected UsRegionConfig(GliaConfig config) {
            super(config);
        }

        @Override
        public String getDomain() {
            return "service.example";
        }

        @Override
        public String[] getAdditionalHosts() {
            // Same six-entry layout, with its own three hosts.
            return new String[] {
                "turn:203.0.113.4:443?transport=udp",
                "turn:203.0.113.4:443?transport=tcp",
                "turn:203.0.113.5:443?transport=udp",
                "turn:203.0.113.5:443?transport=tcp",
                "turn:203.0.113.6:443?transport=udp",
                "turn:203.0.113.6:443?transport=tcp",
            };
        }
    }
}
