/*
 * Checks the SDK's remote strings against the test backend. seedLocales sets French as the site's
 * default and stores French and German text under one key, and the Glia tests poll getRemoteString
 * until the expected text appears. Each test seeds the backend before init. The cache test builds
 * the locale storage from its parts instead of through Glia. It writes a locale straight into the
 * updater and then inspects the cache directory files that downloads leave behind.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenrolix.LocaleRepository;
import com.zenrolix.ParameterMap;
import com.zenrolix.RegionConfigFactory;
import com.zenrolix.ServerConfig;
import com.zenrolix.ServiceLocator;
import com.zenrolix.SiteApiClient;
import com.zenrolix.SiteInfoRepositoryImpl;
import com.zenrolix.SiteTokenProvider;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C9: the site's default locale loads at init and Glia.setVisitorAppLocale switches to another, getRemoteString
 * reads their strings; a manual override wins over both. Then the locale cache: kept after a download, used when
 * the backend answers 304, and dropped for another locale.
 */
public class LocaleTest extends GliaHostTest {

    @Test
    public void theSitesDefaultLocaleLoadsAtInitAndSetVisitorAppLocaleSwitchesIt() {
        seedLocales();
        initGlia();
        // The site default is French, so the French text is expected before any locale has been
        // set by the host.
        awaitRemoteString("Discussion");
        // Once strings are loaded, an unknown key reads as null rather than throwing the exception
        // that awaitRemoteString tolerates while loading.
        assertNull(Glia.getRemoteString("unknown"));

        Glia.setVisitorAppLocale("de");
        awaitRemoteString("Unterhaltung");
    }

    @Test
    public void aManualOverrideWinsOverTheSitesAndTheHostsLocale() {
        seedLocales();
        // The override is set in the init configuration, so German is expected even though the
        // site's default is French.
        Glia.init(config().setManualLocaleOverride("de").build());
        awaitRemoteString("Unterhaltung");
        Glia.setVisitorAppLocale("fr");
        // Running the main looper for a second lets any queued switch to French happen first.
        // Without it, the next assertion could pass only because nothing had run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Unterhaltung", Glia.getRemoteString("chat_title"));
    }

    @Test
    public void theCachedLocaleServesANotModifiedAnswerAndOtherLocalesAreDropped() {
        backend.translations(SITE_ID, "fr", Map.of("greeting", "Bonjour"));
        backend.translations(SITE_ID, "de", Map.of("greeting", "Hallo"));
        Context context = RuntimeEnvironment.getApplication();
        ServerConfig server = RegionConfigFactory.createRegionConfig(config().build());
        SiteApiClient api = new SiteApiClient(server);
        // The no-op lambda receives nothing the test uses, so no locale is chosen for the test; it
        // asks for fr and de by hand.
        SiteInfoRepositoryImpl sites = new SiteInfoRepositoryImpl(new SiteTokenProvider(server, api), api, server, locale -> { });
        // Site info is fetched and waited for before the storage is built, so every locale request
        // below comes after it.
        sites.fetchSiteInfo().blockingGet();
        ServiceLocator storage = new ServiceLocator(sites, context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE),
                context.getCacheDir(), new Gson());
        LocaleRepository locales = storage.createLocaleRepository();

        // Strings that an earlier run cached after the backend's last change: the backend answers 304.
        storage.createLocaleUpdater().updateLocale(new ParameterMap(Map.of("greeting", "Salut")), "fr");
        // The backend holds "Bonjour" for fr, so reading "Salut" shows that the cached copy was
        // served rather than a fresh download.
        assertEquals("Salut", locales.getLocale("fr").blockingGet().getValue("greeting"));

        assertEquals("Hallo", locales.getLocale("de").blockingGet().getValue("greeting"));
        File cache = context.getCacheDir();
        // The German file is written after the value is returned, hence the wait. The French
        // file's absence shows that caching de dropped fr.
        await(() -> new File(cache, "de.locale").exists());
        assertFalse(new File(cache, "fr.locale").exists());
        // With fr's cached file gone, the repository fetches again and now gets the backend's
        // "Bonjour".
        assertEquals("Bonjour", locales.getLocale("fr").blockingGet().getValue("greeting"));
    }

    private void seedLocales() {
        backend.siteSettings(SITE_ID, "{\"visitor_app_default_locale\":\"fr\"}");
        // Translations are stored under "chat.title" but read as "chat_title", so these tests
        // expect the dotted key to answer to the underscored name.
        backend.translations(SITE_ID, "fr", Map.of("chat.title", "Discussion"));
        backend.translations(SITE_ID, "de", Map.of("chat.title", "Unterhaltung"));
    }

    /**
     * Polls until the string under chat_title equals the expected text. A GliaException, thrown
     * while no strings are loaded yet, counts as not yet.
     */
    private static void awaitRemoteString(String expected) {
        await(() -> {
            try {
                return expected.equals(Glia.getRemoteString("chat_title"));
            } catch (GliaException notLoadedYet) {
                return false;
            }
        });
    }
}
