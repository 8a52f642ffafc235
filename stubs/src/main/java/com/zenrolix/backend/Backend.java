/*
 * Keeps every site, visitor, ticket, request, engagement, file and log in plain in-memory maps,
 * and changes them both from the public operator and seeding methods and from the package-level
 * methods that the routes and sockets call. Each change is announced by push, which hands the
 * event to every open PhoenixConnection. The visitor's whole state is resent as a visitor_state
 * snapshot after each change. Media requests follow a medra handshake: the operator announces its
 * connection id, and the request is sent only after the visitor answers with an id it gave after
 * seeing that announcement. Nothing outlives the instance.
 */
package com.zenrolix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Stand-in for the SDK's backend, which no registry serves: its HTTPS API (api., client-logger. hosts) and its
 * Phoenix websockets (pubsub. and the engagements' channel_url, on signaler.), with in-memory state, for every
 * region's domain. It listens on 127.0.0.1:443 with TLS; the SDK reaches it by its own URLs through the hosts file
 * and trust store beside this class (see README, "Stand-ins").
 * <p>
 * The public methods are the operator's and the site's side: seed a site and its queues, operators, survey and
 * translations; act as the operator in engagements; and read what the visitor sent. Everything the SDK receives is
 * built from what it sent and from these calls. One instance at a time owns port 443: {@link #close()} it after
 * use.
 */
public class Backend implements Closeable {
    static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final List<PhoenixConnection> connections = new CopyOnWriteArrayList<>();
    final Map<String, Site> sites = new HashMap<>(), siteTokens = new HashMap<>();
    final Map<String, Visitor> visitors = new HashMap<>(), tokens = new HashMap<>(), subjects = new HashMap<>(),
            codes = new HashMap<>();
    final Map<String, JsonObject> queues = new LinkedHashMap<>(), operators = new HashMap<>(),
            tickets = new LinkedHashMap<>(), requests = new LinkedHashMap<>(), offers = new HashMap<>();
    final Map<String, Engagement> engagements = new LinkedHashMap<>(), conferences = new HashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<JsonObject> logs = new ArrayList<>(), surveyAnswers = new ArrayList<>();
    private final List<String> joins = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final Random random = new Random();
    private Visitor lastVisitor;
    private Engagement lastEngagement;

    /** A site: its API key, the settings GET sites/{id} returns, its survey and translations. */
    static final class Site {
        final String id, keyId, keySecret;
        final JsonObject settings;
        JsonObject survey;
        final Map<String, Map<String, String>> locales = new HashMap<>();
        final Map<String, Long> modified = new HashMap<>();

        Site(String id, String keyId, String keySecret) {
            this.id = id;
            this.keyId = keyId;
            this.keySecret = keySecret;
            settings = o("id", id);
        }
    }

    /** A visitor, guest or authenticated (subject set), with everything that belongs to it. */
    static final class Visitor {
        final String id = uuid(), secret = uuid(), subject, domain;
        final Site site;
        final JsonObject info;
        final List<JsonObject> tickets = new ArrayList<>(), requests = new ArrayList<>(), ended = new ArrayList<>(),
                messages = new ArrayList<>();
        final List<Engagement> engagements = new ArrayList<>();

        Visitor(Site site, String domain, String subject, int number) {
            this.site = site;
            this.domain = domain;
            this.subject = subject;
            info = o("id", id, "href", "https://api." + domain + "/sites/" + site.id + "/visitors/" + id,
                    "name", null, "email", null, "phone", null, "note", null, "custom_attributes", new JsonObject(),
                    "generated_name", "Visitor #" + number, "banned", false);
        }
    }

    /** An engagement: its wire form, and what happened on its socket. */
    static final class Engagement {
        final String id = uuid();
        final Visitor visitor;
        final JsonObject operator;
        JsonObject data, conference, cobra;
        final List<JsonObject> signals = new ArrayList<>();
        final List<String> reportedMedia = new ArrayList<>();
        /** Media signalling per namespace prefix ("" for the call, "visitor-screensharing:", ...). */
        final Map<String, Medra> medra = new HashMap<>();
        int clock;

        Engagement(Visitor visitor, JsonObject operator) {
            this.visitor = visitor;
            this.operator = operator;
        }
    }

    /**
     * The operator's end of a media connection: both sides announce a connection id with "medra-ready", and messages
     * go enveloped with the sum of the two ids. A request waits until the visitor has announced itself after seeing
     * the operator's id. The request last sent is kept: its offer tells whether the operator sends video.
     */
    static final class Medra {
        Double visitorId, operatorId, sentTo;
        JsonObject pending, sent;
    }

    record StoredFile(JsonObject meta, byte[] content) {
    }

    /** An error answer: its status, and the body {"details": message} that the SDK's error mapping reads. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String details) {
            super(details);
            this.code = code;
        }
    }

    /** Starts serving on 127.0.0.1:443 with the certificate in backend.p12. */
    public synchronized Backend start() throws IOException {
        char[] password = "backend".toCharArray();
        try (InputStream in = Backend.class.getResourceAsStream("backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            // The default provider: under Robolectric that is Conscrypt, which the JDK's own TLS then needs too.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            server.useHttps(tls.getSocketFactory(), false);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.setProtocolNegotiationEnabled(false);
        server.setDispatcher(new Routes(this));
        server.start(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 443);
        return this;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    // ---- The site's side: seeding -------------------------------------------------------------------------------

    /** Adds a site with its API key (the SDK's site API key; the key id also serves as application token). */
    public synchronized void site(String siteId, String apiKeyId, String apiKeySecret) {
        sites.put(siteId, new Site(siteId, apiKeyId, apiKeySecret));
    }

    /** Merges settings into what GET sites/{id} returns, e.g. {"visitor_app_default_locale":"en"}. */
    public synchronized void siteSettings(String siteId, String json) {
        JsonObject settings = siteOf(siteId).settings;
        JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
    }

    /** Adds a queue (status opened, closed, full or unstaffed; media e.g. "text", "video"); returns its id. */
    public synchronized String queue(String siteId, String name, String status, String... media) {
        String id = uuid();
        boolean first = queues.values().stream().noneMatch(q -> siteId.equals(str(q, "site_id")));
        queues.put(id, o("queue_id", id, "site_id", siteId, "name", name, "status", status, "is_default", first,
                "available_properties", o("media", media)));
        return id;
    }

    /** Changes a queue's status and tells the sockets that watch it. */
    public synchronized void queueStatus(String queueId, String status) {
        JsonObject queue = queues.get(queueId);
        queue.addProperty("status", status);
        connections.stream().filter(c -> c.watched.contains("queue:" + queueId))
                .forEach(c -> c.push("queue:multi", "change", queue));
    }

    /** Adds an operator of the site; returns its id. */
    public synchronized String operator(String siteId, String name, String pictureUrl, String... media) {
        String id = uuid();
        operators.put(id, o("id", id, "name", name, "picture_url", pictureUrl, "picture", o("url", pictureUrl),
                "available_media_types", media, "site_id", siteId));
        return id;
    }

    /** Sets the site's survey (JSON with title, type, questions ...); returns its id. */
    public synchronized String survey(String siteId, String json) {
        JsonObject survey = JsonParser.parseString(json).getAsJsonObject();
        if (!survey.has("id")) {
            survey.addProperty("id", uuid());
        }
        survey.addProperty("site_id", siteId);
        siteOf(siteId).survey = survey;
        return str(survey, "id");
    }

    /** Sets the site's strings for a locale; they count as modified now. */
    public synchronized void translations(String siteId, String locale, Map<String, String> strings) {
        Site site = siteOf(siteId);
        site.locales.put(locale, new HashMap<>(strings));
        site.modified.put(locale, System.currentTimeMillis() / 1000 * 1000);
    }

    // ---- The operator's side --------------------------------------------------------------------------------------

    /** The oldest waiting queue ticket's id, or null. */
    public synchronized String waitingTicket() {
        return tickets.values().stream().filter(Backend::waiting).map(t -> str(t, "id")).findFirst().orElse(null);
    }

    /** The operator takes a waiting ticket: it is finished and an engagement in its media starts. */
    public synchronized String acceptTicket(String ticketId, String operatorId) {
        JsonObject ticket = tickets.get(ticketId);
        if (ticket == null || !waiting(ticket)) {
            throw new IllegalStateException("No waiting ticket " + ticketId);
        }
        ticket.addProperty("state", "finished");
        Visitor visitor = visitors.get(str(ticket, "visitor_id"));
        Engagement engagement = start(visitor, operatorOf(operatorId), str(ticket, "media"), "omnicore");
        pushState(visitor);
        return engagement.id;
    }

    /** The operator accepts or rejects an engagement request; returns the engagement's id, or null. */
    public synchronized String answerEngagementRequest(String requestId, boolean accept) {
        JsonObject request = requests.get(requestId);
        if (request == null || !request.get("outcome").isJsonNull()) {
            throw new IllegalStateException("No pending request " + requestId);
        }
        Engagement engagement = answer(request, accept ? "accepted" : "rejected", str(request, "media"));
        return engagement == null ? null : engagement.id;
    }

    /** A proactive (omnibrowse) engagement request to a visitor, found by id or by its visitor code. */
    public synchronized String proactiveRequest(String visitorIdOrCode, String operatorId) {
        Visitor visitor = visitors.containsKey(visitorIdOrCode) ? visitors.get(visitorIdOrCode) : codes.get(visitorIdOrCode);
        if (visitor == null) {
            throw new IllegalArgumentException("No visitor " + visitorIdOrCode);
        }
        return str(request(visitor, operatorOf(operatorId), "omnibrowse", "proactive", "text"), "id");
    }

    public String sendMessage(String engagementId, String content) {
        return sendMessage(engagementId, content, null);
    }

    /** A chat message from the engagement's operator, with an optional attachment (JSON); returns its id. */
    public synchronized String sendMessage(String engagementId, String content, String attachmentJson) {
        Engagement e = engagementOf(engagementId);
        JsonObject message = message(e.visitor, uuid(), e.id, operatorSender(e.operator), content,
                attachmentJson == null ? null : JsonParser.parseString(attachmentJson), "visitor");
        pushVisitor(e.visitor, "engagement.chat.message", "message", message);
        return str(message, "id");
    }

    /** A single-choice card: each option's text is also its value. */
    public String sendSingleChoice(String engagementId, String content, String... options) {
        List<JsonObject> choices = Arrays.stream(options).map(text -> o("text", text, "value", text)).collect(Collectors.toList());
        return sendMessage(engagementId, content, o("type", "single_choice", "options", choices, "image_url", null).toString());
    }

    /** A file from the operator, as a message with a files attachment whose url serves the content. */
    public synchronized String sendFile(String engagementId, String name, String contentType, byte[] content) {
        Engagement e = engagementOf(engagementId);
        JsonObject meta = store(e.visitor, e.id, name, contentType, content, "operator");
        String url = "https://api." + e.visitor.domain + "/engagements/" + e.id + "/files/" + str(meta, "file_id");
        return sendMessage(engagementId, "", o("type", "files", "files", List.of(o("id", str(meta, "file_id"),
                "name", name, "size", content.length, "content_type", contentType, "deleted", false, "url", url))).toString());
    }

    /** The operator's typing indicator. */
    public synchronized void typing(String engagementId, boolean typing) {
        Engagement e = engagementOf(engagementId);
        pushVisitor(e.visitor, "engagement.chat.typing_indicator.operator", "typing_indicator", o("engagement_id", e.id,
                "sender", o("id", str(e.operator, "id")), "clock", ++e.clock, "typing", typing));
    }

    /** A secure-conversation message from an operator to a visitor outside any engagement. */
    public synchronized String sendSecureMessage(String visitorId, String operatorId, String content) {
        Visitor visitor = visitorOf(visitorId);
        JsonObject message = message(visitor, uuid(), null, operatorSender(operatorOf(operatorId)), content, null, "visitor");
        pushVisitor(visitor, "queued_message.created", "message", message);
        return str(message, "id");
    }

    public synchronized void endEngagement(String engagementId) {
        end(engagementOf(engagementId), "operator_hung_up");
    }

    /** Offers the visitor audio and/or video (directions such as "one_way", "two_way", or null); returns its id. */
    public synchronized String offerMediaUpgrade(String engagementId, String audio, String video) {
        Engagement e = engagementOf(engagementId);
        JsonObject offer = o("id", uuid(), "audio", audio, "video", video, "target", "visitor", "engagement_id", e.id);
        offers.put(str(offer, "id"), offer);
        push("visitor_volatile:" + e.visitor.id, "message",
                o("event_type", "engagement.media_upgrade_request", "media_upgrade_request", offer));
        return str(offer, "id");
    }

    /** Asks the visitor to share the screen: a video request on the "visitor-screensharing" connection. */
    public synchronized void askScreenSharing(String engagementId) {
        medraRequest(engagementOf(engagementId), "visitor-screensharing:", o("offer", new JsonObject(), "request", o("video", true, "audio", false)));
    }

    /**
     * Asks to observe the visitor's app, which the visitor's last capabilities must allow: the cobra handshake, then
     * a video request on "visitor-screen-video".
     */
    public synchronized void askLiveObservation(String engagementId) {
        Engagement e = engagementOf(engagementId);
        JsonElement allowed = e.signals.stream().filter(s -> "capabilities:response".equals(str(s, "0")))
                .reduce((first, last) -> last).map(s -> s.getAsJsonObject("1").get("canSendVideoOfAppWindow")).orElse(null);
        if (allowed == null || !allowed.getAsBoolean()) {
            throw new IllegalStateException("The visitor's capabilities do not allow observing its app");
        }
        e.cobra = o("carrier", "medra-video", "namespace", "visitor-screen-video", "connection_id", uuid());
        signal(e, "participant-waiter:cobra:are_you_ready:ready", e.cobra);
        medraRequest(e, "visitor-screen-video:", o("offer", new JsonObject(), "request", o("video", true, "audio", false)));
    }

    /** An annotation the operator draws on the shared screen. */
    public synchronized void annotate(String engagementId, String annotation) {
        Engagement e = engagementOf(engagementId);
        push("engagement_annotations:" + e.id, "change",
                o("screenshare:" + e.visitor.id + ":from:" + str(e.operator, "id"), annotation));
    }

    /** Puts the visitor's call on hold or resumes it: the conference's hold flag, and the video connection. */
    public synchronized void hold(String engagementId, boolean onHold) {
        Engagement e = engagementOf(engagementId);
        if (e.conference != null) {
            call(e).addProperty("on_hold_by_host", onHold);
            pushConference(e);
        }
        Medra call = e.medra.get("");
        if (call != null && call.visitorId != null && call.operatorId != null) {
            signal(e, onHold ? "medra-hold-communication" : "medra-resume-communication",
                    o("connectionId", call.visitorId + call.operatorId, "message", new JsonObject()));
        }
    }

    /** Sends any event on the engagement's socket, e.g. the media signalling that follows an accepted request. */
    public synchronized void signal(String engagementId, String event, String json) {
        signal(engagementOf(engagementId), event, JsonParser.parseString(json).getAsJsonObject());
    }

    // ---- Reading what the visitor did -----------------------------------------------------------------------------

    public synchronized String lastVisitorId() {
        return lastVisitor == null ? null : lastVisitor.id;
    }

    public synchronized String lastEngagementId() {
        return lastEngagement == null ? null : lastEngagement.id;
    }

    /** Whether a visitor's socket joined the topic, e.g. "site_visitor:" + visitor id. */
    public synchronized boolean joined(String topic) {
        return joins.contains(topic);
    }

    /** Whether a visitor's socket that joined the topic is still open. */
    public synchronized boolean connected(String topic) {
        return connections.stream().anyMatch(c -> c.joined(topic));
    }

    /** The visitor's info (name, email, phone, note, custom_attributes, details ...). */
    public synchronized JsonObject visitor(String visitorId) {
        return visitorOf(visitorId).info.deepCopy();
    }

    /** The engagement as the SDK gets it (status "ended" once over). */
    public synchronized JsonObject engagement(String engagementId) {
        return engagementOf(engagementId).data.deepCopy();
    }

    /** Every chat message of the visitor, both sides, engagements and secure conversations. */
    public synchronized List<JsonObject> messages(String visitorId) {
        return copies(visitorOf(visitorId).messages);
    }

    public synchronized List<JsonObject> tickets() {
        return copies(tickets.values());
    }

    public synchronized List<JsonObject> engagementRequests() {
        return copies(requests.values());
    }

    /** What the visitor sent on the engagement's socket: {"0": event, "1": payload, "2": tags}. */
    public synchronized List<JsonObject> signals(String engagementId) {
        return copies(engagementOf(engagementId).signals);
    }

    /** The media the visitor reported as connected (POST media_upgrades). */
    public synchronized List<String> reportedMedia(String engagementId) {
        return new ArrayList<>(engagementOf(engagementId).reportedMedia);
    }

    /** A media upgrade offer with the visitor's "answer" (accept/decline) and "acked". */
    public synchronized JsonObject mediaOffer(String offerId) {
        return offers.get(offerId).deepCopy();
    }

    /** Whether the visitor muted itself in the engagement's audio call. */
    public synchronized boolean muted(String engagementId) {
        Engagement e = engagementOf(engagementId);
        return e.conference != null && call(e).get("muted_by_self").getAsBoolean();
    }

    /** Submitted survey answers: survey_id, visitor_id, engagement_id, answers. */
    public synchronized List<JsonObject> surveyAnswers() {
        return copies(surveyAnswers);
    }

    /** Files sent by the visitor and the operator: file_id, name, content_type, size, engagement_id, sender. */
    public synchronized List<JsonObject> uploads() {
        return files.values().stream().map(f -> f.meta().deepCopy()).collect(Collectors.toList());
    }

    public synchronized byte[] fileContent(String fileId) {
        return files.get(fileId).content().clone();
    }

    /** The client log entries received. */
    public synchronized List<JsonObject> logs() {
        return copies(logs);
    }

    // ---- State changes shared by the HTTP routes and the operator -------------------------------------------------

    Visitor newVisitor(Site site, String domain, String subject) {
        Visitor visitor = new Visitor(site, domain, subject, visitors.size() + 1);
        visitors.put(visitor.id, visitor);
        lastVisitor = visitor;
        return visitor;
    }

    /** The visitor of the id token's subject (made on first use), from create or renew bodies. */
    Visitor authenticated(Site site, String domain, JsonObject body) {
        JsonObject claims;
        try {
            String payload = str(body, "id_token").split("\\.")[1];
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(401, "Invalid id_token");
        }
        String subject = str(claims, "sub");
        if (subject == null) {
            throw new Failure(401, "The id_token has no subject");
        }
        Visitor visitor = subjects.computeIfAbsent(site.id + "/" + subject, k -> newVisitor(site, domain, subject));
        visitor.info.add("details", o("subject", subject, "issuer", claims.get("iss"), "visitor_name", claims.get("name"),
                "visitor_email", claims.get("email"), "id_token", body.get("id_token"),
                "access_token", body.get("external_access_token"), "authenticated_at", now()));
        return visitor;
    }

    /** Credentials with a new access token. */
    JsonObject credentials(Visitor visitor) {
        String token = uuid();
        tokens.put(token, visitor);
        return o("id", visitor.id, "access_token", token, "secret", visitor.secret,
                "authenticated_externally", visitor.subject != null);
    }

    static boolean waiting(JsonObject ticket) {
        String state = str(ticket, "state");
        return "enqueued".equals(state) || "request_sent".equals(state);
    }

    JsonObject request(Visitor visitor, JsonObject operator, String platform, String type, String media) {
        JsonObject request = o("id", uuid(), "operator", operator, "outcome", null, "platform", platform,
                "site_id", visitor.site.id, "transferrable_sites", List.of(o("id", visitor.site.id)), "type", type,
                "media", media, "visitor_id", visitor.id);
        requests.put(str(request, "id"), request);
        visitor.requests.add(request);
        pushState(visitor);
        return request;
    }

    Engagement answer(JsonObject request, String outcome, String media) {
        request.addProperty("outcome", outcome);
        Visitor visitor = visitors.get(str(request, "visitor_id"));
        Engagement engagement = "accepted".equals(outcome)
                ? start(visitor, request.getAsJsonObject("operator"), media, str(request, "platform")) : null;
        pushState(visitor);
        return engagement;
    }

    /** A new engagement; audio and video ones start with two-way media. The caller pushes the state. */
    Engagement start(Visitor visitor, JsonObject operator, String media, String platform) {
        Engagement e = new Engagement(visitor, operator);
        JsonObject engagedOperator = operator.deepCopy();
        engagedOperator.addProperty("media_type", media);
        e.data = o("id", e.id, "channel_url", "wss://signaler." + visitor.domain + "/socket?topic=engagement:" + e.id,
                "site_id", visitor.site.id, "status", "engaged", "operator", engagedOperator, "media", new JsonObject(),
                "restarted_from_engagement_id", null, "capabilities", o("text", true), "platform", platform,
                "transferrable_sites", List.of(o("id", visitor.site.id)));
        engagements.put(e.id, e);
        visitor.engagements.add(e);
        lastEngagement = e;
        boolean video = "video".equals(media);
        if (video || "audio".equals(media) || "phone".equals(media)) {
            applyMedia(e, "two_way", video ? "two_way" : null);
        }
        return e;
    }

    /** Audio joins a conference (made once per engagement); video is requested on the call's media connection. */
    void applyMedia(Engagement e, String audio, String video) {
        JsonObject media = e.data.getAsJsonObject("media");
        if (audio != null && !"none".equals(audio)) {
            if (e.conference == null) {
                e.conference = o("id", uuid(), "state", "in-progress", "calls", List.of(o("id", uuid(),
                        "participant_id", e.visitor.id, "state", "in-progress", "audio_type", "browser",
                        "muted_by_self", false, "on_hold_by_host", false, "on_hold_by_self", false)));
                conferences.put(str(e.conference, "id"), e);
            }
            media.add("audio", o("direction", audio, "type", "browser", "conference_id", str(e.conference, "id")));
        }
        if (video != null && !"none".equals(video)) {
            media.add("video", o("direction", video, "type", "browser"));
            medraRequest(e, "", o("offer", o("video", video), "request", o("video", "two_way".equals(video), "audio", false)));
        }
    }

    void end(Engagement e, String reason) {
        if (!e.visitor.engagements.remove(e)) {
            return;
        }
        e.data.addProperty("status", "ended");
        e.visitor.ended.add(o("id", e.id, "platform", str(e.data, "platform"), "site_id", e.visitor.site.id,
                "end_reason", reason));
        pushState(e.visitor);
    }

    JsonObject message(Visitor visitor, String id, String engagementId, JsonObject sender, String content,
                       JsonElement attachment, String target) {
        JsonObject message = o("id", id, "content", content, "timestamp", now(), "sender", sender,
                "engagement_id", engagementId, "target", target, "delivered_at", null, "attachment", attachment,
                "metadata", null);
        visitor.messages.removeIf(m -> id.equals(str(m, "id")));
        visitor.messages.add(message);
        return message;
    }

    static JsonObject visitorSender(Visitor visitor) {
        return o("type", "visitor", "id", visitor.id, "name", visitor.info.get("name"));
    }

    static JsonObject operatorSender(JsonObject operator) {
        return o("type", "operator", "id", operator.get("id"), "name", operator.get("name"), "picture", operator.get("picture"));
    }

    JsonObject store(Visitor visitor, String engagementId, String name, String contentType, byte[] content, String sender) {
        JsonObject meta = o("file_id", uuid(), "name", name, "content_type", contentType, "size", content.length,
                "engagement_id", engagementId, "visitor_id", visitor.id, "sender", sender);
        files.put(str(meta, "file_id"), new StoredFile(meta, content));
        return meta;
    }

    /** Keeps a visitor's upload and reports its security scan (the EICAR test string counts as infected). */
    JsonObject upload(Visitor visitor, String engagementId, String name, String contentType, byte[] content) {
        JsonObject meta = store(visitor, engagementId, name, contentType, content, "visitor");
        boolean infected = new String(content, StandardCharsets.ISO_8859_1).contains("EICAR-STANDARD-ANTIVIRUS-TEST-FILE");
        pushVisitor(visitor, "engagement.files.security_scan_result", "security_scan_result",
                o("file_id", meta.get("file_id"), "result", infected ? "infected" : "clean"));
        return o("file_id", meta.get("file_id"), "security_scanning_required", true);
    }

    // ---- Sockets ---------------------------------------------------------------------------------------------------

    /** A visitor joins only its own topics and those of its engagements and conferences. */
    boolean mayJoin(Visitor visitor, String topic) {
        String[] parts = topic.split(":", 2);
        if (parts.length < 2) {
            return false;
        }
        switch (parts[0]) {
            case "site_visitor":
            case "visitor_state":
            case "visitor_volatile":
                return parts[1].equals(visitor.id);
            case "queue":
                return true;
            case "conferences":
                return conferences.containsKey(parts[1]) && conferences.get(parts[1]).visitor == visitor;
            case "engagement":
            case "engagement_annotations":
                return engagements.containsKey(parts[1]) && engagements.get(parts[1]).visitor == visitor;
            default:
                return false;
        }
    }

    /** After a join: the current state, the conference, or (on an engagement's socket) the capabilities request. */
    void joined(PhoenixConnection connection, String topic) {
        joins.add(topic);
        if (topic.startsWith("visitor_state:")) {
            connection.push(topic, "change", snapshot(connection.visitor));
        } else if (topic.startsWith("conferences:")) {
            connection.push(topic, "change", conferenceEvent(conferences.get(topic.substring(12))));
        } else if (topic.startsWith("engagement:")) {
            connection.push(topic, "capabilities:request", new JsonObject());
        }
    }

    void received(PhoenixConnection connection, String topic, String event, JsonObject payload) {
        if ("watch".equals(event)) {
            connection.watched.clear();
            payload.getAsJsonArray("topics").forEach(t -> connection.watched.add(t.getAsString()));
        } else if ("send".equals(event) && topic.startsWith("engagement:")) {
            Engagement e = engagements.get(topic.substring(11));
            e.signals.add(payload);
            JsonElement body = payload.get("1");
            signalled(e, String.valueOf(str(payload, "0")), body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        }
    }

    /** The operator's answers to the visitor's signalling. */
    private void signalled(Engagement e, String event, JsonObject body) {
        if (event.endsWith("medra-ready")) {
            medraReady(e, event.substring(0, event.length() - "medra-ready".length()), body.get("connectionId").getAsDouble());
        } else if (event.endsWith("medra-accept-communication")) {
            signal(e, event.replace("accept-communication", "confirm-communication-request"), o("connectionId",
                    body.get("connectionId"), "message", o("id", body.getAsJsonObject("message").get("id"))));
            operatorVideo(e, event.substring(0, event.length() - "medra-accept-communication".length()));
        } else if (event.endsWith("connection-lock")) {
            signal(e, event + "-confirm", o("connectionId", body.get("connectionId"), "message", random.nextDouble()));
        } else if (event.endsWith("connection-lock-confirm")) {
            describe(e, event.replace("connection-lock-confirm", ""), body.get("connectionId"), "offer",
                    "a=msid:operator-" + str(e.operator, "id") + " operator-video\r\n");
        } else if (event.endsWith("offer-add-description")) {
            describe(e, event.replace("offer-add-description", ""), body.get("connectionId"), "answer", "a=recvonly\r\n");
        } else if (event.equals("comms:media_upgrade_request:ack") && offers.containsKey(str(body, "id"))) {
            offers.get(str(body, "id")).addProperty("acked", true);
        } else if (event.equals("participant-waiter:cobra:are_you_ready:ready") && e.cobra != null) {
            signal(e, "participant-waiter:cobra:are_you_ready:confirm", e.cobra);
        }
    }

    /** The operator's id is announced; the request follows once the visitor answers with its own id. */
    private void medraRequest(Engagement e, String namespace, JsonObject message) {
        Medra medra = e.medra.computeIfAbsent(namespace, k -> new Medra());
        message.addProperty("id", (double) System.currentTimeMillis());
        medra.pending = message;
        medra.operatorId = (double) random.nextInt();
        medra.sentTo = medra.visitorId;
        signal(e, namespace + "medra-ready", o("connectionId", medra.operatorId));
    }

    /**
     * When the accepted request offers the operator's video, the operator asks for the lock on the visitor's receiving
     * connection: the channel that the visitor's ConnectionChannel.createChild(11).createChild(request id) names.
     */
    private void operatorVideo(Engagement e, String namespace) {
        Medra medra = e.medra.get(namespace);
        JsonObject offer = medra == null || medra.sent == null ? null : medra.sent.getAsJsonObject("offer");
        if (offer != null && offer.has("video")) {
            double connection = medra.visitorId + medra.operatorId, remote = connection + medra.operatorId + 11;
            double parent = connection + 11 + remote, request = medra.sent.get("id").getAsDouble();
            signal(e, namespace + "connection-lock", o("connectionId", 2 * parent + remote + 2 * request,
                    "message", random.nextDouble()));
        }
    }

    /** The operator's offer or answer with one video section, then its loopback candidate for that section. */
    private void describe(Engagement e, String namespace, JsonElement connectionId, String type, String attributes) {
        signal(e, namespace + type + "-add-description", o("connectionId", connectionId, "message", o("type", type,
                "sdp", "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n" + attributes)));
        signal(e, namespace + "add-ice-candidate", o("connectionId", connectionId, "message", o("candidate",
                "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host", "sdpMLineIndex", 0, "sdpMid", "video")));
    }

    private void medraReady(Engagement e, String namespace, double visitorId) {
        Medra medra = e.medra.computeIfAbsent(namespace, k -> new Medra());
        medra.visitorId = visitorId;
        if (medra.pending == null) {
            return;
        }
        if (Objects.equals(medra.sentTo, visitorId)) {
            signal(e, namespace + "medra-request-communication",
                    o("connectionId", visitorId + medra.operatorId, "message", medra.pending));
            medra.sent = medra.pending;
            medra.pending = null;
        } else {
            // This visitor connection did not see the operator's id yet.
            medra.sentTo = visitorId;
            signal(e, namespace + "medra-ready", o("connectionId", medra.operatorId));
        }
    }

    void push(String topic, String event, JsonObject payload) {
        connections.forEach(c -> c.push(topic, event, payload));
    }

    void pushState(Visitor visitor) {
        push("visitor_state:" + visitor.id, "change", snapshot(visitor));
    }

    void pushVisitor(Visitor visitor, String eventType, String key, JsonObject body) {
        push("site_visitor:" + visitor.id, "message", o("event_type", eventType, key, body));
    }

    void pushConference(Engagement e) {
        push("conferences:" + str(e.conference, "id"), "change", conferenceEvent(e));
    }

    private void signal(Engagement e, String event, JsonObject payload) {
        push("engagement:" + e.id, event, payload);
    }

    private static JsonObject snapshot(Visitor visitor) {
        return o("engagement", o("requests", visitor.requests, "ended_engagements", visitor.ended,
                        "engagements", visitor.engagements.stream().map(e -> e.data).collect(Collectors.toList())),
                "omniq", o("queue_tickets", visitor.tickets));
    }

    private static JsonObject conferenceEvent(Engagement e) {
        return o("event_type", "conference.updated", "event_id", uuid(), "dispatched_at", now(), "conference", e.conference);
    }

    static JsonObject call(Engagement e) {
        return e.conference.getAsJsonArray("calls").get(0).getAsJsonObject();
    }

    // ---- Helpers ---------------------------------------------------------------------------------------------------

    private Site siteOf(String siteId) {
        return Objects.requireNonNull(sites.get(siteId), "No site " + siteId);
    }

    private JsonObject operatorOf(String operatorId) {
        return Objects.requireNonNull(operators.get(operatorId), "No operator " + operatorId);
    }

    private Visitor visitorOf(String visitorId) {
        return Objects.requireNonNull(visitors.get(visitorId), "No visitor " + visitorId);
    }

    private Engagement engagementOf(String engagementId) {
        return Objects.requireNonNull(engagements.get(engagementId), "No engagement " + engagementId);
    }

    private static List<JsonObject> copies(java.util.Collection<JsonObject> list) {
        return list.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    static String uuid() {
        return UUID.randomUUID().toString();
    }

    /** The time in seconds from now, as the SDK parses times (UTC, with milliseconds). */
    static String now(long seconds) {
        return TIME.format(Instant.now().plusSeconds(seconds));
    }

    static String now() {
        return now(0);
    }

    static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A JSON object from key, value pairs; values go through Gson (null, strings, numbers, arrays, lists, JSON). */
    static JsonObject o(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            json.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return json;
    }
}
