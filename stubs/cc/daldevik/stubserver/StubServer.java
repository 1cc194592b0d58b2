/*
 * A plain stand-in for the app's backend and its Pusher server, for running without them. One HTTP
 * server answers every endpoint of DriverService.SessionApi, DriverService.ApiService and
 * ApiClient.DriverService, and serves the uploaded driver images that CommonUtils.downloadBitmap
 * loads; a Pusher-protocol WebSocket server on the next port pushes the trip events. Its state
 * starts from seed.json beside this file; trips come from the rider side through /stub/... .
 */
package cc.daldevik.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP on the given port (paths with or without an "/api/" prefix), Pusher on that port + 1. Data
 * is kept as JSON objects in the app's field names; keys starting with "_" are the server's own
 * and never sent.
 */
public class StubServer {
    /** The values of the app's driver_channel and trip_channel strings, formatted with the id. */
    public static final String DRIVER_CHANNEL = "driver-%s", TRIP_CHANNEL = "trip-%s";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern NOW = Pattern.compile("now([+-]\\d+(\\.\\d+)?)h");
    private static final long MINUTE = 60000, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final double M_PER_MILE = 1609.34, MPH = 30, NEAR = 300;
    private static final int PAGE = 10;

    private final JsonObject seed;
    private final Map<String, JsonObject> drivers = new LinkedHashMap<>(), vehicles = new LinkedHashMap<>(),
            trips = new LinkedHashMap<>(), meters = new LinkedHashMap<>(), messages = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** Shared by every server in the process, so a restarted server never hands out an id again. */
    private static int nextId = 1000;
    private MockWebServer http;
    private PusherServer pusher;

    private interface Handler {
        Object handle(Call c) throws IOException;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {}

    private record Raw(String type, byte[] bytes) {}

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Call {
        final RecordedRequest ex;
        final Matcher m;
        final Map<String, String> q = new HashMap<>();
        final JsonObject body;
        final String token;
        JsonObject me;

        Call(RecordedRequest ex, Matcher m) {
            this.ex = ex;
            this.m = m;
            String raw = ex.getRequestUrl().encodedQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            }
            String text = ex.getBody().readUtf8();
            body = text.isBlank() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            token = ex.getHeader("Authorization");
        }

        String p(int i) {
            return m.group(i);
        }

        String q(String key) {
            String v = q.get(key);
            if (v == null)
                throw new Fail(400, "Missing parameter " + key);
            return v;
        }

        String id() {
            return str(me, "id");
        }
    }

