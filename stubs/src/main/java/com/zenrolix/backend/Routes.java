/*
 * Answers each HTTP request while holding the Backend's lock. dispatch wraps the request in a
 * Call, and route tests method and path patterns in order, with open routes first and then those
 * needing a visitor's Bearer token. A Backend.Failure, or any other runtime exception, becomes a
 * JSON error with a details field.
 */
package com.zenrolix.backend;

import static com.zenrolix.backend.Backend.o;
import static com.zenrolix.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the backend's HTTPS API: the endpoints the SDK calls (GliaApi, EngagementService, MessagingService,
 * OperatorApi, VisitorCodeApi, ConferenceApi, LogsApi), and the websocket upgrades of its Phoenix sockets.
 */
final class Routes extends Dispatcher {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final Backend b;

    Routes(Backend backend) {
        b = backend;
    }

    /** One request: its method, path segments and body. */
    private static final class Call {
        final RecordedRequest request;
        final HttpUrl url;
        final List<String> path;
        final byte[] body;

        Call(RecordedRequest request) {
            this.request = request;
            url = HttpUrl.get("https://" + request.getHeader("Host") + request.getPath());
            path = url.pathSegments();
            body = request.getBody().readByteArray();
        }

        /** Whether this is the method on the path, "*" standing for any one segment. */
        boolean is(String method, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(request.getMethod()) || parts.length != path.size()) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(path.get(i))) {
                    return false;
                }
            }
            return true;
        }

        String at(int index) {
            return path.get(index);
        }

        JsonObject json() {
            return body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The region's domain: the host without its first label (api.service.example gives service.example). */
        String domain() {
            return url.host().substring(url.host().indexOf('.') + 1);
        }

        String authorization(String scheme) {
            String value = request.getHeader("Authorization");
            return value != null && value.startsWith(scheme + " ") ? value.substring(scheme.length() + 1) : null;
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request);
        synchronized (b) {
            try {
                return route(call);
            } catch (Backend.Failure failure) {
                return json(failure.code, o("details", failure.getMessage()));
            } catch (RuntimeException e) {
                // A body the route cannot read.
                return json(422, o("details", String.valueOf(e)));
            }
        }
    }

    private MockResponse route(Call q) {
        if ("websocket".equalsIgnoreCase(q.request.getHeader("Upgrade"))) {
            Backend.Visitor visitor = b.tokens.get(q.url.queryParameter("access_token"));
            return visitor == null ? status(403) : new MockResponse().withWebSocketUpgrade(new PhoenixConnection(b, visitor));
        }
        if (q.is("POST", "logs")) {
            q.json().getAsJsonArray("logs").forEach(entry -> b.logs.add(entry.getAsJsonObject()));
            return status(204);
        }
        if (q.is("POST", "sites/tokens")) {
            JsonObject j = q.json();
            Backend.Site site = b.sites.values().stream()
                    .filter(s -> s.keyId.equals(str(j, "api_key_id")) && s.keySecret != null && s.keySecret.equals(str(j, "api_key_secret")))
                    .findFirst().orElseThrow(() -> new Backend.Failure(401, "Invalid API key"));
            // A JWT, as the service issues them: the first role's scopes are a visitor app key's, visitor creation.
            String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    o("roles", List.of(o("scope", List.of("visitors:create")))).toString().getBytes(StandardCharsets.UTF_8));
            String token = "eyJhbGciOiJub25lIn0." + payload + "." + Backend.uuid();
            b.siteTokens.put(token, site);
            return json(201, o("access_token", token));
        }
        if (q.is("POST", "visitors")) {
            Backend.Site site = b.siteTokens.get(q.authorization("Bearer"));
            String appToken = q.authorization("ApplicationToken");
            if (site == null && appToken != null) {
                site = b.sites.values().stream().filter(s -> s.keyId.equals(appToken)).findFirst().orElse(null);
            }
            if (site == null) {
                throw new Backend.Failure(401, "Invalid site token");
            }
            JsonObject j = q.json();
            Backend.Visitor visitor = j.has("id_token") ? b.authenticated(site, q.domain(), j) : b.newVisitor(site, q.domain(), null);
            return json(201, b.credentials(visitor));
        }
        if (q.is("POST", "visitors/*/token")) {
            JsonObject j = q.json();
            Backend.Visitor visitor = b.visitors.get(q.at(1));
            if (visitor == null || !visitor.secret.equals(str(j, "secret"))) {
                throw new Backend.Failure(401, "Invalid visitor credentials");
            }
            return json(201, b.credentials(j.has("id_token") ? b.authenticated(visitor.site, q.domain(), j) : visitor));
        }
        if (q.is("GET", "sites/*")) {
            Backend.Site site = b.siteTokens.get(q.authorization("Bearer"));
            if (site == null || !site.id.equals(q.at(1))) {
                throw new Backend.Failure(401, "Invalid site token");
            }
            return json(200, site.settings);
        }
        if (q.is("GET", "visitor_app/sites/*/locales/*/mobile")) {
            return translations(q);
        }
        if (q.is("GET", "messaging/files/*/content")) {
            return file(b.files.get(q.at(2)));
        }
        Backend.Visitor v = b.tokens.get(q.authorization("Bearer"));
        if (v == null) {
            throw new Backend.Failure(401, "Unauthorized");
        }
        if (q.is("GET", "queues")) {
            JsonArray list = new JsonArray();
            b.queues.values().stream().filter(queue -> str(queue, "site_id").equals(q.url.queryParameter("site_ids[]")))
                    .forEach(list::add);
            return json(200, o("queues", list));
        }
        if (q.is("POST", "queue_tickets")) {
            JsonObject j = q.json();
            JsonObject queue = b.queues.get(j.getAsJsonArray("queue_ids").get(0).getAsString());
            if (queue == null) {
                throw new Backend.Failure(422, "Queue not found");
            }
            if ("closed".equals(str(queue, "status")) || "full".equals(str(queue, "status"))) {
                throw new Backend.Failure(422, "Queue is " + str(queue, "status"));
            }
            if (v.tickets.stream().anyMatch(Backend::waiting)) {
                throw new Backend.Failure(409, "The visitor is already queued");
            }
            JsonObject ticket = j.deepCopy();
            ticket.add("queue_id", queue.get("queue_id"));
            ticket.addProperty("id", Backend.uuid());
            ticket.addProperty("state", "enqueued");
            ticket.addProperty("visitor_id", v.id);
            b.tickets.put(str(ticket, "id"), ticket);
            v.tickets.add(ticket);
            b.pushState(v);
            return json(201, ticket);
        }
        if (q.is("DELETE", "queue_tickets/*")) {
            JsonObject ticket = b.tickets.get(q.at(1));
            if (ticket == null || !v.id.equals(str(ticket, "visitor_id"))) {
                throw new Backend.Failure(404, "Ticket not found");
            }
            if (!Backend.waiting(ticket)) {
                throw new Backend.Failure(409, "The ticket is not waiting");
            }
            ticket.addProperty("state", "canceled");
            b.pushState(v);
            return status(204);
        }
        if (q.is("PATCH", "sites/*/visitors/*")) {
            updateInfo(self(q, v), q.json());
            return status(204);
        }
        if (q.is("GET", "sites/*/visitors/*")) {
            return json(200, self(q, v).info);
        }
        if (q.is("GET", "sites/*/visitor_code/*")) {
            String code;
            do {
                code = String.format("%06d", (int) (Math.random() * 1_000_000));
            } while (b.codes.containsKey(code));
            b.codes.put(code, self(q, v));
            return json(200, o("code", code, "expires_at", Backend.now(300)));
        }
        if (q.is("POST", "surveys/*/answers")) {
            if (b.sites.values().stream().noneMatch(s -> s.survey != null && q.at(1).equals(str(s.survey, "id")))) {
                throw new Backend.Failure(404, "Survey not found");
            }
            JsonObject answers = q.json();
            answers.addProperty("survey_id", q.at(1));
            answers.addProperty("visitor_id", v.id);
            b.surveyAnswers.add(answers);
            return status(204);
        }
        if (q.is("GET", "operators/*")) {
            JsonObject operator = b.operators.get(q.at(1));
            if (operator == null) {
                throw new Backend.Failure(404, "Operator not found");
            }
            return json(200, operator);
        }
        if (q.is("POST", "engagement_requests")) {
            JsonObject j = q.json();
            JsonObject operator = b.operators.get(str(j, "operator_id"));
            if (operator == null) {
                throw new Backend.Failure(422, "Operator not found");
            }
            if (v.requests.stream().anyMatch(r -> r.get("outcome").isJsonNull() && !"proactive".equals(str(r, "type")))) {
                throw new Backend.Failure(409, "The visitor has a pending request");
            }
            JsonObject request = b.request(v, operator, "omnicore", "outgoing", str(j, "media"));
            request.add("webhooks", j.get("webhooks"));
            return json(201, o("id", request.get("id"), "site_id", v.site.id, "platform", "omnicore", "timeout", 30));
        }
        if (q.is("PATCH", "engagement_requests/*")) {
            JsonObject request = b.requests.get(q.at(1));
            if (request == null || !v.id.equals(str(request, "visitor_id"))) {
                throw new Backend.Failure(404, "Request not found");
            }
            if (!request.get("outcome").isJsonNull()) {
                throw new Backend.Failure(409, "The request is answered");
            }
            JsonObject j = q.json();
            Map<String, String> outcomes = Map.of("accept", "accepted", "decline", "rejected", "cancel", "visitor_cancel");
            if (!outcomes.containsKey(str(j, "action"))) {
                throw new Backend.Failure(422, "Unknown action");
            }
            b.answer(request, outcomes.get(str(j, "action")), str(j, "media"));
            return status(204);
        }
        if (q.is("GET", "messaging/chat_transcript")) {
            return transcript(v, null);
        }
        if (q.is("PUT", "messaging/chat_messages/*")) {
            JsonObject j = q.json();
            b.message(v, q.at(2), null, Backend.visitorSender(v), str(j, "content"), j.get("attachment"), "operator");
            return json(200, o("id", q.at(2), "message", str(j, "content")));
        }
        if (q.is("POST", "messaging/mark_chat_messages_read")) {
            v.messages.stream().filter(m -> "operator".equals(str(m.getAsJsonObject("sender"), "type")))
                    .forEach(m -> m.addProperty("read", true));
            return status(204);
        }
        if (q.is("POST", "messaging/files")) {
            return upload(q, v, null);
        }
        if (q.is("GET", "messaging/files/*")) {
            Backend.StoredFile file = b.files.get(q.at(2));
            if (file == null || !v.id.equals(str(file.meta(), "visitor_id"))) {
                throw new Backend.Failure(404, "File not found");
            }
            return json(200, o("file_url", "https://api." + q.domain() + "/messaging/files/" + q.at(2) + "/content"));
        }
        if (q.path.size() > 1 && q.at(0).equals("conferences")) {
            Backend.Engagement e = b.conferences.get(q.at(1));
            if (e == null || e.visitor != v) {
                throw new Backend.Failure(404, "Conference not found");
            }
            if (q.is("GET", "conferences/*/device_token")) {
                return json(200, o("device_token", "device." + Backend.uuid()));
            }
            if (q.is("PATCH", "conferences/*/call")) {
                Backend.call(e).addProperty("muted_by_self", "mute".equals(str(q.json(), "action")));
                b.pushConference(e);
                return status(204);
            }
        }
        if (q.path.size() > 1 && q.at(0).equals("engagements")) {
            Backend.Engagement e = b.engagements.get(q.at(1));
            if (e == null || e.visitor != v) {
                throw new Backend.Failure(404, "Engagement not found");
            }
            return engagement(q, v, e);
        }
        throw new Backend.Failure(404, "No route for " + q.request.getMethod() + " " + q.url.encodedPath());
    }

    private MockResponse engagement(Call q, Backend.Visitor v, Backend.Engagement e) {
        if (q.is("PATCH", "engagements/*")) {
            if ("end".equals(str(q.json(), "action"))) {
                b.end(e, "visitor_hung_up");
            }
            return status(204);
        }
        if (q.is("PUT", "engagements/*/chat_messages/*")) {
            JsonObject j = q.json();
            return json(200, b.message(v, q.at(3), e.id, Backend.visitorSender(v), str(j, "content"),
                    j.get("attachment"), str(j, "target")));
        }
        if (q.is("GET", "engagements/*/chat_transcript")) {
            return transcript(v, e.id);
        }
        if (q.is("PATCH", "engagements/*/media_upgrade_requests/*")) {
            JsonObject offer = b.offers.get(q.at(3));
            if (offer == null || !e.id.equals(str(offer, "engagement_id"))) {
                throw new Backend.Failure(404, "Offer not found");
            }
            String action = str(q.json(), "action");
            offer.addProperty("answer", action);
            if ("accept".equals(action)) {
                b.applyMedia(e, str(offer, "audio"), str(offer, "video"));
                b.pushState(v);
            }
            return status(204);
        }
        if (q.is("POST", "engagements/*/media_upgrades")) {
            JsonObject j = q.json();
            e.reportedMedia.add(str(j, "media"));
            return json(201, j);
        }
        if (q.is("POST", "engagements/*/files")) {
            return upload(q, v, e.id);
        }
        if (q.is("GET", "engagements/*/files/*")) {
            Backend.StoredFile file = b.files.get(q.at(3));
            return file(file != null && e.id.equals(str(file.meta(), "engagement_id")) ? file : null);
        }
        if (q.is("GET", "engagements/*/survey")) {
            return json(200, o("survey", v.site.survey));
        }
        throw new Backend.Failure(404, "No route for " + q.request.getMethod() + " " + q.url.encodedPath());
    }

    private static Backend.Visitor self(Call q, Backend.Visitor v) {
        if (!v.id.equals(q.at(3)) || !v.site.id.equals(q.at(1))) {
            throw new Backend.Failure(403, "Another visitor");
        }
        return v;
    }

    /** Name, email and phone are set; note and custom attributes are replaced, or appended and merged. */
    private static void updateInfo(Backend.Visitor v, JsonObject j) {
        for (String key : new String[] {"name", "email", "phone"}) {
            if (j.has(key)) {
                v.info.add(key, j.get(key));
            }
        }
        if (j.has("note")) {
            String note = str(j, "note"), old = str(v.info, "note");
            boolean append = "append".equals(str(j, "note_update_method")) && old != null && !old.isEmpty();
            v.info.addProperty("note", append ? old + "\n" + note : note);
        }
        if (j.has("custom_attributes")) {
            JsonObject attributes = "merge".equals(str(j, "custom_attributes_update_method"))
                    ? v.info.getAsJsonObject("custom_attributes") : new JsonObject();
            j.getAsJsonObject("custom_attributes").entrySet().forEach(a -> attributes.add(a.getKey(), a.getValue()));
            v.info.add("custom_attributes", attributes);
        }
    }

    /** 404 for an unknown site or locale, 304 when not modified since If-Modified-Since. */
    private MockResponse translations(Call q) {
        Backend.Site site = b.sites.get(q.at(2));
        Map<String, String> strings = site == null ? null : site.locales.get(q.at(4));
        if (strings == null) {
            throw new Backend.Failure(404, "Locale not found");
        }
        long modified = site.modified.get(q.at(4));
        try {
            String since = q.request.getHeader("If-Modified-Since");
            if (since != null && modified <= ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli()) {
                return status(304);
            }
        } catch (DateTimeParseException ignored) {
            // An unreadable date asks for the strings.
        }
        return json(200, Backend.GSON.toJsonTree(strings)).setHeader("Last-Modified",
                DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC)));
    }

    private static MockResponse transcript(Backend.Visitor v, String engagementId) {
        JsonArray entries = new JsonArray();
        v.messages.stream().filter(m -> engagementId == null || engagementId.equals(str(m, "engagement_id")))
                .forEach(m -> entries.add(o("id", m.get("id"), "message", m.get("content"), "created_at", m.get("timestamp"),
                        "sender", m.get("sender"), "target", m.get("target"), "type", "chat",
                        "delivered_at", m.get("delivered_at"), "attachment", m.get("attachment"), "metadata", m.get("metadata"))));
        return json(200, entries);
    }

    /** A multipart upload: the part "content" holds the file. Refused when the site allows visitors no files. */
    private MockResponse upload(Call q, Backend.Visitor v, String engagementId) {
        JsonElement senders = v.site.settings.get("allowed_file_senders");
        if (senders != null && senders.isJsonObject() && !senders.getAsJsonObject().get("visitor").getAsBoolean()) {
            throw new Backend.Failure(403, "Visitors may not send files");
        }
        String boundary = MediaType.get(q.request.getHeader("Content-Type")).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(new Buffer().write(q.body), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                if (disposition.contains("name=\"content\"")) {
                    Matcher name = FILENAME.matcher(disposition);
                    return json(201, b.upload(v, engagementId, name.find() ? name.group(1) : "content",
                            part.headers().get("Content-Type"), part.body().readByteArray()));
                }
            }
        } catch (IOException e) {
            throw new Backend.Failure(422, "Unreadable upload: " + e.getMessage());
        }
        throw new Backend.Failure(422, "No file in the upload");
    }

    private static MockResponse file(Backend.StoredFile file) {
        if (file == null) {
            throw new Backend.Failure(404, "File not found");
        }
        return new MockResponse().setHeader("Content-Type", String.valueOf(str(file.meta(), "content_type")))
                .setBody(new Buffer().write(file.content()));
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }
}
