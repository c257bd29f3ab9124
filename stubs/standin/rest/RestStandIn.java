// Stand-in for the app's REST API server (the service behind SoltatorGoRestInterface), which does
// not exist here. A small HTTP server on 127.0.0.1 that keeps what the app posts (accounts, tokens,
// users, ratings, wish list, cart, ...) in memory and answers the reads from that and from a small
// data file (seed.json beside this file). Start it with RestStandIn.start(port), port 0 for any
// free port, and point the app's base URL setting at baseUrl().
package standin.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class RestStandIn {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final AtomicLong nextId = new AtomicLong(1000);
    /** Every stored document by its path, e.g. "users/1000" or "users/1000/wishlist/1001". */
    private final Map<String, JsonElement> documents = new TreeMap<>();
    /** Seed documents by path, read from seed.json; stored documents take precedence. */
    private final Map<String, JsonElement> seed = new LinkedHashMap<>();
    /** Accounts by email: the user id and password. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** User id by access token, and by refresh token. */
    private final Map<String, Long> accessTokens = new LinkedHashMap<>();
    private final Map<String, Long> refreshTokens = new LinkedHashMap<>();

    private RestStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the given port (0 for a free one). */
    public static RestStandIn start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RestStandIn standIn = new RestStandIn(http);
        standIn.loadSeed();
        http.createContext("/", standIn::handle);
        http.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        RestStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("REST stand-in at " + standIn.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads seed.json from the class path, else from stubs/standin/rest/ under the working directory. */
    private void loadSeed() throws IOException {
        String text = null;
        try (InputStream in = RestStandIn.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        File file = new File("stubs/standin/rest/seed.json");
        if (text == null && file.isFile()) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        addSeed(text);
    }

    private void addSeed(String text) {
        if (text != null) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                seed.put(normalize(entry.getKey()), entry.getValue());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = normalize(exchange.getRequestURI().getPath());
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Long userId = userOf(exchange.getRequestHeaders().getFirst("Authorization"));
            Reply reply;
            synchronized (this) {
                reply = route(method, path, query, body, contentType, userId);
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            send(exchange, error(500, "500", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, Map<String, String> query, byte[] body, String contentType, Long userId) {
        if (path.equals("oauth/token") && method.equals("POST")) {
            return token(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.equals("oauth/logout") || path.equals("oauth/expire")) {
            accessTokens.values().remove(userId);
            return new Reply(204, null);
        }
        if (path.equals("users") && method.equals("POST")) {
            return register(parseJson(body, contentType));
        }
        // A price's subtotal is worked out from the price stored or seeded at prices/<id>.
        if (method.equals("GET") && path.matches("prices/[^/]+/subtotal")) {
            return subtotal(path.split("/")[1], query);
        }
        // A sign-in link (the forgotten-password mail) goes only to an address that has an account.
        if (method.equals("POST") && path.equals("users/_login_link")) {
            return accounts.containsKey(query.get("email")) ? new Reply(204, null) : error(404, "404", "No account with this email");
        }
        // "me" stands for the signed-in user.
        if (path.equals("users/me") || path.startsWith("users/me/")) {
            if (userId == null) {
                return error(401, "1", "Not signed in");
            }
            path = "users/" + userId + path.substring("users/me".length());
        }
        if (method.equals("POST") && path.matches("users/\\d+/(follow|unfollow)")) {
            return follow(path, userId);
        }
        if (method.equals("POST") && path.matches("users/\\d+/wine_preferences")) {
            return addWinePreferences(path, parseJson(body, contentType).getAsJsonObject());
        }
        // A preference is deleted by its id from the profile that holds it.
        if (method.equals("DELETE") && path.matches("wine_preferences/\\d+")) {
            JsonElement id = new com.google.gson.JsonPrimitive(Long.parseLong(path.substring("wine_preferences/".length())));
            documents.forEach((key, profile) -> {
                if (key.matches("users/\\d+/wine_preferences")) {
                    profile.getAsJsonObject().entrySet().forEach(group -> group.getValue().getAsJsonArray().asList()
                            .removeIf(preference -> id.equals(preference.getAsJsonObject().get("id"))));
                }
            });
            return new Reply(204, null);
        }
        // Adding a vintage to a user's wines makes a user vintage of it, kept under user_vintages/<id>.
        String[] segments = path.split("/");
        if (method.equals("POST") && segments.length == 4 && segments[0].equals("users") && segments[2].equals("vintages")) {
            return addUserVintage(Long.parseLong(segments[1]), segments[3], parseJson(body, contentType).getAsJsonObject());
        }
        // A password in a user's settings is the account's new password, not a field of the user.
        if ((method.equals("PUT") || method.equals("PATCH")) && path.matches("users/\\d+")) {
            JsonElement settings = parseJson(body, contentType);
            JsonElement password = settings.isJsonObject() ? settings.getAsJsonObject().remove("password") : null;
            if (password != null) {
                long id = Long.parseLong(segments[1]);
                accounts.values().stream().filter(account -> account.get("id").getAsLong() == id).forEach(account -> account.add("password", password));
            }
            return update(path, settings);
        }
        // A comment is the signed-in user's: the API keeps it with its author and when it was made, as the comment list shows them.
        if (method.equals("POST") && path.matches("activities/\\d+/comments") && userId != null && documents.containsKey("users/" + userId)) {
            JsonObject comment = parseJson(body, contentType).getAsJsonObject();
            JsonObject stored = documents.get("users/" + userId).getAsJsonObject();
            JsonObject author = new JsonObject();
            for (String field : new String[]{"id", "alias", "is_featured", "visibility", "image"}) {
                if (stored.has(field)) {
                    author.add(field, stored.get(field).deepCopy());
                }
            }
            comment.add("user", author);
            comment.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            return create(path, comment);
        }
        // A place the user adds is kept among the user's places as the API answers a place: its street and country
        // in its address.
        if (method.equals("POST") && path.matches("users/\\d+/places")) {
            JsonObject place = parseJson(body, contentType).getAsJsonObject();
            JsonObject address = new JsonObject();
            address.add("street", place.remove("address"));
            address.add("country", place.remove("country"));
            place.add("address", address);
            return create(path, place);
        }
        // A label photo (the multipart part "image") becomes a label scan of the user's, kept with its picture at
        // scans/label/<id> (its processing id too). Nothing here recognises labels: it waits for manual matching.
        if (method.equals("POST") && path.equals("scans/label")) {
            return addLabelScan(userId, body, contentType);
        }
        if (method.equals("POST") && path.equals("carts")) {
            return addToCart(userId, query, parseJson(body, contentType).getAsJsonObject());
        }
        // A cart's shipping choice prices its shipping again; a cart checked out becomes an order.
        if (method.equals("PUT") && path.matches("carts/\\d+")) {
            Reply cart = update(path, parseJson(body, contentType));
            priceShipping(cart.body.getAsJsonObject());
            return cart;
        }
        if (method.equals("POST") && path.matches("carts/\\d+/_checkout")) {
            return checkout(userId, "carts/" + segments[1], parseJson(body, contentType).getAsJsonObject());
        }
        // A user's purchase orders are those under purchase_orders/<id> that name the user (an empty list when none).
        if (method.equals("GET") && segments.length == 3 && segments[0].equals("users") && segments[2].equals("purchase_orders")) {
            JsonArray orders = new JsonArray();
            documents.forEach((key, value) -> {
                if (key.matches("purchase_orders/[^/]+") && value.isJsonObject() && segments[1].equals(String.valueOf(value.getAsJsonObject().get("user_id")))) {
                    orders.add(value);
                }
            });
            return new Reply(200, orders);
        }
        // A user's adventure progress is kept as posted at its path and in the user's adventure list; an adventure's details are the adventure there.
        if (method.equals("PUT") && path.matches("adventures/\\d+/progress")) {
            update(path, parseJson(body, contentType).deepCopy());
            return saveProgress(userId, Long.parseLong(segments[1]), parseJson(body, contentType).getAsJsonObject());
        }
        if (method.equals("GET") && path.matches("adventures/\\d+") && userId != null && userAdventure(userId, Long.parseLong(segments[1])) != null) {
            return new Reply(200, userAdventure(userId, Long.parseLong(segments[1])).get("adventure"));
        }
        // The best reviews of each vintage asked for: the first of those kept or seeded at vintages/<id>/reviews, up to the limit.
        if (method.equals("GET") && path.equals("reviews/_best")) {
            JsonObject best = new JsonObject();
            int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 1;
            for (String vintageId : query.getOrDefault("vintage_ids", "").split(",")) {
                Reply reviews = read("vintages/" + vintageId + "/reviews");
                if (!vintageId.isEmpty() && reviews.status == 200 && reviews.body.isJsonArray()) {
                    JsonArray first = new JsonArray();
                    reviews.body.getAsJsonArray().asList().stream().limit(limit).forEach(first::add);
                    best.add(vintageId, first);
                }
            }
            return new Reply(200, best);
        }
        // A cellar record is the user's, dated when it was made; a vintage's cellar history sums the user's records of it.
        if (method.equals("POST") && path.matches("vintages/\\d+/cellars")) {
            JsonObject record = parseJson(body, contentType).getAsJsonObject();
            record.add("created_at", record.remove("date"));
            record.addProperty("count", record.get("count").getAsInt());
            record.addProperty("user_id", userId);
            return create(path, record);
        }
        // A new year of a wine is a new vintage of it, read back at vintages/<id>.
        if (method.equals("POST") && path.matches("wines/\\d+/years/[^/]+")) {
            JsonObject vintage = new JsonObject();
            vintage.addProperty("id", nextId.getAndIncrement());
            vintage.addProperty("year", segments[3]);
            vintage.addProperty("wine_id", Long.parseLong(segments[1]));
            documents.put("vintages/" + vintage.get("id").getAsString(), vintage);
            return new Reply(200, vintage);
        }
        // A cellar record is deleted by its id alone.
        if (method.equals("DELETE") && path.matches("cellars/\\d+")) {
            String record = path;
            documents.keySet().removeIf(key -> key.matches("vintages/\\d+/" + record));
            return new Reply(204, null);
        }
        if (method.equals("GET") && path.matches("vintages/\\d+/cellars/_history")) {
            return cellarHistory(path.substring(0, path.length() - "/_history".length()), userId);
        }
        if (method.equals("GET") && path.equals("vintages/_explore")) {
            return explore(query);
        }
        // A vintage's reviews that gave it the rating asked for (rating=4: 4 to 4.5 stars), up to the limit.
        Reply vintageReviews = method.equals("GET") && path.matches("vintages/\\d+/reviews") ? read(path) : null;
        if (vintageReviews != null && vintageReviews.status == 200 && vintageReviews.body.isJsonArray()) {
            JsonArray asked = new JsonArray();
            vintageReviews.body.getAsJsonArray().asList().stream()
                    .filter(review -> !query.containsKey("rating") || at(review, "rating") != null && (int) Math.floor(at(review, "rating").getAsDouble()) == Integer.parseInt(query.get("rating")))
                    .limit(Long.parseLong(query.getOrDefault("limit", String.valueOf(Long.MAX_VALUE)))).forEach(asked::add);
            return new Reply(200, asked);
        }
        // A deals sign-up keeps the email that its query names.
        if (method.equals("PUT") && path.equals("email_subscription")) {
            JsonObject subscription = new JsonObject();
            subscription.addProperty("email", query.get("email"));
            return update(path, subscription);
        }
        // A story is posted as a multipart form, its photo in the "image" part and its text in the query.
        if (method.equals("POST") && path.equals("stories") && contentType != null && contentType.startsWith("multipart/form-data")) {
            return createStory(userId, query.get("text"), part(body, contentType, "image"));
        }
        // The place search finds the venues kept at venues/search whose name holds the query.
        Reply venues = method.equals("GET") && path.equals("venues/search") && query.get("query") != null ? read(path) : null;
        if (venues != null && venues.status == 200) {
            JsonObject found = venues.body.deepCopy().getAsJsonObject();
            found.getAsJsonObject("response").getAsJsonArray("venues").asList()
                    .removeIf(venue -> !venue.getAsJsonObject().get("name").getAsString().toLowerCase().contains(query.get("query").toLowerCase()));
            return new Reply(200, found);
        }
        // The winery search finds the wineries (stored or seeded at wineries/<id>) whose name holds the name asked for.
        if (method.equals("GET") && path.equals("wineries/_find")) {
            Map<String, JsonElement> wineries = new TreeMap<>(seed);
            wineries.putAll(documents);
            JsonArray found = new JsonArray();
            String name = query.getOrDefault("winery_name", "").toLowerCase();
            wineries.forEach((key, winery) -> {
                if (key.matches("wineries/\\d+") && winery.getAsJsonObject().get("name").getAsString().toLowerCase().contains(name)) {
                    found.add(winery);
                }
            });
            return new Reply(200, found);
        }
        switch (method) {
            case "GET":
                return page(read(path), query);
            case "POST":
                return create(path, parseJson(body, contentType));
            case "PUT":
            case "PATCH":
                return update(path, parseJson(body, contentType));
            case "DELETE":
                String gone = path;
                documents.keySet().removeIf(key -> key.equals(gone) || key.startsWith(gone + "/"));
                return new Reply(204, null);
            default:
                return error(405, "405", "Method not allowed");
        }
    }

    /** A list answer honours the start_from and limit that the app pages it by. */
    private static Reply page(Reply reply, Map<String, String> query) {
        if (reply.body == null || !reply.body.isJsonArray() || !query.containsKey("start_from") || !query.containsKey("limit")) {
            return reply;
        }
        JsonArray all = reply.body.getAsJsonArray();
        JsonArray page = new JsonArray();
        int from = Integer.parseInt(query.get("start_from"));
        for (int i = from; i >= 0 && i < all.size() && i < from + Integer.parseInt(query.get("limit")); i++) {
            page.add(all.get(i));
        }
        return new Reply(reply.status, page);
    }

    /** The document at the path, else the documents directly under it as an array, else the seed. */
    private Reply read(String path) {
        JsonElement stored = documents.get(path);
        if (stored != null) {
            return new Reply(200, stored);
        }
        JsonArray children = new JsonArray();
        // The user's wine club subscriptions are those kept under each club: wine_clubs/<id>/subscriptions/<id>.
        if (path.equals("wine_clubs/subscriptions")) {
            documents.forEach((key, value) -> {
                if (key.matches("wine_clubs/\\d+/subscriptions/\\d+")) {
                    children.add(value);
                }
            });
        }
        String prefix = path + "/";
        for (Map.Entry<String, JsonElement> entry : documents.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                children.add(entry.getValue());
            }
        }
        if (children.size() > 0) {
            return new Reply(200, children);
        }
        JsonElement seeded = seedFor(path);
        if (seeded != null) {
            return new Reply(200, seeded);
        }
        return error(404, "404", "Not found: " + path);
    }

    // The seed document at the path; a "*" segment in a seed key stands for any one segment ("users/*/roles").
    private JsonElement seedFor(String path) {
        JsonElement exact = seed.get(path);
        if (exact != null) {
            return exact;
        }
        String[] segments = path.split("/");
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            String[] pattern = entry.getKey().split("/");
            boolean match = pattern.length == segments.length;
            for (int i = 0; match && i < pattern.length; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(segments[i]);
            }
            if (match) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Follow and unfollow keep the relation on both sides: users/{me}/following/{x} and users/{x}/followers/{me}. */
    private Reply follow(String path, Long userId) {
        if (userId == null) {
            return error(401, "1", "Not signed in");
        }
        String[] segments = path.split("/");
        String target = segments[1];
        String me = String.valueOf(userId);
        if (segments[2].equals("follow")) {
            JsonElement followed = documents.get("users/" + target);
            JsonElement follower = documents.get("users/" + me);
            documents.put("users/" + me + "/following/" + target, followed != null ? followed : idOnly(target));
            documents.put("users/" + target + "/followers/" + me, follower != null ? follower : idOnly(me));
        } else {
            documents.remove("users/" + me + "/following/" + target);
            documents.remove("users/" + target + "/followers/" + me);
        }
        return new Reply(204, null);
    }

    private static JsonObject idOnly(String id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", Long.parseLong(id));
        return object;
    }

    /** The user's adventure (progress and adventure) of the given id in the user's list, stored or seeded (then stored from a copy). */
    private JsonObject userAdventure(Long userId, long adventureId) {
        String listPath = "users/" + userId + "/adventures";
        if (!documents.containsKey(listPath) && seedFor(listPath) != null) {
            documents.put(listPath, seedFor(listPath).deepCopy());
        }
        JsonElement list = documents.get(listPath);
        for (JsonElement entry : list != null && list.isJsonObject() && list.getAsJsonObject().has("adventures") ? list.getAsJsonObject().getAsJsonArray("adventures") : new JsonArray()) {
            if (entry.getAsJsonObject().getAsJsonObject("adventure").get("id").getAsLong() == adventureId) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Saves the posted progress into the user's adventure: its status, and the completed challenges
     * added to those done before (a first vote counts in the adventure's votes), and when it started
     * and was last changed. The answer is the user's adventure with its progress.
     */
    private Reply saveProgress(Long userId, long adventureId, JsonObject posted) {
        if (userId == null) {
            return error(401, "1", "Not signed in");
        }
        JsonObject userAdventure = userAdventure(userId, adventureId);
        if (userAdventure == null) {
            return error(404, "404", "No adventure " + adventureId + " for user " + userId);
        }
        if (!userAdventure.has("progress")) {
            userAdventure.add("progress", new JsonObject());
        }
        JsonObject progress = userAdventure.getAsJsonObject("progress");
        JsonObject adventure = userAdventure.getAsJsonObject("adventure");
        if (posted.has("status") && posted.get("status").getAsString().equals("voted") && !String.valueOf(progress.get("status")).equals("\"voted\"")) {
            adventure.addProperty("total_votes", (adventure.has("total_votes") ? adventure.get("total_votes").getAsLong() : 0) + 1);
        }
        if (posted.has("status")) {
            progress.add("status", posted.get("status"));
        }
        // The times under the names that the app's user adventure reads; a started adventure's details are fetched on the next sync.
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        if (!userAdventure.has("startedAt") && (posted.has("completed_challenge_ids") || String.valueOf(progress.get("status")).equals("\"started\""))) {
            userAdventure.addProperty("startedAt", now);
        }
        userAdventure.addProperty("updatedAt", now);
        if (posted.has("completed_challenge_ids")) {
            JsonArray done = progress.has("completed_challenge_ids") ? progress.getAsJsonArray("completed_challenge_ids") : new JsonArray();
            for (JsonElement id : posted.getAsJsonArray("completed_challenge_ids")) {
                if (!done.contains(id)) {
                    done.add(id);
                }
            }
            progress.add("completed_challenge_ids", done);
        }
        return new Reply(200, userAdventure);
    }

    /** The bottles that the user added to and drank from the vintage's cellar, what is left, and the records, newest first. */
    private Reply cellarHistory(String cellarPath, Long userId) {
        int added = 0;
        int consumed = 0;
        JsonArray history = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : documents.entrySet()) {
            JsonObject record = entry.getValue().isJsonObject() ? entry.getValue().getAsJsonObject() : null;
            if (entry.getKey().startsWith(cellarPath + "/") && record != null && String.valueOf(userId).equals(String.valueOf(record.get("user_id")))) {
                if (record.get("type").getAsString().equals("add")) {
                    added += record.get("count").getAsInt();
                } else {
                    consumed += record.get("count").getAsInt();
                }
                history.add(record);
            }
        }
        List<JsonElement> newestFirst = history.asList();
        newestFirst.sort((a, b) -> b.getAsJsonObject().get("created_at").getAsString().compareTo(a.getAsJsonObject().get("created_at").getAsString()));
        JsonObject reply = new JsonObject();
        reply.addProperty("added", added);
        reply.addProperty("consumed", consumed);
        reply.addProperty("available", added - consumed);
        reply.add("history", history);
        return new Reply(200, reply);
    }

    /**
     * The explore search: the matches kept or seeded at vintages/_explore that meet every filter
     * asked for (wine type, style, country, region, year, vintage, rating, ratings count, price),
     * counted in records_matched and paged by start_from and limit.
     */
    private Reply explore(Map<String, String> query) {
        Reply all = read("vintages/_explore");
        if (all.status != 200) {
            return all;
        }
        JsonObject result = all.body.deepCopy().getAsJsonObject();
        List<JsonElement> matches = result.getAsJsonArray("matches").asList();
        matches.removeIf(match -> {
            JsonObject vintage = match.getAsJsonObject().getAsJsonObject("vintage");
            return !(among(query, "wine_type_ids[]", at(vintage, "wine", "type_id"))
                    && among(query, "wine_style_ids[]", at(vintage, "wine", "style", "id"))
                    && among(query, "country_codes[]", at(vintage, "wine", "region", "country", "code"))
                    && among(query, "region_ids[]", at(vintage, "wine", "region", "id"))
                    && among(query, "wine_years[]", at(vintage, "year"))
                    && among(query, "vintage_ids[]", at(vintage, "id"))
                    && within(query, "min_rating", "max_rating", at(vintage, "statistics", "ratings_average"))
                    && within(query, "min_ratings_count", null, at(vintage, "statistics", "ratings_count"))
                    && within(query, "price_range_min", "price_range_max", at(match, "price", "amount")));
        });
        result.addProperty("records_matched", matches.size());
        int from = Integer.parseInt(query.getOrDefault("start_from", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(matches.size())));
        JsonArray page = new JsonArray();
        matches.stream().skip(from).limit(limit).forEach(page::add);
        result.add("matches", page);
        return new Reply(200, result);
    }

    /** The value at the field path under the element, or null where a field is missing. */
    private static JsonElement at(JsonElement element, String... fields) {
        for (String field : fields) {
            element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(field) : null;
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    /** Whether the value is one of those asked for under the key (any value when none are). */
    private static boolean among(Map<String, String> query, String key, JsonElement value) {
        return !query.containsKey(key) || value != null && List.of(query.get(key).split(",")).contains(value.getAsString());
    }

    /** Whether the value lies within the bounds asked for under the two keys (any value when neither is). */
    private static boolean within(Map<String, String> query, String minKey, String maxKey, JsonElement value) {
        boolean min = query.containsKey(minKey), max = maxKey != null && query.containsKey(maxKey);
        return !min && !max || value != null && (!min || value.getAsDouble() >= Double.parseDouble(query.get(minKey)))
                && (!max || value.getAsDouble() <= Double.parseDouble(query.get(maxKey)));
    }

    /** The bytes of the named part of a multipart body, or null when it has none. */
    private static byte[] part(byte[] body, String contentType, String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int header = raw.indexOf("name=\"" + name + "\"");
        int start = header < 0 ? -1 : raw.indexOf("\r\n\r\n", header);
        int end = start < 0 ? -1 : raw.indexOf("\r\n" + boundary, start);
        return end < 0 ? null : raw.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A new story of the user with its text and photo, kept among the user's stories; the photo (Base64) under images/. */
    private Reply createStory(Long userId, String text, byte[] image) {
        if (userId == null) {
            return error(401, "1", "Not signed in");
        }
        if (image == null || image.length == 0) {
            return error(400, "400", "A story needs its image");
        }
        long id = nextId.getAndIncrement();
        String location = "images/stories/" + id + "/image";
        documents.put(location, new com.google.gson.JsonPrimitive(java.util.Base64.getEncoder().encodeToString(image)));
        JsonObject picture = new JsonObject();
        picture.addProperty("location", baseUrl() + location);
        JsonObject story = new JsonObject();
        story.addProperty("id", id);
        story.addProperty("user_id", userId);
        story.addProperty("text", text);
        story.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        story.add("image", picture);
        documents.put("users/" + userId + "/stories/" + id, story);
        return new Reply(200, story);
    }

    /** Stores a new document under the path with a fresh id, unless the body names its own. */
    private Reply create(String path, JsonElement body) {
        // An empty body (a like is posted as "") creates a document that holds only its id.
        if (body.isJsonPrimitive() && body.getAsString().isEmpty()) {
            body = new JsonObject();
        }
        if (!body.isJsonObject()) {
            documents.put(path, body);
            return new Reply(200, body);
        }
        JsonObject object = body.getAsJsonObject();
        if (!object.has("id")) {
            object.addProperty("id", nextId.getAndIncrement());
        }
        documents.put(path + "/" + object.get("id").getAsString(), object);
        return new Reply(200, object);
    }

    /**
     * The price's amount times the bottle count asked for (else the preferred count, else the
     * minimum, and never less than the minimum); a count above the price's inventory is refused.
     */
    private Reply subtotal(String priceId, Map<String, String> query) {
        JsonElement stored = documents.containsKey("prices/" + priceId) ? documents.get("prices/" + priceId) : seedFor("prices/" + priceId);
        if (stored == null) {
            return error(404, "404", "Not found: prices/" + priceId);
        }
        JsonObject price = stored.getAsJsonObject();
        int minimum = price.has("minimum_bottle_count") ? price.get("minimum_bottle_count").getAsInt() : 1;
        String asked = query.containsKey("bottle_count") ? query.get("bottle_count") : query.get("preferred_bottle_count");
        int count = Math.max(asked != null ? Integer.parseInt(asked) : minimum, minimum);
        if (price.has("inventory_bottles_count") && count > price.get("inventory_bottles_count").getAsInt()) {
            return error(400, "not_enough_inventory", "Only " + price.get("inventory_bottles_count").getAsInt() + " bottles left");
        }
        java.math.BigDecimal amount = price.get("amount").getAsBigDecimal();
        JsonObject subtotal = new JsonObject();
        subtotal.addProperty("requested_price_id", Long.parseLong(priceId));
        subtotal.addProperty("best_price_id", Long.parseLong(priceId));
        subtotal.add("currency", price.get("currency"));
        subtotal.add("bottle_type_id", price.get("bottle_type_id"));
        subtotal.addProperty("bottle_count", count);
        subtotal.addProperty("minimum_bottle_count", minimum);
        subtotal.addProperty("increment", price.has("increment") ? price.get("increment").getAsInt() : 1);
        subtotal.addProperty("price_per_bottle", amount);
        subtotal.addProperty("subtotal_amount", amount.multiply(java.math.BigDecimal.valueOf(count)));
        subtotal.add("other_sizes", new JsonArray());
        return new Reply(200, subtotal);
    }

    /** A user vintage of the vintage, with the vintage as stored or seeded under vintages/<id> (else its id alone). */
    private Reply addUserVintage(long userId, String vintageId, JsonObject userVintage) {
        JsonElement vintage = documents.containsKey("vintages/" + vintageId) ? documents.get("vintages/" + vintageId) : seedFor("vintages/" + vintageId);
        if (vintage == null) {
            vintage = new JsonObject();
            vintage.getAsJsonObject().addProperty("id", Long.parseLong(vintageId));
        }
        userVintage.addProperty("id", nextId.getAndIncrement());
        userVintage.addProperty("user_id", userId);
        // When the wine was added, as the API stamps it (the wine's log shows the date).
        userVintage.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        userVintage.add("vintage", vintage.deepCopy());
        documents.put("user_vintages/" + userVintage.get("id").getAsString(), userVintage);
        return new Reply(200, userVintage);
    }

    /**
     * Adds the posted price (prices/<id>, which names its merchant) to the user's cart of that
     * merchant, made when missing, and sums the cart up again.
     */
    private Reply addToCart(Long userId, Map<String, String> query, JsonObject body) {
        String priceId = body.get("price_id").getAsString();
        JsonElement price = documents.containsKey("prices/" + priceId) ? documents.get("prices/" + priceId) : seedFor("prices/" + priceId);
        if (price == null) {
            return error(404, "not_found", "No price " + priceId);
        }
        JsonObject merchant = price.getAsJsonObject().getAsJsonObject("merchant");
        JsonObject cart = null;
        for (Map.Entry<String, JsonElement> entry : documents.entrySet()) {
            JsonObject candidate = entry.getValue().isJsonObject() ? entry.getValue().getAsJsonObject() : null;
            if (entry.getKey().matches("carts/\\d+") && candidate != null && String.valueOf(userId).equals(String.valueOf(candidate.get("user_id")))
                    && merchant.get("id").equals(candidate.get("merchant_id"))) {
                cart = candidate;
            }
        }
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("id", nextId.getAndIncrement());
            cart.addProperty("user_id", userId);
            cart.add("merchant_id", merchant.get("id"));
            cart.add("merchant", merchant);
            cart.add("currency", price.getAsJsonObject().get("currency"));
            cart.addProperty("shipping_country", query.get("country"));
            cart.addProperty("shipping_state", query.get("state"));
            cart.addProperty("shipping_amount", 0);
            cart.addProperty("tax_amount", 0);
            cart.addProperty("valid", true);
            cart.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            cart.add("items", new JsonArray());
            // The payment methods the shop takes and its carriers, from the shop (merchants/<id>).
            JsonElement shop = documents.containsKey("merchants/" + merchant.get("id")) ? documents.get("merchants/" + merchant.get("id")) : seedFor("merchants/" + merchant.get("id"));
            JsonArray methods = new JsonArray();
            JsonArray carriers = new JsonArray();
            if (shop != null && shop.getAsJsonObject().has("payment_options")) {
                shop.getAsJsonObject().getAsJsonObject("payment_options").getAsJsonArray("methods").forEach(each -> methods.add(each.getAsJsonObject().get("id")));
            }
            if (shop != null && shop.getAsJsonObject().has("carrier_services")) {
                for (JsonElement each : shop.getAsJsonObject().getAsJsonArray("carrier_services")) {
                    JsonObject carrier = each.getAsJsonObject().deepCopy();
                    carrier.add("currency_code", cart.get("currency"));
                    carriers.add(carrier);
                }
            }
            cart.add("payment_methods", methods);
            cart.add("carrier_service_details", carriers);
            if (carriers.size() > 0) {
                cart.add("carrier_service_system_id", carriers.get(0).getAsJsonObject().get("carrier_service_system_id"));
            }
            documents.put("carts/" + cart.get("id").getAsString(), cart);
        }
        JsonObject item = null;
        for (JsonElement existing : cart.getAsJsonArray("items")) {
            item = existing.getAsJsonObject().get("price_id").getAsString().equals(priceId) ? existing.getAsJsonObject() : item;
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", nextId.getAndIncrement());
            item.addProperty("price_id", Long.parseLong(priceId));
            item.addProperty("valid", true);
            item.addProperty("bottle_count", 0);
            item.add("price", price.deepCopy());
            String vintageId = body.has("seen_vintage_id") ? body.get("seen_vintage_id").getAsString() : null;
            JsonElement vintage = vintageId == null ? null : documents.containsKey("vintages/" + vintageId) ? documents.get("vintages/" + vintageId) : seedFor("vintages/" + vintageId);
            item.add("vintage", vintage != null ? vintage.deepCopy() : vintageId != null ? idOnly(vintageId) : null);
            cart.getAsJsonArray("items").add(item);
        }
        item.addProperty("bottle_count", item.get("bottle_count").getAsInt() + body.get("bottle_count").getAsInt());
        item.addProperty("subtotal_amount", item.get("bottle_count").getAsInt() * price.getAsJsonObject().get("amount").getAsDouble());
        double subtotal = 0;
        int bottles = 0;
        for (JsonElement each : cart.getAsJsonArray("items")) {
            subtotal += each.getAsJsonObject().get("subtotal_amount").getAsDouble();
            bottles += each.getAsJsonObject().get("bottle_count").getAsInt();
        }
        cart.addProperty("subtotal_amount", subtotal);
        cart.addProperty("total_bottle_count", bottles);
        priceShipping(cart);
        return new Reply(200, cart);
    }

    /** The cart's shipping is the price of the carrier it has chosen (when it lists that carrier's price), and its total sums up again. */
    private static void priceShipping(JsonObject cart) {
        for (JsonElement each : cart.has("carrier_service_details") ? cart.getAsJsonArray("carrier_service_details") : new JsonArray()) {
            JsonObject carrier = each.getAsJsonObject();
            if (carrier.get("carrier_service_system_id").equals(cart.get("carrier_service_system_id")) && carrier.has("price_including_tax")) {
                cart.add("shipping_amount", carrier.get("price_including_tax"));
            }
        }
        if (cart.has("subtotal_amount") && cart.has("shipping_amount") && cart.has("tax_amount")) {
            cart.addProperty("total_amount", cart.get("subtotal_amount").getAsBigDecimal().add(cart.get("shipping_amount").getAsBigDecimal()).add(cart.get("tax_amount").getAsBigDecimal()));
        }
        cart.addProperty("updated_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    }

    /**
     * Turns the user's cart into a new order of the user (purchase_orders/<id>, status New), with the
     * cart's shop, wines and sums and the posted addresses, and drops the cart. An order needs a
     * payment: a card's token (as the card service gives it) or PayPal's options.
     */
    private Reply checkout(Long userId, String cartPath, JsonObject order) {
        JsonElement stored = documents.containsKey(cartPath) ? documents.get(cartPath) : seedFor(cartPath);
        if (stored == null || userId == null) {
            return error(404, "not_found", "No cart " + cartPath);
        }
        JsonObject payment = order.has("payment") ? order.getAsJsonObject("payment") : new JsonObject();
        if (!payment.has("stripe_token") && !payment.has("paypal")) {
            return error(402, "payment_required", "The order was not paid");
        }
        JsonObject cart = stored.getAsJsonObject();
        String id = String.valueOf(nextId.getAndIncrement());
        order.addProperty("id", id);
        order.addProperty("status", "New");
        order.addProperty("user_id", userId);
        order.add("merchant", cart.get("merchant"));
        order.add("currency_code", cart.get("currency"));
        order.add("items_total_sum", cart.get("subtotal_amount"));
        order.add("items_units_sum", cart.get("total_bottle_count"));
        order.add("items_shipping_sum", cart.get("shipping_amount"));
        order.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        JsonObject tokens = new JsonObject();
        tokens.addProperty("New", UUID.randomUUID().toString());
        tokens.addProperty("Cancelled", UUID.randomUUID().toString());
        order.add("tokens", tokens);
        JsonArray items = new JsonArray();
        for (JsonElement each : cart.getAsJsonArray("items")) {
            JsonObject line = each.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", line.get("id"));
            item.add("bottle_count", line.get("bottle_count"));
            item.add("unit_count", line.get("bottle_count"));
            item.add("unit_price", line.getAsJsonObject("price").get("amount"));
            item.add("total_amount", line.get("subtotal_amount"));
            item.add("vintage", line.get("vintage"));
            items.add(item);
        }
        order.add("items", items);
        documents.put("purchase_orders/" + id, order);
        documents.remove(cartPath);
        return new Reply(200, order);
    }

    /**
     * A user's wine preference profile is one document of three lists: a post moves each object it
     * names (object_type_id and object_id) into the list it is posted in, declared by the user and with a
     * fresh id, and the answer is the whole profile.
     */
    private Reply addWinePreferences(String path, JsonObject form) {
        JsonObject profile = documents.containsKey(path) ? documents.get(path).getAsJsonObject() : new JsonObject();
        String[] groups = {"interested", "uninterested", "wine_types"};
        for (String group : groups) {
            if (!profile.has(group)) {
                profile.add(group, new JsonArray());
            }
        }
        for (String group : groups) {
            for (JsonElement entry : form.has(group) ? form.getAsJsonArray(group) : new JsonArray()) {
                JsonObject preference = entry.getAsJsonObject().deepCopy();
                for (String other : groups) {
                    profile.getAsJsonArray(other).asList().removeIf(old -> old.getAsJsonObject().get("object_id").equals(preference.get("object_id"))
                            && old.getAsJsonObject().get("object_type_id").equals(preference.get("object_type_id")));
                }
                preference.addProperty("id", nextId.getAndIncrement());
                preference.addProperty("type_of", "DECLARED");
                profile.getAsJsonArray(group).add(preference);
            }
        }
        documents.put(path, profile);
        return new Reply(200, profile);
    }

    /** Keeps a Base64 image at the path and answers where it is: its location, which each of its sizes is served at. */
    private JsonObject keepImage(String image, JsonElement base64) {
        documents.put(image, base64);
        JsonObject location = new JsonObject();
        location.addProperty("location", baseUrl() + image);
        JsonObject variations = new JsonObject();
        for (String size : new String[] {"large", "medium", "small"}) {
            variations.addProperty(size, baseUrl() + image);
        }
        location.add("variations", variations);
        return location;
    }

    private Reply addLabelScan(Long userId, byte[] body, String contentType) {
        byte[] photo = multipartPart(body, contentType, "image");
        if (photo == null || photo.length == 0) {
            return error(400, "400", "A label scan needs an image");
        }
        long id = nextId.getAndIncrement();
        String path = "scans/label/" + id;
        JsonObject scan = new JsonObject();
        scan.addProperty("id", id);
        scan.addProperty("processing_id", String.valueOf(id));
        scan.addProperty("user_id", userId);
        scan.addProperty("upload_status", "Completed");
        scan.addProperty("match_status", "InProgress");
        scan.add("image", keepImage("images/" + path, new com.google.gson.JsonPrimitive(java.util.Base64.getEncoder().encodeToString(photo))));
        documents.put(path, scan);
        JsonObject created = new JsonObject();
        created.addProperty("processing_id", String.valueOf(id));
        created.addProperty("status", "Created");
        // Its state can be read at once.
        created.addProperty("matches_after_msec", 0);
        return new Reply(200, created);
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private static byte[] multipartPart(byte[] body, String contentType, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so the part's bytes come through unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                return (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** Merges the body's fields into the document at the path, creating it when missing. */
    private Reply update(String path, JsonElement body) {
        // An image sent as Base64 text ("image", "background_image") is kept under images/, and the document holds its
        // location, which each of its sizes (variations) is served at.
        for (Map.Entry<String, JsonElement> entry : body.isJsonObject() ? body.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
            if ((entry.getKey().equals("image") || entry.getKey().endsWith("_image")) && entry.getValue().isJsonPrimitive()) {
                entry.setValue(keepImage("images/" + path + "/" + entry.getKey(), entry.getValue()));
            }
        }
        JsonElement current = documents.get(path);
        if (current == null && seed.containsKey(path)) {
            // A seeded document is updated as if it were stored: from a copy of the seed.
            current = seed.get(path).deepCopy();
            documents.put(path, current);
        }
        if (current != null && current.isJsonObject() && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                current.getAsJsonObject().add(entry.getKey(), entry.getValue());
            }
            return new Reply(200, current);
        }
        documents.put(path, body);
        return new Reply(200, body);
    }

    private Reply register(JsonElement body) {
        if (!body.isJsonObject()) {
            return error(400, "400", "A user needs a JSON body");
        }
        JsonObject user = body.getAsJsonObject();
        String email = user.has("email") && !user.get("email").isJsonNull() ? user.get("email").getAsString() : null;
        if (email != null && accounts.containsKey(email)) {
            return error(400, "17", "This email is already registered");
        }
        long id = nextId.getAndIncrement();
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        JsonElement password = user.remove("password");
        if (email == null) {
            // A guest gets an address of the guest domain and signs in with an empty password.
            email = "guest-" + id + "@guest.example";
            user.addProperty("email", email);
            password = new com.google.gson.JsonPrimitive("");
        }
        account.add("password", password);
        accounts.put(email, account);
        user.addProperty("id", id);
        user.addProperty("registered_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        // What the posted user leaves out comes from the seed's defaults for a new user.
        JsonElement defaults = seed.get("_defaults/users");
        if (defaults != null) {
            for (Map.Entry<String, JsonElement> entry : defaults.getAsJsonObject().entrySet()) {
                if (!user.has(entry.getKey())) {
                    user.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
        }
        documents.put("users/" + id, user);
        return new Reply(200, user);
    }

    private Reply token(Map<String, String> form) {
        String grant = form.get("grant_type");
        Long userId = null;
        if ("password".equals(grant)) {
            JsonObject account = accounts.get(form.get("username"));
            JsonElement password = account == null ? null : account.get("password");
            // A refused grant is a 400 (an OAuth server's 401 means a bad client, and the app's
            // authenticator would retry it), with the code that the app's sign-in maps to a message.
            if (account == null) {
                return error(400, "non_existing_user", "No account with this email");
            }
            if (password == null || password.isJsonNull() || !password.getAsString().equals(form.get("password"))) {
                return error(400, "invalid_credentials", "Wrong email or password");
            }
            userId = account.get("id").getAsLong();
        } else if ("refresh_token".equals(grant)) {
            userId = refreshTokens.remove(form.get("refresh_token"));
            if (userId == null) {
                return error(400, "invalid_grant", "Unknown refresh token");
            }
        } else if ("external".equals(grant)) {
            // A sign-in service's user is found by its network and external id, or created.
            String key = form.get("login_type") + ":" + form.get("external_user_id");
            JsonObject account = accounts.get(key);
            if (account == null) {
                JsonObject user = new JsonObject();
                user.addProperty("id", nextId.getAndIncrement());
                user.addProperty("registered_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                // Like a registered user, it has the seed's defaults for a new user.
                JsonElement defaults = seed.get("_defaults/users");
                if (defaults != null) {
                    defaults.getAsJsonObject().entrySet().forEach(entry -> user.add(entry.getKey(), entry.getValue().deepCopy()));
                }
                documents.put("users/" + user.get("id").getAsLong(), user);
                account = new JsonObject();
                account.add("id", user.get("id"));
                accounts.put(key, account);
            }
            userId = account.get("id").getAsLong();
        } else if (!"client_credentials".equals(grant)) {
            return error(400, "400", "Unsupported grant type: " + grant);
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        if (userId != null) {
            refreshTokens.put(refresh, userId);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires", System.currentTimeMillis() / 1000 + 3600);
        if (userId != null) {
            reply.addProperty("user_id", userId);
        }
        return new Reply(200, reply);
    }

    private Long userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(authorization.substring("Bearer ".length()).trim());
    }

    private static JsonElement parseJson(byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, String> entry : parseForm(text).entrySet()) {
                object.addProperty(entry.getKey(), entry.getValue());
            }
            return object;
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(text);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                // A repeated key (wine_type_ids[]=1&wine_type_ids[]=2) keeps its values joined by commas.
                values.merge(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"), (a, b) -> a + "," + b);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return values;
    }

    private static String normalize(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static Reply error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new Reply(status, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.body == null || reply.body instanceof JsonNull) {
            exchange.sendResponseHeaders(reply.status, -1);
            return;
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