    public StubServer() {
        seed = resolve(new JsonParser().parse(readSeed()), System.currentTimeMillis()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            d.add("_password", d.remove("password"));
            // Every driver has a photo, as on the backend: the default one until another is uploaded.
            images.put(str(d, "id"), Base64.getDecoder().decode(str(seed, "defaultImage")));
            d.addProperty("_imageType", "image/png");
            drivers.put(str(d, "id"), d);
        }
        for (JsonElement e : seed.getAsJsonArray("vehicles"))
            vehicles.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("trips")) {
            fill(e.getAsJsonObject());
            // A cancelled trip costs the driver its cancel charge.
            if (is(e.getAsJsonObject(), "status", "canceled"))
                e.getAsJsonObject().addProperty("finalCostToDriver", num(e.getAsJsonObject(), "cancel_charge", 0));
            trips.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("meters")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject t = trips.get(str(m, "trip_request_id"));
            if (is(m, "status", "finalized")) {
                charge(m);
                t.addProperty("final_cost", num(m, "computed_charge", 0));
                t.addProperty("finalCostToDriver", num(m, "computed_charge", 0));
            }
            meters.put(str(m, "trip_request_id"), m);
        }
        for (JsonElement e : seed.getAsJsonArray("messages"))
            messages.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        routes();
    }

    /** Port 0 picks two free ports in a row. Returns the HTTP port; Pusher listens on the next one. */
    public synchronized int start(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        if (port == 0)
            port = freePair(lo);
        else
            new ServerSocket(port + 1, 1, lo).close(); // fails early: a failed Pusher server leaves threads behind
        // MockWebServer takes the request line as it comes, JSON in the query included.
        http = new MockWebServer();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        http.start(lo, port);
        for (JsonObject d : drivers.values())
            if (!d.has("imageURL"))
                d.addProperty("imageURL", "http://" + lo.getHostAddress() + ":" + port + "/images/" + str(d, "id"));
        PusherServer ws = pusher = new PusherServer(new InetSocketAddress(lo, port + 1));
        ws.start();
        // The selector is known once this server has taken a probe connection.
        await(() -> ws.failure != null || ws.selector != null || listening(lo, ws.getPort()) && ws.selector != null);
        if (ws.selector == null) {
            stop();
            throw new IOException("The Pusher port " + (port + 1) + " did not open", ws.failure);
        }
        return port;
    }

    /** Returns once both ports are closed. */
    public synchronized void stop() {
        try {
            if (http != null)
                http.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PusherServer ws = pusher;
        if (ws != null) {
            try {
                ws.stop(1000);
                // The library leaves its selector open, which keeps the port bound.
                if (ws.selector != null) {
                    ws.selector.close();
                    await(() -> !listening(InetAddress.getLoopbackAddress(), ws.getPort()));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        http = null;
        pusher = null;
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/api/, Pusher on ws://127.0.0.1:"
                + (port + 1));
    }

    private static int freePair(InetAddress lo) throws IOException {
        for (int i = 0; i < 50; i++) {
            try (ServerSocket a = new ServerSocket(0, 50, lo); ServerSocket b = new ServerSocket(a.getLocalPort() + 1, 50, lo)) {
                return a.getLocalPort();
            } catch (IOException busy) {
                // try another pair
            }
        }
        throw new IOException("No two free ports in a row");
    }

    private static boolean listening(InetAddress lo, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(lo, port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits up to two seconds for the condition. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            return in != null ? new String(in.readAllBytes(), UTF_8)
                    : Files.readString(Paths.get("stubs/cc/daldevik/stubserver/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Seed strings like "now-26.5h" become dates that many hours from now. */
    private static JsonElement resolve(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                x.setValue(resolve(x.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++)
                a.set(i, resolve(a.get(i), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = NOW.matcher(e.getAsString());
            if (m.matches())
                return new JsonPrimitive(date(now + (long) (Double.parseDouble(m.group(1)) * HOUR)));
        }
        return e;
    }

    // ---- HTTP plumbing

    private final Object dispatchLock = new Object();

    private MockResponse handle(RecordedRequest ex) {
        int code = 200;
        Object out;
        try {
            // Not the server's own monitor: stop() holds that while it waits for this thread.
            synchronized (dispatchLock) {
                out = dispatch(ex);
            }
        } catch (Fail f) {
            code = f.code;
            out = error(f.code, f.getMessage());
        } catch (RuntimeException | IOException e) {
            code = 400;
            out = error(400, "Bad request: " + e);
        }
        Raw raw = out instanceof Raw r ? r : new Raw("application/json; charset=utf-8",
                GSON.toJson(out == null ? new JsonObject() : out).getBytes(UTF_8));
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", raw.type())
                .setBody(new Buffer().write(raw.bytes()));
    }

    private Object dispatch(RecordedRequest ex) throws IOException {
        String path = ex.getRequestUrl().encodedPath().replaceFirst("^/api/", "/");
        for (Route r : routes) {
            Matcher m = r.path().matcher(path);
            if (!r.method().equals(ex.getMethod()) || !m.matches())
                continue;
            Call c = new Call(ex, m);
            if (r.auth()) {
                c.me = c.token == null ? null : drivers.get(tokens.get(c.token));
                if (c.me == null)
                    throw new Fail(401, "Authorization Required");
            }
            return r.handler().handle(c);
        }
        throw new Fail(404, "Unknown endpoint " + ex.getMethod() + " " + path);
    }

    private static JsonObject error(int code, String message) {
        return obj("error", obj("statusCode", code, "name", "Error", "message", message));
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile("/" + path.replaceAll("\\{\\w+}", "([^/]+)")), auth, handler));
    }

    // ---- endpoints

    private void routes() {
        on("POST", "Drivers/login", false, c -> {
            JsonObject d = drivers.values().stream()
                    .filter(x -> str(x, "email").equalsIgnoreCase(String.valueOf(str(c.body, "email")))
                            && Objects.equals(str(x, "_password"), str(c.body, "password")))
                    .findFirst().orElseThrow(() -> new Fail(401, "Wrong email or password"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, str(d, "id"));
            return loginResponse(d, token);
        });
        on("PUT", "Drivers/enterVehicle", true, c -> {
            JsonObject v = vehicles.get(str(c.body, "id"));
            if (v == null || !is(v, "_owner", c.id()))
                throw new Fail(404, "Unknown vehicle " + str(c.body, "id"));
            // driver_id names the driver in the vehicle now.
            vehicles.values().forEach(x -> {
                if (is(x, "driver_id", c.id()))
                    x.remove("driver_id");
            });
            v.addProperty("driver_id", c.id());
            c.me.addProperty("_lastVehicle", str(v, "id"));
            // Entered this shift: later logins skip the vehicle picker until the driver logs out.
            c.me.addProperty("_shiftVehicle", str(v, "id"));
            return pub(v);
        });
        on("POST", "Drivers/logout", true, c -> {
            tokens.remove(c.token);
            c.me.remove("_shiftVehicle");
            return null;
        });
        on("GET", "Utils/getAboutContentForPlatform", true, c -> {
            String html = str(seed.getAsJsonObject("about"), c.q("platform"));
            if (html == null)
                throw new Fail(404, "No about content for " + c.q("platform"));
            return obj("html", html);
        });
        on("GET", "TripRequests/getPastTripRequests", true, c -> {
            int page = Integer.parseInt(c.q.getOrDefault("page", "0"));
            List<JsonObject> past = find(t -> is(t, "driver_id", c.id()) && !open(t), true);
            return pubs(past.subList(Math.min(page * PAGE, past.size()), Math.min((page + 1) * PAGE, past.size())));
        });
        on("PUT", "TripRequests/cancelNew", true, c -> {
            JsonObject t = trip(c.q("id"));
            if (!is(t, "driver_id", c.id()) && !is(t, "pre_future_driver", c.id()) && !offered(t, c.id()))
                throw new Fail(403, "This trip is not yours to cancel");
            need(open(t), "The trip is already " + str(t, "status"));
            cancel(t, c.q("reason"));
            return pub(t);
        });
        on("PUT", "TripRequests/accept", true, c -> {
            JsonObject t = trip(c.q("id"));
            if (unclaimed(t)) {
                t.addProperty("pre_future_driver", c.id());
                changed(t);
                return obj("message", "Future trip claimed.", "tripRequest", pub(t));
            }
            need(offered(t, c.id()), "This trip request is no longer available.");
            t.addProperty("driver_id", c.id());
            t.addProperty("state", "ACCEPT");
            t.addProperty("_acceptedAt", System.currentTimeMillis());
            changed(t);
            return obj("message", "Trip accepted. Pick up " + str(t, "passenger_first_name") + " at "
                    + address(t.getAsJsonObject("pickup_address")) + ".", "tripRequest", pub(t));
        });
        on("POST", "TripRequests/driverConfirmedFutureTripStart", true, c -> {
            mine(c, c.q("id")).addProperty("driverConfirmed", true);
            return null;
        });
        on("PUT", "TripRequests/atPickupPoint", true, c -> {
            JsonObject t = mine(c, c.q("id"));
            state(t, "ARRIVED", "ACCEPT", "ARRIVED");
            t.addProperty("_arrivedAt", System.currentTimeMillis());
            return null;
        });
        on("PUT", "TripRequests/startTrip", true, c -> {
            JsonObject t = mine(c, c.q("id"));
            double[] at = lngLat(c.q("startLocation"));
            state(t, "STARTED", "ACCEPT", "ARRIVED");
            t.addProperty("trip_starttime", date(System.currentTimeMillis()));
            boolean ok = dist(at, geo(t.getAsJsonObject("pickup_geo"))) <= NEAR;
            t.addProperty("startLocationOK", ok);
            if (!ok)
                t.add("startOffsetData", offset(c.me, (long) num(t, "_arrivedAt", num(t, "_acceptedAt", 0))));
            return pub(t);
        });
        on("PUT", "TripRequests/atDestination", true, c -> {
            JsonObject t = mine(c, c.q("id"));
            double[] at = lngLat(c.q("endLocation"));
            state(t, "FINISHED", "STARTED", "FINISHED");
            t.addProperty("trip_endtime", date(System.currentTimeMillis()));
            double off = dist(at, geo(t.getAsJsonObject("dropoff_geo")));
            t.addProperty("endLocationOK", off <= NEAR);
            t.addProperty("endLocationMessage", off <= NEAR ? null : String.format(Locale.US,
                    "You are %.1f miles from the destination. End the trip here?", off / M_PER_MILE));
            return pub(t);
        });
        on("GET", "TripRequests/availablePreFutureForDriver", true, c -> pubs(find(this::unclaimed, false)));
        on("GET", "TripRequests/claimedFutureTripRequests", true, c -> pubs(find(t -> claimed(t, c.id()), false)));
        on("GET", "TripRequests/availability", true, c -> {
            JsonObject t = trip(c.q("id"));
            boolean available = offered(t, c.id()) || unclaimed(t);
            String reason = available ? null : !open(t) ? "The trip was " + str(t, "status") + "."
                    : is(t, "driver_id", c.id()) || is(t, "pre_future_driver", c.id()) ? "The trip is already yours."
                    : str(t, "driver_id") != null || str(t, "pre_future_driver") != null
                    ? "The trip was taken by another driver." : "The trip is not offered to you.";
            return obj("tag", System.currentTimeMillis(), "available", available, "canConfirmFuture", claimed(t, c.id()),
                    "canStartFuture", is(t, "driver_id", c.id()) && is(t, "was_future", "true")
                            && !is(t, "driverConfirmed", "true"),
                    "started", is(t, "state", "STARTED"), "reason", reason);
        });
        on("POST", "geo", true, c -> {
            JsonArray g = c.body.getAsJsonArray("g");
            double lat = g.get(1).getAsDouble(), lng = g.get(0).getAsDouble();
            c.me.add("geo", obj("lat", lat, "lng", lng));
            c.me.add("geo_location", g);
            JsonArray track = arr(c.me, "_track");
            track.add(GSON.toJsonTree(new double[]{System.currentTimeMillis(), lat, lng}));
            while (track.size() > 1000)
                track.remove(0);
            return null;
        });
        on("PUT", "Drivers/didDeclineTripRequest", true, c -> {
            // The first offer still open, in the order the offers were made (the trips' own order).
            trips.values().stream().filter(t -> offered(t, c.id())).findFirst().ifPresent(t -> arr(t, "_declined").add(c.id()));
            return pub(c.me);
        });
        on("PUT", "Drivers/{id}", true, c -> {
            JsonObject d = self(c, c.p(1));
            String status = str(d, "driver_status"), email = str(c.body, "email");
            if (email != null && drivers.values().stream().anyMatch(x -> x != d && email.equalsIgnoreCase(str(x, "email"))))
                throw new Fail(409, "The email " + email + " is taken");
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (e.getKey().equals("id") || e.getKey().startsWith("_"))
                    continue;
                String key = e.getKey().equals("password") ? "_password" : e.getKey();
                if (e.getValue().isJsonObject() && d.get(key) instanceof JsonObject old)
                    e.getValue().getAsJsonObject().entrySet().forEach(x -> old.add(x.getKey(), x.getValue()));
                else
                    d.add(key, e.getValue());
            }
            if (is(d, "driver_status", "AVAILABLE") && !c.body.has("reason"))
                d.remove("reason");
            if (!Objects.equals(status, str(d, "driver_status")))
                push(String.format(DRIVER_CHANNEL, c.id()), "change_status",
                        obj("driver_status", str(d, "driver_status"), "reason", str(d, "reason")));
            return pub(d);
        });
        on("GET", "GeoHelpers/calculateETABetweenGeoPoints", true, c -> {
            double miles = dist(geo(parse(c.q("pointA"))), geo(parse(c.q("pointB")))) / M_PER_MILE;
            return obj("eta", round(miles / MPH * 60, 1), "milesAway", round(miles, 2), "failed", false);
        });
        on("POST", "Drivers/{id}/TripRequest/{fk}/Meter", true, c -> {
            self(c, c.p(1));
            JsonObject t = mine(c, c.p(2)), m = c.body.deepCopy();
            m.addProperty("id", "meter" + nextId++);
            m.addProperty("driver_id", c.id());
            m.addProperty("trip_request_id", str(t, "id"));
            m.addProperty("status", "created");
            if (!m.has("start_time"))
                m.addProperty("start_time", date(System.currentTimeMillis()));
            meters.put(str(t, "id"), m);
            return pub(m);
        });
        on("PUT", "Drivers/{id}/TripRequest/{fk}/Meter", true, c -> {
            self(c, c.p(1));
            JsonObject m = meter(mine(c, c.p(2)));
            need(!is(m, "status", "finalized"), "The meter is already finalized.");
            for (Map.Entry<String, JsonElement> e : c.body.entrySet())
                if (!Set.of("id", "driver_id", "trip_request_id", "status").contains(e.getKey()))
                    m.add(e.getKey(), e.getValue());
            m.addProperty("status", "updated");
            return pub(m);
        });
        on("POST", "Drivers/{id}/TripRequest/{fk}/FinalizeMeter", true, c -> {
            self(c, c.p(1));
            JsonObject t = mine(c, c.p(2)), m = meter(t);
            need(!is(m, "status", "finalized"), "The meter is already finalized.");
            charge(m);
            t.addProperty("status", "FINISHED");
            t.addProperty("state", "FINISHED");
            t.addProperty("final_cost", num(m, "computed_charge", 0));
            t.addProperty("finalCostToDriver", num(m, "computed_charge", 0));
            if (!t.has("trip_endtime"))
                t.add("trip_endtime", m.get("end_time"));
            changed(t);
            return null;
        });
        on("GET", "Drivers/getWeeklyBillingData", true, c -> {
            LocalDate monday = LocalDate.now(ZoneOffset.UTC).with(DayOfWeek.MONDAY)
                    .minusWeeks(Integer.parseInt(c.q("skipBack")));
            long from = monday.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), to = from + 7 * DAY;
            double[] week = new double[7];
            for (JsonObject m : meters.values()) {
                long end = time(m, "end_time");
                if (is(m, "driver_id", c.id()) && is(m, "status", "finalized") && end >= from && end < to)
                    week[(int) ((end - from) / DAY)] += num(m, "computed_charge", 0);
            }
            JsonArray days = new JsonArray();
            double total = 0;
            for (double v : week) {
                days.add(round(v, 2));
                total += v;
            }
            return obj("week", days, "fromDate", date(from), "toDate", date(to - 1), "total", round(total, 2));
        });
        on("GET", "Drivers/getTips", true, c -> tips(c.me));
        on("POST", "Drivers/withdrawTips", true, c -> {
            long owed = tipsEarned(c.id()) - (long) num(c.me, "_tipsPaidOut", 0);
            need(owed > 0, "There are no tips to withdraw.");
            c.me.addProperty("_tipsPaidOut", (long) num(c.me, "_tipsPaidOut", 0) + owed);
            c.me.addProperty("_lastPayout", System.currentTimeMillis());
            return tips(c.me);
        });
        on("PUT", "TripRequests/issue/flag", true, c -> {
            JsonObject t = mine(c, c.q("tripRequestId"));
            t.addProperty("submitted_claim", true);
            t.addProperty("needsResolution", true);
            arr(t, "_issues").add(obj("category", c.q("category"), "note", c.q.get("note")));
            String day = str(t, "trip_date").substring(0, 10);
            message(c.id(), "We received your report (" + c.q("category") + ") about the trip of " + day + ".",
                    c.q("category"), day);
            return null;
        });
        on("GET", "Drivers/getNotifications", true, c -> {
            self(c, c.q("driverId"));
            String type = c.q.getOrDefault("notificationType", "messages");
            return pubs(messages.values().stream()
                    .filter(m -> is(m, "driverId", c.id()) && is(m, "notificationType", type))
                    .sorted(Comparator.comparingLong((JsonObject m) -> time(m, "createdAt")).reversed()).toList());
        });
        on("POST", "DriverMessages/markAsRead", true, c -> {
            JsonObject m = messages.get(c.q("driverMessageId"));
            if (m == null || !is(m, "driverId", c.id()))
                throw new Fail(404, "Unknown message " + c.q("driverMessageId"));
            m.addProperty("read", true);
            return null;
        });
        on("GET", "Drivers/countNotifications", true, c -> obj(
                "messages", messages.values().stream().filter(m -> is(m, "driverId", c.id()) && !is(m, "read", "true")).count(),
                "upcoming", find(t -> claimed(t, c.id()), false).size(),
                "unclaimed", find(this::unclaimed, false).size(),
                "available", obj("available", is(c.me, "driver_status", "AVAILABLE"), "status", str(c.me, "driver_status"),
                        "reason", str(c.me, "reason"), "count", find(t -> offered(t, c.id()), false).size())));
        on("GET", "TripRequests/{id}/TripMeter", true, c -> pub(meter(mine(c, c.p(1)))));
        on("GET", "Drivers/contactPassenger", true, c -> {
            JsonObject t = mine(c, c.q("tripRequestId"));
            return contact(c, phone(t.getAsJsonObject("passenger_phone")), "the passenger " + str(t, "passenger_first_name"));
        });
        on("GET", "Drivers/contactTransportProvider", true, c -> contact(c, str(c.me, "_tpPhone"), str(c.me, "_tpName")));
        on("GET", "Drivers/getTripRequestConflicts", true, c -> {
            JsonArray groups = new JsonArray(), group = new JsonArray();
            long end = Long.MIN_VALUE;
            for (JsonObject t : find(x -> claimed(x, c.id()), false)) {
                if (time(t, "trip_date") >= end) {
                    if (group.size() > 1)
                        groups.add(group);
                    group = new JsonArray();
                }
                group.add(pub(t));
                end = Math.max(end, time(t, "estimatedEndTime"));
            }
            if (group.size() > 1)
                groups.add(group);
            return groups;
        });
        on("POST", "Drivers/saveProfileImage", true, c -> {
            self(c, str(c.body, "driverId"));
            byte[] bytes = Base64.getMimeDecoder().decode(Objects.toString(str(c.body, "image"), ""));
            if (bytes.length == 0)
                throw new Fail(400, "No image in the request");
            images.put(c.id(), bytes);
            c.me.addProperty("_imageType", Objects.toString(str(c.body, "contentType"), "image/jpeg"));
            String host = c.ex.getHeader("Host");
            c.me.addProperty("imageURL", "http://" + (host != null ? host : "127.0.0.1:" + http.getPort())
                    + "/images/" + c.id() + "?v=" + nextId++);
            return null;
        });
        on("PUT", "TripRequests/updateEta", true, c -> {
            mine(c, str(c.body, "id")).add("eta_minutes", c.body.get("eta"));
            return null;
        });
        on("GET", "TripRequests/{id}", true, c -> pub(trip(c.p(1))));
        on("GET", "images/{id}", false, c -> {
            byte[] bytes = images.get(c.p(1));
            if (bytes == null)
                throw new Fail(404, "No image for " + c.p(1));
            return new Raw(str(drivers.get(c.p(1)), "_imageType"), bytes);
        });

        // The rider side: create a trip (?driverId= for one driver, else offered to all available
        // drivers; a future trip with driverId is claimed by that driver), cancel it, change its
        // destination, and start a claimed future trip.
        on("POST", "stub/trips", false, c -> {
            String only = c.q.get("driverId");
            if (only != null && !drivers.containsKey(only))
                throw new Fail(404, "Unknown driver " + only);
            JsonObject t = seed.getAsJsonObject("tripTemplate").deepCopy();
            c.body.entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
            boolean future = is(t, "status", "future");
            long now = System.currentTimeMillis();
            t.addProperty("id", "trip" + nextId++);
            t.addProperty("state", "NEW");
            t.addProperty("request_date", date(now));
            if (!t.has("trip_date"))
                t.addProperty("trip_date", date(future ? now + 2 * HOUR : now));
            fill(t);
            trips.put(str(t, "id"), t);
            if (future && only != null) {
                t.addProperty("pre_future_driver", only);
            } else if (!future) {
                JsonArray to = new JsonArray();
                drivers.values().stream().filter(d -> only != null ? is(d, "id", only) : is(d, "driver_status", "AVAILABLE"))
                        .forEach(d -> to.add(str(d, "id")));
                t.add("_offered", to);
                for (JsonElement d : to)
                    push(String.format(DRIVER_CHANNEL, d.getAsString()), "new_request", obj("tripRequest", pub(t)));
            }
            return pub(t);
        });
        on("POST", "stub/trips/{id}/cancel", false, c -> {
            JsonObject t = trip(c.p(1));
            need(open(t), "The trip is already " + str(t, "status"));
            String reason = c.q.getOrDefault("reason", "The passenger cancelled the trip.");
            Set<String> told = new LinkedHashSet<>();
            for (String k : new String[]{"driver_id", "pre_future_driver"})
                if (str(t, k) != null)
                    told.add(str(t, k));
            arr(t, "_offered").forEach(d -> told.add(d.getAsString()));
            cancel(t, reason);
            for (String d : told)
                push(String.format(DRIVER_CHANNEL, d), "cancel_request", obj("tripRequestId", str(t, "id"), "reason", reason));
            return pub(t);
        });
        on("POST", "stub/trips/{id}/destination", false, c -> {
            JsonObject t = trip(c.p(1));
            need(open(t), "The trip is already " + str(t, "status"));
            geo(c.body.getAsJsonObject("dropoff_geo"));
            t.add("dropoff_geo", c.body.get("dropoff_geo"));
            if (c.body.has("dropoff_address"))
                t.add("dropoff_address", c.body.get("dropoff_address"));
            fill(t);
            push(String.format(TRIP_CHANNEL, str(t, "id")), "destination_changed", obj("tripRequest", pub(t)));
            return pub(t);
        });
        on("POST", "stub/trips/{id}/start", false, c -> {
            JsonObject t = trip(c.p(1));
            String d = str(t, "pre_future_driver");
            need(d != null && claimed(t, d), "Only a claimed future trip can start.");
            t.addProperty("driver_id", d);
            t.addProperty("status", "instant");
            t.addProperty("was_future", true);
            t.addProperty("state", "ACCEPT");
            t.addProperty("_acceptedAt", System.currentTimeMillis());
            changed(t);
            push(String.format(DRIVER_CHANNEL, d), "new_request", obj("tripRequest", pub(t)));
            return pub(t);
        });
    }

    // ---- state helpers

    private JsonObject loginResponse(JsonObject d, String token) {
        String id = str(d, "id");
        JsonObject last = vehicles.get(str(d, "_lastVehicle"));
        return obj("id", token, "ttl", 1209600, "created", date(System.currentTimeMillis()), "userId", id,
                "user", pub(d), "tp_name", str(d, "_tpName"), "greeting", "Welcome back, " + str(d, "first_name") + "!",
                "tp_vehicle", vehicles.values().stream().filter(v -> is(v, "_owner", id)).map(v -> {
                    // A vehicle names its driver only when another driver drives it.
                    JsonObject o = pub(v);
                    if (is(o, "driver_id", id))
                        o.remove("driver_id");
                    return o;
                }).collect(JsonArray::new, JsonArray::add, JsonArray::addAll),
                "last_vehicle", last == null ? null : pub(last), "showVehiclePicker", !d.has("_shiftVehicle"),
                "triprequest", pubs(find(t -> is(t, "driver_id", id) && open(t) && !is(t, "state", "NEW"), false)),
                "pendingTripRequests", pubs(find(t -> offered(t, id), false)));
    }

    private JsonObject trip(String id) {
        JsonObject t = trips.get(id);
        if (t == null)
            throw new Fail(404, "Unknown trip request " + id);
        return t;
    }

    private JsonObject mine(Call c, String id) {
        JsonObject t = trip(id);
        if (!is(t, "driver_id", c.id()))
            throw new Fail(403, "The trip " + id + " is not assigned to you");
        return t;
    }

    private JsonObject self(Call c, String id) {
        if (!drivers.containsKey(id))
            throw new Fail(404, "Unknown driver " + id);
        if (!id.equals(c.id()))
            throw new Fail(403, "Not your account");
        return c.me;
    }

    private JsonObject meter(JsonObject t) {
        JsonObject m = meters.get(str(t, "id"));
        if (m == null)
            throw new Fail(404, "No meter for trip " + str(t, "id"));
        return m;
    }

    private static void need(boolean ok, String message) {
        if (!ok)
            throw new Fail(409, message);
    }

    private void state(JsonObject t, String to, String... from) {
        need(open(t) && List.of(from).contains(str(t, "state")), "The trip is " + str(t, "state"));
        t.addProperty("state", to);
        changed(t);
    }

    private void cancel(JsonObject t, String reason) {
        t.addProperty("status", "canceled");
        t.addProperty("state", "CANCELED");
        t.addProperty("reason", reason);
        t.addProperty("cancel_date", date(System.currentTimeMillis()));
        t.addProperty("finalCostToDriver", num(t, "cancel_charge", 0));
        changed(t);
    }

    private void changed(JsonObject t) {
        JsonObject data = obj("tripRequestId", str(t, "id"), "state", str(t, "state"), "status", str(t, "status"));
        String d = str(t, "driver_id") != null ? str(t, "driver_id") : str(t, "pre_future_driver");
        if (d != null)
            push(String.format(DRIVER_CHANNEL, d), "change_status", data);
        push(String.format(TRIP_CHANNEL, str(t, "id")), "change_status", data);
    }

    private void push(String channel, String event, Object data) {
        if (pusher != null)
            pusher.push(channel, event, GSON.toJson(data));
    }

    private List<JsonObject> find(Predicate<JsonObject> p, boolean newestFirst) {
        Comparator<JsonObject> byDate = Comparator.comparingLong(t -> time(t, "trip_date"));
        return trips.values().stream().filter(p).sorted(newestFirst ? byDate.reversed() : byDate).toList();
    }

    private static boolean open(JsonObject t) {
        return !is(t, "status", "canceled") && !is(t, "status", "FINISHED");
    }

    private static boolean offered(JsonObject t, String driver) {
        return open(t) && is(t, "state", "NEW") && is(t, "status", "instant") && str(t, "driver_id") == null
                && arr(t, "_offered").contains(new JsonPrimitive(driver)) && !arr(t, "_declined").contains(new JsonPrimitive(driver));
    }

    private boolean unclaimed(JsonObject t) {
        return is(t, "status", "future") && is(t, "state", "NEW") && str(t, "pre_future_driver") == null
                && time(t, "trip_date") > System.currentTimeMillis();
    }

    private static boolean claimed(JsonObject t, String driver) {
        return is(t, "status", "future") && is(t, "state", "NEW") && is(t, "pre_future_driver", driver);
    }

    /**
     * Distance, duration, estimated cost and end time from the two points and the trip's rates, and
     * the passenger's display name from the two names.
     */
    private void fill(JsonObject t) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tripDefaults").entrySet())
            if (!t.has(e.getKey()))
                t.add(e.getKey(), e.getValue().deepCopy());
        t.addProperty("passengerDisplayName", (Objects.toString(str(t, "passenger_first_name"), "") + " "
                + Objects.toString(str(t, "passenger_last_name"), "")).trim());
        double miles = dist(geo(t.getAsJsonObject("pickup_geo")), geo(t.getAsJsonObject("dropoff_geo"))) / M_PER_MILE;
        long minutes = Math.round(miles / MPH * 60);
        t.addProperty("distance_in_meters", round(miles * M_PER_MILE, 1));
        t.addProperty("distance_in_miles", round(miles, 2));
        t.addProperty("distance", round(miles, 2));
        t.addProperty("durationMinutes", minutes);
        t.addProperty("estimated_cost", round(Math.max(num(t, "minimum_charge", 0), num(t, "base_fare", 0)
                + miles * num(t, "rate_per_mile", 0) + minutes * num(t, "rate_per_minute", 0)), 2));
        t.addProperty("estimatedEndTime", date(time(t, "trip_date") + minutes * MINUTE));
    }

    /** The driver's reported points since the given time, as the app's start offsets ([lat, lng]). */
    private static JsonObject offset(JsonObject d, long since) {
        JsonArray points = new JsonArray();
        double total = 0;
        double[] last = null;
        for (JsonElement e : arr(d, "_track")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(0).getAsLong() < since)
                continue;
            double[] point = {p.get(1).getAsDouble(), p.get(2).getAsDouble()};
            total += last == null ? 0 : dist(last, point);
            last = point;
            points.add(GSON.toJsonTree(point));
        }
        return obj("totalDistanceInMeters", round(total, 1), "geoPoints", points,
                "totalDurationInMinutes", round((System.currentTimeMillis() - since) / 60000.0, 2));
    }

    /** Fare from the meter's rates (distance from its compressed points when none is given). */
    private static void charge(JsonObject m) {
        List<double[]> points = points(str(m, "geo_points_compressed"));
        if (num(m, "total_distance_in_meters", 0) == 0 && points.size() > 1) {
            double total = 0;
            for (int i = 1; i < points.size(); i++)
                total += dist(points.get(i - 1), points.get(i));
            m.addProperty("total_distance_in_meters", round(total, 1));
            m.addProperty("total_distance_in_miles", round(total / M_PER_MILE, 3));
        }
        double miles = num(m, "total_distance_in_miles", num(m, "total_distance_in_meters", 0) / M_PER_MILE);
        double minutes = num(m, "time_occupied", 0), base = num(m, "base_fare", 0), minimum = num(m, "minimum_charge", 0);
        double mile = miles * num(m, "per_mile_rate", 0), minute = minutes * num(m, "per_minute_rate", 0);
        double fare = is(m, "hourly", "true") ? num(m, "per_hour_rate", 0) * minutes / 60
                : Math.max(minimum, base + mile + minute), extra = 0;
        if (m.has("additional_charges"))
            for (JsonElement e : m.getAsJsonArray("additional_charges"))
                extra += num(e.getAsJsonObject(), "value", 0);
        m.addProperty("baseChargeInCents", Math.round(base * 100));
        m.addProperty("mileChargeInCents", Math.round(mile * 100));
        m.addProperty("minuteChargeInCents", Math.round(minute * 100));
        m.addProperty("minimumChargeInCents", Math.round(minimum * 100));
        m.addProperty("computed_cost_of_trip", round(fare, 2));
        m.addProperty("computed_charge", round(fare + extra, 2));
        m.addProperty("cost_of_trip_before_discount", round(fare + extra, 2));
        m.addProperty("charged", true);
        m.addProperty("status", "finalized");
        if (!m.has("end_time"))
            m.addProperty("end_time", date(System.currentTimeMillis()));
    }

    /** The app's geo_points_compressed: Base64 of gzipped "[" + {lat, lng} objects + "]", commas or not. */
    private static List<double[]> points(String compressed) {
        List<double[]> points = new ArrayList<>();
        if (compressed == null || compressed.isEmpty())
            return points;
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(compressed)))) {
            Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(new String(in.readAllBytes(), UTF_8));
            while (m.find()) {
                JsonObject o = parse(m.group());
                if (o.has("lat") && o.has("lng"))
                    points.add(geo(o));
            }
        } catch (IOException | RuntimeException e) {
            throw new Fail(400, "geo_points_compressed is not gzipped points: " + e.getMessage());
        }
        return points;
    }

    private long tipsEarned(String driver) {
        return find(t -> is(t, "driver_id", driver) && is(t, "status", "FINISHED"), false).stream()
                .mapToLong(t -> (long) num(t, "tipAmount", 0)).sum();
    }

    /** Cents; the total* fields are all tips ever earned and all paid out. */
    private JsonObject tips(JsonObject d) {
        long earned = tipsEarned(str(d, "id")), paid = (long) num(d, "_tipsPaidOut", 0);
        return obj("status", "ok", "tipsOwed", earned - paid, "tipsPayedOut", paid, "totalOwed", earned,
                "totalPayedOut", paid, "lastPayout", d.has("_lastPayout") ? (long) num(d, "_lastPayout", 0) : null,
                "canPayout", earned - paid > 0);
    }

    private static JsonObject contact(Call c, String phone, String whom) {
        if (phone == null)
            throw new Fail(404, "No phone number for " + whom);
        if (Boolean.parseBoolean(c.q.get("canPlaceCall")))
            return obj("status", "ok", "message", phone);
        return obj("status", "calling", "message", "We are calling you at "
                + phone(c.me.getAsJsonObject("telephone")) + " to connect you with " + whom + ".");
    }

    private void message(String driver, String body, String... attributes) {
        String id = "msg" + nextId++;
        messages.put(id, obj("id", id, "driverId", driver, "notificationType", "messages", "body", body,
                "attributes", attributes, "read", false, "createdAt", date(System.currentTimeMillis())));
    }

    // ---- JSON and geometry helpers

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2)
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    /** A copy without the server's own "_" keys. */
    private static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new ArrayList<>(c.keySet()))
            if (k.startsWith("_"))
                c.remove(k);
        return c;
    }

    private static JsonArray pubs(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(o -> a.add(pub(o)));
        return a;
    }

    /** The array under the key, made empty when missing. */
    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key))
            o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonObject parse(String json) {
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && value.equals(str(o, key));
    }

    private static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    private static long time(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? 0 : Instant.parse(s).toEpochMilli();
    }

    private static String date(long millis) {
        return DATE.format(Instant.ofEpochMilli(millis));
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    private static String address(JsonObject a) {
        return String.join(" ", str(a, "number"), str(a, "street_name") + ",", str(a, "city")).trim();
    }

    private static String phone(JsonObject telephone) {
        return str(telephone, "number") == null ? null
                : "+" + Objects.toString(str(telephone, "country_code"), "1") + " " + str(telephone, "number");
    }

    /** {lat, lng} as [lat, lng]. */
    private static double[] geo(JsonObject g) {
        if (g == null || !g.has("lat") || !g.has("lng"))
            throw new Fail(400, "A point needs lat and lng");
        return new double[]{num(g, "lat", 0), num(g, "lng", 0)};
    }

    /** The app's "[longitude, latitude]" as [lat, lng]. */
    private static double[] lngLat(String json) {
        JsonArray a = new JsonParser().parse(json).getAsJsonArray();
        return new double[]{a.get(1).getAsDouble(), a.get(0).getAsDouble()};
    }

    /** Great-circle distance in meters. */
    private static double dist(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- Pusher

    /** The Pusher protocol as the Java client 1.x speaks it: connect, subscribe, ping and events. */
    private static final class PusherServer extends WebSocketServer {
        private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
        private int sockets;
        volatile Exception failure;
        volatile Selector selector;

        PusherServer(InetSocketAddress address) {
            super(address);
        }

        private static String message(String event, String channel, String data) {
            return GSON.toJson(obj("event", event, "channel", channel, "data", data));
        }

        @Override
        protected boolean onConnect(SelectionKey key) {
            selector = key.selector();
            return super.onConnect(key);
        }

        @Override
        public void onOpen(WebSocket ws, ClientHandshake handshake) {
            subscriptions.put(ws, ConcurrentHashMap.newKeySet());
            ws.send(message("pusher:connection_established", null,
                    GSON.toJson(obj("socket_id", ++sockets + "." + (1000 + sockets), "activity_timeout", 120))));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject o = new JsonParser().parse(text).getAsJsonObject();
            JsonElement data = o.get("data");
            JsonObject d = data == null || data.isJsonNull() ? null
                    : data.isJsonObject() ? data.getAsJsonObject() : parse(data.getAsString());
            String event = str(o, "event"), channel = str(d, "channel");
            if ("pusher:ping".equals(event)) {
                ws.send(message("pusher:pong", null, "{}"));
            } else if ("pusher:subscribe".equals(event) && channel != null) {
                // Any channel is subscribed and acknowledged at once with "{}". Pusher checks an
                // auth signature for private- and presence- channels and sends member data for
                // presence ones; this stub does neither.
                subscriptions.get(ws).add(channel);
                ws.send(message("pusher_internal:subscription_succeeded", channel, "{}"));
            } else if ("pusher:unsubscribe".equals(event) && channel != null) {
                subscriptions.get(ws).remove(channel);
            }
        }

        @Override
        public void onClose(WebSocket ws, int code, String reason, boolean remote) {
            subscriptions.remove(ws);
        }

        @Override
        public void onError(WebSocket ws, Exception e) {
            if (ws == null)
                failure = e;
            else
                System.err.println("Pusher stand-in: " + e);
        }

        void push(String channel, String event, String data) {
            subscriptions.forEach((ws, channels) -> {
                if (channels.contains(channel) && ws.isOpen())
                    ws.send(message(event, channel, data));
            });
        }
    }
}
