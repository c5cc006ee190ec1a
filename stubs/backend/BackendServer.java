// Stand-in for the app's backend (configuration, tiles, content, bookings, sign-in, web pages, images) and for the walking-directions service: an HTTP server on localhost:18080.
package backend;

import com.github.davidmoten.geo.GeoHash;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the requests that BackendUrlBuilder, BookingApi and the directions callbacks send, from
 * the providers, vehicles, stations, sites, accounts and news in stubs/backend/data.json; bookings
 * live in memory. Start: {@link #start()} (tests, idempotent) or {@link #main} (README).
 * <pre>
 * GET    /v2/configuration?include=providers[&promo=CODE]        200
 * GET    /v2/tiles/{provider}?filter[geohash]=h1,h2[&include=..]  200, 400 bad hash, 404
 * GET    /v2/content?latitude=..&longitude=..[&filter[promocode]=CODE]   200, 400
 * POST   /v2/bookings/{provider}            {"data":{"type":"booking","relationships":{"vehicle":{"type":"vehicle","id":"V"}}}}
 *          201 booking + Location, or 202 + Location (provider "async": the booking on the next GET)
 * GET    /v2/bookings/{provider}[?filter[status]=reserved,ready|completed]   200 list
 * GET    /v2/bookings/{provider}/{id}       200 (confirms a 202 booking)
 * DELETE /v2/bookings/{provider}/{id}       204 (reserved/ready), 409
 * PATCH  /v2/bookings/{provider}/{id}       [{"op":"replace","path":"/status","value":"active"}] 200, 409
 *                                           [{"op":"replace","path":"/ratings/0/value","value":true}] 200, 409
 *   Every booking call: 300 + Location intent: URI + meta.store_url (provider login "app");
 *   401 without Basic credentials (Base64; password or the issued secret), 403 with wrong ones;
 *   303 + Location login page + x-intercept-url (provider login "web": the re-sent request carries
 *   ?username=..&password=..); 404 unknown provider/vehicle/booking; 409 vehicle taken or wrong status.
 *   Authenticated replies carry x-authentication: account=..&secret=.. and Cache-Control: no-store.
 * Booking status (lower case): reserved until ready-after-s, then ready until reservation-min ends
 *   (then completed); after unlock active for trip-min, then completed. Accounts' past trips come
 *   from "history"; reset() restores that state for tests.
 * Sign-in (BookingApi.buildGetRequest): GET /v2/bookings/{provider}?filter[status]=reserved,ready
 *   (= BackendUrlBuilder.buildReservedBookingUrl), answered 200 + x-authentication, 401, 303 or 300.
 * GET /directions/json?origin=lat,lng&destination=lat,lng&mode=walking   routes[0].legs[0], overview_polyline
 * GET /v1/help, /v1/imprint, /v1/promotion/{p}[?promo=], /v1/register/{p}, /v1/login/{p}[/done],
 *     /v1/store/{p}, /news/{id}: HTML; /images/{p}-{marker|icon-small|icon-medium|banner-small|rating}.png,
 *     /images/title.png: solid PNG shapes.
 * </pre>
 */
public final class BackendServer implements HttpHandler {

    public static final int PORT = 18080;
    private static final Path DATA = Paths.get("stubs", "backend", "data.json");
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);
    private static final Pattern GEOHASHES = Pattern.compile("[0-9b-hjkmnp-z]{1,12}(,[0-9b-hjkmnp-z]{1,12})*");
    private static final Pattern RATING_PATH = Pattern.compile("/ratings/(\\d+)/value");
    private static BackendServer instance;

    private final JsonObject data;
    private final Map<String, JsonObject> providers = new LinkedHashMap<>();
    /** Vehicles, stations and sites by id; "_type" and "_provider" added, station coordinates copied. */
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    /** "provider/account" to the secret sent in x-authentication. */
    private final Map<String, String> secrets = new HashMap<>();
    private int bookingCount;

    /** One booking; times in epoch milliseconds, unlocked = 0 until unlocked. */
    private static final class Booking {
        String id, provider, account, vehicle;
        long start, end, unlocked, trip;
        boolean pending, cancelled, rated;
        Boolean[] values;
    }

    /** An error answer: status and detail. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    private BackendServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("providers")) {
            JsonObject provider = e.getAsJsonObject();
            String id = provider.get("id").getAsString();
            providers.put(id, provider);
            for (String kind : new String[]{"station", "site", "vehicle"}) {
                if (!provider.has(kind + "s")) continue;
                for (JsonElement i : provider.getAsJsonArray(kind + "s")) {
                    JsonObject item = i.getAsJsonObject();
                    item.addProperty("_type", kind);
                    item.addProperty("_provider", id);
                    if (item.has("station")) {
                        JsonObject station = items.get(item.get("station").getAsString());
                        for (String key : new String[]{"lat", "lon", "address"}) item.add(key, station.get(key));
                    }
                    items.put(item.get("id").getAsString(), item);
                }
            }
        }
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server on localhost:18080 once; later calls return the running one. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) instance = new BackendServer();
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on http://localhost:" + PORT + "/ (data " + DATA + "), Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Forgets bookings and issued secrets and books the accounts' past trips from the data file again. */
    public synchronized void reset() {
        bookings.clear();
        secrets.clear();
        long now = System.currentTimeMillis();
        for (JsonObject provider : providers.values()) {
            if (!provider.has("history")) continue;
            for (JsonElement e : provider.getAsJsonArray("history")) {
                JsonObject trip = e.getAsJsonObject();
                Booking b = newBooking(provider, trip.get("account").getAsString(), trip.get("vehicle").getAsString(),
                        now - trip.get("days-ago").getAsLong() * 86_400_000L);
                b.unlocked = b.start;
                b.rated = trip.get("rated").getAsBoolean();
                if (b.rated) Arrays.fill(b.values, Boolean.TRUE);
            }
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (Fail f) {
            error(ex, f.status, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "The backend stand-in failed: " + e);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        List<String> s = new ArrayList<>();
        for (String part : ex.getRequestURI().getPath().split("/")) if (!part.isEmpty()) s.add(part);
        while (s.size() < 4) s.add("");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + PORT);
        String path = s.get(0) + "/" + s.get(1);
        if (path.equals("v2/bookings")) {
            bookings(ex, base, provider(s.get(2)), s.get(3), q);
            return;
        }
        if (!ex.getRequestMethod().equals("GET")) throw new Fail(405, "Only GET is served here.");
        switch (path) {
            case "v2/configuration": json(ex, 200, configuration(base, q.get("promo")), null); break;
            case "v2/tiles": json(ex, 200, tiles(provider(s.get(2)), q.get("filter[geohash]")), null); break;
            case "v2/content": json(ex, 200, content(base, q), null); break;
            case "directions/json": directions(ex, q); break;
            default:
                if (s.get(0).equals("images")) image(ex, s.get(1));
                else if (s.get(0).equals("v1")) page(ex, pageV1(s, q));
                else if (s.get(0).equals("news")) page(ex, news(s.get(1)));
                else throw new Fail(404, "Nothing at " + ex.getRequestURI().getPath());
        }
    }

    // ---- configuration, tiles, content -----------------------------------------------------------

    private JsonObject configuration(String base, String promo) {
        JsonArray links = new JsonArray();
        JsonArray included = new JsonArray();
        for (JsonObject provider : providers.values()) {
            String id = provider.get("id").getAsString();
            String images = base + "/images/" + id + "-";
            JsonObject a = new JsonObject();
            for (String key : new String[]{"display-name", "default-visibility", "priority", "geohash-length"}) {
                a.add(key, provider.get(key));
            }
            a.addProperty("promotion-page-url", "promotion/" + id + (offer(provider, promo) != null ? "?promo=" + enc(promo) : ""));
            a.addProperty("registration-link", base + "/v1/register/" + id);
            for (String image : new String[]{"icon-small", "icon-medium", "banner-small", "marker"}) {
                a.addProperty(image, images + image + ".png");
            }
            a.addProperty("color-standard", provider.get("color").getAsString());
            links.add(ref("provider", id));
            included.add(resource("provider", id, a, null));
        }
        JsonObject a = new JsonObject();
        // This URL points back at this server, which has no /piwik.php route: a GET there gets 404
        // and any other method 405, whereas a real Piwik tracker accepts tracking requests at that
        // path.
        a.addProperty("piwik-url", base + "/piwik.php");
        a.add("piwik-site-id", data.get("piwik-site-id"));
        JsonObject rel = new JsonObject();
        rel.add("providers", linkage(links));
        JsonObject doc = new JsonObject();
        doc.add("data", resource("configuration", promo == null || promo.isEmpty() ? "default" : "promo-" + promo, a, rel));
        doc.add("included", included);
        return doc;
    }

    private JsonObject tiles(JsonObject provider, String hashes) {
        if (hashes == null || !GEOHASHES.matcher(hashes).matches()) {
            throw new Fail(400, "filter[geohash] needs base32 geohashes separated by commas.");
        }
        String providerId = provider.get("id").getAsString();
        JsonArray tiles = new JsonArray();
        Map<String, JsonObject> included = new LinkedHashMap<>();
        for (String hash : hashes.split(",")) {
            JsonArray mapItems = new JsonArray();
            for (JsonObject item : items.values()) {
                // Vehicles at a station come with their station; booked vehicles are not offered.
                if (!item.get("_provider").getAsString().equals(providerId) || item.has("station")
                        || !available(item) || !GeoHash.encodeHash(lat(item), lon(item), hash.length()).equals(hash)) continue;
                mapItems.add(ref(item.get("_type").getAsString(), item.get("id").getAsString()));
                include(included, item, false);
            }
            JsonObject a = new JsonObject();
            a.addProperty("geohash", hash);
            a.addProperty("provider", providerId);
            JsonObject rel = new JsonObject();
            rel.add("map-items", linkage(mapItems));
            tiles.add(resource("tile", providerId + "-" + hash, a, rel));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("expires-at", ISO.format(Instant.now().plusSeconds(60)));
        return document(tiles, included, meta);
    }

    private JsonObject content(String base, Map<String, String> q) {
        double lat, lon;
        try {
            lat = Double.parseDouble(q.get("latitude"));
            lon = Double.parseDouble(q.get("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail(400, "latitude and longitude are required numbers.");
        }
        String promo = q.get("filter[promocode]");
        JsonArray news = new JsonArray();
        Map<String, JsonObject> included = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (metres(lat, lon, n.get("latitude").getAsDouble(), n.get("longitude").getAsDouble())
                    > n.get("radius-km").getAsDouble() * 1000
                    || n.has("promo") && !n.get("promo").getAsString().equalsIgnoreCase(promo)) continue;
            String id = n.get("id").getAsString();
            String type = n.get("type").getAsString();
            JsonObject a = new JsonObject();
            if (type.equals("news-page")) a.addProperty("url", "news/" + id);
            else a.add("text", n.get("text"));
            news.add(ref(type, id));
            included.put(type + "/" + id, resource(type, id, a, null));
        }
        JsonObject a = new JsonObject();
        a.addProperty("title-bar-image-url", base + "/images/title.png");
        JsonObject rel = new JsonObject();
        rel.add("news", linkage(news));
        String id = "content-" + GeoHash.encodeHash(lat, lon, 5) + (promo == null || promo.isEmpty() ? "" : "-" + promo);
        return document(resource("content", id, a, rel), included, null);
    }

    // ---- bookings -------------------------------------------------------------------------------

    private void bookings(HttpExchange ex, String base, JsonObject provider, String id, Map<String, String> q) throws IOException {
        String providerId = provider.get("id").getAsString();
        String login = provider.get("login").getAsString();
        String method = ex.getRequestMethod();
        if (login.equals("app")) {
            JsonObject doc = new JsonObject();
            JsonObject meta = new JsonObject();
            meta.addProperty("store_url", base + "/v1/store/" + providerId);
            doc.add("meta", meta);
            String target = method.equals("POST") ? "book/" + vehicleId(ex) : "open";
            ex.getResponseHeaders().set("Location", "intent://" + target + "#Intent;scheme=" + providerId
                    + ";package=" + provider.get("app-package").getAsString() + ";end");
            json(ex, 300, doc, null);
            return;
        }
        String account = authenticate(ex, provider, q);
        if (account == null && (ex.getRequestHeaders().containsKey("Authorization") || q.containsKey("username"))) {
            throw new Fail(403, "Wrong username or password.");
        }
        if (account == null && login.equals("web")) {
            ex.getResponseHeaders().set("Location", base + "/v1/login/" + providerId);
            ex.getResponseHeaders().set("x-intercept-url", "/v1/login/" + providerId + "/done\\?");
            send(ex, 303, null, null, null);
            return;
        }
        if (account == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + providerId + "\"");
            throw new Fail(401, "Sign in to " + provider.get("display-name").getAsString() + ".");
        }
        String secret = secrets.computeIfAbsent(providerId + "/" + account, k -> UUID.randomUUID().toString().replace("-", ""));
        String auth = "account=" + enc(account) + "&secret=" + enc(secret);
        boolean dropOff = q.getOrDefault("include", "").contains("vehicle.drop-off");
        long now = System.currentTimeMillis();

        if (id.isEmpty() && method.equals("POST")) {
            String vehicleId = vehicleId(ex);
            JsonObject vehicle = items.get(vehicleId);
            if (vehicle == null || !vehicle.get("_type").getAsString().equals("vehicle")
                    || !vehicle.get("_provider").getAsString().equals(providerId)) {
                throw new Fail(404, "There is no vehicle " + vehicleId + " at " + providerId + ".");
            }
            if (!available(vehicle)) throw new Fail(409, "This vehicle has just been booked by someone else.");
            for (Booking b : bookings.values()) {
                if (b.provider.equals(providerId) && b.account.equals(account) && open(b, now)) {
                    throw new Fail(409, "You already have an open booking with " + provider.get("display-name").getAsString() + ".");
                }
            }
            Booking b = newBooking(provider, account, vehicleId, now + provider.get("ready-after-s").getAsLong() * 1000);
            b.pending = provider.get("async").getAsBoolean();
            ex.getResponseHeaders().set("Location", self(base, b));
            if (b.pending) send(ex, 202, auth, null, null);
            else json(ex, 201, bookingDocument(base, b, dropOff), auth);
            return;
        }
        if (id.isEmpty() && method.equals("GET")) {
            String filter = q.get("filter[status]");
            List<String> wanted = filter == null ? null : Arrays.asList(filter.split(","));
            JsonArray list = new JsonArray();
            Map<String, JsonObject> included = new LinkedHashMap<>();
            for (Booking b : bookings.values()) {
                String status = status(b, now);
                if (b.provider.equals(providerId) && b.account.equals(account) && !b.cancelled && !b.pending
                        && (wanted == null || wanted.contains(status))) {
                    list.add(bookingResource(base, b, included, dropOff));
                }
            }
            json(ex, 200, document(list, included, null), auth);
            return;
        }
        Booking b = bookings.get(id);
        if (b == null || !b.provider.equals(providerId) || !b.account.equals(account) || b.cancelled) {
            throw new Fail(404, "There is no booking " + id + " of yours.");
        }
        String status = status(b, now);
        switch (method) {
            case "GET":
                b.pending = false;
                break;
            case "DELETE":
                if (!status.matches("pending|reserved|ready")) throw new Fail(409, "Only a reserved booking can be cancelled.");
                b.cancelled = true;
                send(ex, 204, auth, null, null);
                return;
            case "PATCH":
                JsonElement body = body(ex);
                if (!body.isJsonArray()) throw new Fail(400, "A JSON Patch body is an array of operations.");
                JsonArray ops = body.getAsJsonArray();
                if (ops.size() == 1 && "/status".equals(string(ops.get(0).getAsJsonObject(), "path"))) {
                    if (!"active".equals(string(ops.get(0).getAsJsonObject(), "value"))) {
                        throw new Fail(400, "Only [{\"op\":\"replace\",\"path\":\"/status\",\"value\":\"active\"}] is accepted.");
                    }
                    if (!status.matches("reserved|ready")) throw new Fail(409, "Only a reserved booking can be unlocked.");
                    b.unlocked = now;
                } else {
                    if (!status.equals("completed") || b.rated) throw new Fail(409, "Only a completed trip can be rated, once.");
                    Boolean[] values = b.values.clone();
                    for (JsonElement e : ops) {
                        Matcher m = RATING_PATH.matcher(String.valueOf(string(e.getAsJsonObject(), "path")));
                        if (!m.matches() || Integer.parseInt(m.group(1)) >= values.length) {
                            throw new Fail(400, "Unknown rating " + e);
                        }
                        JsonElement value = e.getAsJsonObject().get("value");
                        values[Integer.parseInt(m.group(1))] = value == null || value.isJsonNull() ? null : value.getAsBoolean();
                    }
                    b.values = values;
                    b.rated = !Arrays.asList(values).contains(null);
                }
                break;
            default:
                throw new Fail(405, method + " is not served for a booking.");
        }
        json(ex, 200, bookingDocument(base, b, dropOff), auth);
    }

    private Booking newBooking(JsonObject provider, String account, String vehicle, long start) {
        Booking b = new Booking();
        b.id = "b" + ++bookingCount;
        b.provider = provider.get("id").getAsString();
        b.account = account;
        b.vehicle = vehicle;
        b.start = start;
        b.end = start + provider.get("reservation-min").getAsLong() * 60_000L;
        b.trip = provider.get("trip-min").getAsLong() * 60_000L;
        b.values = new Boolean[provider.getAsJsonArray("ratings").size()];
        bookings.put(b.id, b);
        return b;
    }

    /** pending until confirmed, reserved until check-in starts, ready until it ends, active while unlocked. */
    private static String status(Booking b, long now) {
        if (b.cancelled) return "cancelled";
        if (b.pending) return "pending";
        if (b.unlocked > 0) return now < b.unlocked + b.trip ? "active" : "completed";
        return now < b.start ? "reserved" : now < b.end ? "ready" : "completed";
    }

    private static boolean open(Booking b, long now) {
        return status(b, now).matches("pending|reserved|ready|active");
    }

    private boolean available(JsonObject vehicle) {
        long now = System.currentTimeMillis();
        for (Booking b : bookings.values()) if (b.vehicle.equals(vehicle.get("id").getAsString()) && open(b, now)) return false;
        return true;
    }

    private JsonObject bookingResource(String base, Booking b, Map<String, JsonObject> included, boolean dropOff) {
        JsonObject provider = providers.get(b.provider);
        JsonObject a = new JsonObject();
        a.addProperty("provider", b.provider);
        a.addProperty("booking-id", b.provider.toUpperCase() + "-" + (1000 + Integer.parseInt(b.id.substring(1))));
        a.addProperty("status", status(b, System.currentTimeMillis()));
        a.addProperty("check-in-start", ISO.format(Instant.ofEpochMilli(b.start)));
        a.addProperty("check-in-end", ISO.format(Instant.ofEpochMilli(b.end)));
        a.addProperty("usage-end", ISO.format(Instant.ofEpochMilli(b.unlocked > 0 ? b.unlocked + b.trip : b.end)));
        a.addProperty("rated", b.rated);
        JsonArray ratings = new JsonArray();
        JsonArray questions = provider.getAsJsonArray("ratings");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject r = questions.get(i).deepCopy().getAsJsonObject();
            r.addProperty("id", b.id + "-r" + i);
            r.addProperty("icon-url", base + "/images/" + b.provider + "-rating.png");
            r.addProperty("value", b.values[i]);
            ratings.add(r);
        }
        a.add("ratings", ratings);
        JsonObject rel = new JsonObject();
        rel.add("vehicle", linkage(ref("vehicle", b.vehicle)));
        JsonObject res = resource("booking", b.id, a, rel);
        JsonObject links = new JsonObject();
        links.addProperty("self", self(base, b));
        res.add("links", links);
        include(included, items.get(b.vehicle), dropOff);
        return res;
    }

    private JsonObject bookingDocument(String base, Booking b, boolean dropOff) {
        Map<String, JsonObject> included = new LinkedHashMap<>();
        return document(bookingResource(base, b, included, dropOff), included, null);
    }

    private static String self(String base, Booking b) {
        return base + "/v2/bookings/" + b.provider + "/" + b.id;
    }

    /** The account whose Basic credentials (or, for web login, ?username=&password=) match, else null. */
    private String authenticate(HttpExchange ex, JsonObject provider, Map<String, String> q) {
        String user = null, password = null;
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            try {
                String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim()),
                        StandardCharsets.UTF_8).split(":", 2);
                if (pair.length == 2) {
                    user = pair[0];
                    password = pair[1];
                }
            } catch (IllegalArgumentException e) {
                // not Base64: no credentials
            }
        }
        if (provider.get("login").getAsString().equals("web") && q.containsKey("username")) {
            user = q.get("username");
            password = q.get("password");
        }
        for (JsonElement e : provider.getAsJsonArray("accounts")) {
            String name = e.getAsJsonObject().get("username").getAsString();
            if (name.equals(user) && password != null && (password.equals(e.getAsJsonObject().get("password").getAsString())
                    || password.equals(secrets.get(provider.get("id").getAsString() + "/" + name)))) return name;
        }
        return null;
    }

    private String vehicleId(HttpExchange ex) throws IOException {
        try {
            JsonObject vehicle = body(ex).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("relationships").getAsJsonObject("vehicle");
            if (vehicle.has("data")) vehicle = vehicle.getAsJsonObject("data");
            return vehicle.get("id").getAsString();
        } catch (NullPointerException | IllegalStateException | ClassCastException e) {
            throw new Fail(400, "A booking needs data.relationships.vehicle with type and id.");
        }
    }

    // ---- JSON-API building ----------------------------------------------------------------------

    /** Puts the item with its station, the station's vehicles and (dropOff) the provider's stations into included. */
    private void include(Map<String, JsonObject> included, JsonObject item, boolean dropOff) {
        String type = item.get("_type").getAsString();
        String id = item.get("id").getAsString();
        if (included.containsKey(type + "/" + id)) return;
        JsonObject a = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getKey().matches("_.*|id|lat|lon|address|station|area")) a.add(e.getKey(), e.getValue());
        }
        a.addProperty("provider", item.get("_provider").getAsString());
        JsonObject location = new JsonObject();
        location.addProperty("type", item.has("area") ? "map-area" : "map-position");
        location.addProperty("latitude", lat(item));
        location.addProperty("longitude", lon(item));
        location.add("display-name", item.get("address"));
        if (item.has("area")) location.add("points", item.get("area"));
        a.add("location", location);
        JsonObject rel = new JsonObject();
        included.put(type + "/" + id, resource(type, id, a, rel));
        if (type.equals("vehicle")) {
            JsonObject station = item.has("station") ? items.get(item.get("station").getAsString()) : null;
            rel.add("station", linkage(station == null ? JsonNull.INSTANCE : ref("station", station.get("id").getAsString())));
            if (station != null) include(included, station, false);
            JsonArray stations = new JsonArray();
            for (JsonObject other : items.values()) {
                if (dropOff && other.get("_type").getAsString().equals("station")
                        && other.get("_provider").equals(item.get("_provider"))) {
                    stations.add(ref("station", other.get("id").getAsString()));
                    include(included, other, false);
                }
            }
            if (dropOff) rel.add("drop-off", linkage(stations));
        } else if (type.equals("station")) {
            JsonArray vehicles = new JsonArray();
            for (JsonObject other : items.values()) {
                if (other.has("station") && other.get("station").getAsString().equals(id) && available(other)) {
                    vehicles.add(ref("vehicle", other.get("id").getAsString()));
                    include(included, other, false);
                }
            }
            rel.add("vehicles", linkage(vehicles));
        }
    }

    private static JsonObject resource(String type, String id, JsonObject attributes, JsonObject relationships) {
        JsonObject r = ref(type, id);
        r.add("attributes", attributes);
        if (relationships != null) r.add("relationships", relationships);
        return r;
    }

    private static JsonObject ref(String type, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", id);
        return r;
    }

    private static JsonObject linkage(JsonElement data) {
        JsonObject l = new JsonObject();
        l.add("data", data);
        return l;
    }

    private static JsonObject document(JsonElement data, Map<String, JsonObject> included, JsonObject meta) {
        JsonObject doc = new JsonObject();
        doc.add("data", data);
        if (included != null && !included.isEmpty()) {
            JsonArray array = new JsonArray();
            included.values().forEach(array::add);
            doc.add("included", array);
        }
        if (meta != null) doc.add("meta", meta);
        return doc;
    }

    // ---- directions, pages, images ----------------------------------------------------------------

    /** A walking route along the origin's latitude, then the destination's longitude, at 1.3 m/s. */
    private void directions(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject doc = new JsonObject();
        JsonArray routes = new JsonArray();
        try {
            // Only "lat,lng" numbers are read; Google's Directions service also takes addresses or
            // place IDs here, which this answers with INVALID_REQUEST, and "mode" and any API key
            // are ignored, so every route is timed at walking pace.
            String[] o = q.get("origin").split(","), d = q.get("destination").split(",");
            double[][] points = {{Double.parseDouble(o[0]), Double.parseDouble(o[1])},
                    {Double.parseDouble(o[0]), Double.parseDouble(d[1])}, {Double.parseDouble(d[0]), Double.parseDouble(d[1])}};
            long metres = Math.round(metres(points[0][0], points[0][1], points[1][0], points[1][1])
                    + metres(points[1][0], points[1][1], points[2][0], points[2][1]));
            long seconds = Math.round(metres / 1.3);
            JsonObject leg = new JsonObject();
            // Google's legs give distance and duration each as a value plus a readable text, along
            // with steps and start and end addresses; here a leg carries only the two values.
            leg.add("distance", value(metres));
            leg.add("duration", value(seconds));
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", polyline(points));
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            route.add("overview_polyline", polyline);
            routes.add(route);
            doc.addProperty("status", "OK");
        } catch (NullPointerException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
            doc.addProperty("status", "INVALID_REQUEST");
        }
        doc.add("routes", routes);
        send(ex, 200, null, "application/json; charset=utf-8", doc.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject value(long value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        return o;
    }

    /** Google's encoded polyline format, 1e5 precision. */
    static String polyline(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lon - lastLon}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private String pageV1(List<String> s, Map<String, String> q) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (s.get(2).isEmpty() && pages.has(s.get(1))) return pages.get(s.get(1)).getAsString();
        JsonObject provider = provider(s.get(2));
        String id = provider.get("id").getAsString();
        String name = provider.get("display-name").getAsString();
        switch (s.get(1)) {
            case "promotion":
                String offer = offer(provider, q.get("promo"));
                return "<h1>" + name + "</h1><p>" + provider.get("description").getAsString() + "</p>"
                        + (offer != null ? "<p>Code " + q.get("promo") + ": " + offer + "</p>" : "");
            case "register":
                return "<h1>Sign up with " + name + "</h1><p>Registration opens in the " + name + " office.</p>";
            case "store":
                return "<h1>Get the " + name + " app</h1>";
            case "login":
                if (s.get(3).equals("done")) return "<p>Back to the app.</p>";
                return "<h1>Sign in to " + name + "</h1><form method=\"get\" action=\"/v1/login/" + id + "/done\">"
                        + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                        + "<button type=\"submit\">Sign in</button></form>";
            default:
                throw new Fail(404, "No page " + s);
        }
    }

    private String news(String id) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id) && e.getAsJsonObject().has("html")) {
                return e.getAsJsonObject().get("html").getAsString();
            }
        }
        throw new Fail(404, "No news page " + id);
    }

    /** {provider}-{marker|icon-small|icon-medium|banner-small|rating}.png in the provider's colour, or title.png. */
    private void image(HttpExchange ex, String name) throws IOException {
        int dash = name.indexOf('-');
        byte[] png;
        if (name.equals("title.png")) {
            png = png(0x424242, 160, 40, false);
        } else if (dash > 0 && providers.containsKey(name.substring(0, dash))) {
            int rgb = Integer.parseInt(providers.get(name.substring(0, dash)).get("color").getAsString().substring(1), 16);
            switch (name.substring(dash + 1)) {
                case "marker.png": png = png(rgb, 40, 40, true); break;
                case "rating.png": png = png(rgb, 32, 32, true); break;
                case "icon-small.png": png = png(rgb, 32, 32, false); break;
                case "icon-medium.png": png = png(rgb, 64, 64, false); break;
                case "banner-small.png": png = png(rgb, 160, 40, false); break;
                default: throw new Fail(404, "No image " + name);
            }
        } else {
            throw new Fail(404, "No image " + name);
        }
        send(ex, 200, null, "image/png", png);
    }

    /** A solid square/rectangle, or a solid circle/ellipse on transparent ground, as RGBA PNG. */
    static byte[] png(int rgb, int width, int height, boolean round) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                double dx = (x + 0.5) / width - 0.5, dy = (y + 0.5) / height - 0.5;
                boolean inside = !round || dx * dx + dy * dy <= 0.25;
                raw.write(inside ? rgb >> 16 : 0);
                raw.write(inside ? rgb >> 8 : 0);
                raw.write(inside ? rgb : 0);
                raw.write(inside ? 255 : 0);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            raw.writeTo(out);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 6).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        png.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        png.writeBytes(body);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject provider(String id) {
        JsonObject provider = providers.get(id);
        if (provider == null) throw new Fail(404, "There is no provider " + id + ".");
        return provider;
    }

    private static String offer(JsonObject provider, String promo) {
        JsonObject promos = provider.getAsJsonObject("promos");
        return promo != null && promos != null && promos.has(promo) ? promos.get(promo).getAsString() : null;
    }

    private static double lat(JsonObject item) {
        return item.get("lat").getAsDouble();
    }

    private static double lon(JsonObject item) {
        return item.get("lon").getAsDouble();
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            if (!body.isJsonObject() && !body.isJsonArray()) throw new JsonParseException("not an object or array");
            return body;
        } catch (JsonParseException e) {
            throw new Fail(400, "The body is not JSON: " + e.getMessage());
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void page(HttpExchange ex, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        send(ex, 200, null, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, int status, JsonObject doc, String auth) throws IOException {
        send(ex, status, auth, "application/vnd.api+json", doc.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status, String detail) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("title", status == 409 ? "Conflict" : status < 500 ? "Request refused" : "Server error");
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject doc = new JsonObject();
        doc.add("errors", errors);
        json(ex, status, doc, null);
    }

    private static void send(HttpExchange ex, int status, String auth, String type, byte[] body) throws IOException {
        if (auth != null) ex.getResponseHeaders().set("x-authentication", auth);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
