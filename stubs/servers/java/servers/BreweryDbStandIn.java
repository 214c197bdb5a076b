package servers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the beer-database web API (v2) that BreweryDdAPI calls, working on the data set in
 * stubs/servers/data/brewerydb.json. Paths may carry a leading /v2; the "key" parameter is ignored.
 * <pre>
 * GET  /beers, /breweries, /guilds, /styles   filtered by styleId, glasswareId, availableId, isOrganic,
 *                                             hasLabels, hasImages; order (a field or "random"),
 *                                             page p of randomCount items (else 5)
 * GET  /beer/{id}, /brewery/{id}, /guild/{id}, /style/{id}
 *      with withBreweries, withSocialAccounts, withLocations, withGuilds
 * GET  /beer/{id}/breweries, /beer/{id}/variations, /brewery/{id}/beers, /guild/{id}/breweries,
 *      /guild/{id}/socialaccounts
 * GET  /menu/{styles|categories|glassware|srm|beer-availability}, /socialsites
 * GET  /search?q=&type=beer|brewery|guild|event, /search/style?q=, /search/upc?code=,
 *      /search/geo/point?lat=&lng=&radius=&unit=mi|km
 * POST /beers, /breweries, /guilds (form fields), /beer/{id}/upcs, /brewery/{id}/guilds,
 *      /{beer|brewery|guild}/{id}/socialaccounts (fields in the form or the query): stored at once
 * </pre>
 * Lists answer {status, currentPage, numberOfPages, totalResults, data}, single items and creates
 * {status, message, data}; an unknown id or path answers 404 {status: "failure", errorMessage}.
 */
final class BreweryDbStandIn extends StandInServer {

    /**
     * Five items a page by default, where the real API pages 50 results at a time, so lists here
     * page after far fewer items.
     */
    private static final int PAGE_SIZE = 5;
    private static final String READ = "Request Successful";
    /** Kept in the data set, shown only on request or under their own paths. */
    private static final String[] HIDDEN = {"breweryIds", "guildIds", "upcs", "socialAccounts", "locations"};
    private static final String[] FILTERS = {"styleId", "glasswareId", "availableId", "isOrganic"};
    private static final List<String> ITEMS = Arrays.asList("beer", "brewery", "guild", "style");
    private static final List<String> MENUS = Arrays.asList("styles", "categories", "glassware", "srm", "beer-availability");
    private static final Map<String, String[]> REQUIRED = new HashMap<>();

    static {
        REQUIRED.put("POST beers", new String[]{"name", "styleId"});
        REQUIRED.put("POST breweries", new String[]{"name"});
        REQUIRED.put("POST guilds", new String[]{"name"});
        REQUIRED.put("POST beer/*/upcs", new String[]{"upcCode"});
        REQUIRED.put("POST brewery/*/guilds", new String[]{"guildId"});
        REQUIRED.put("GET search/*/point", new String[]{"lat", "lng"});
    }

    interface Render {
        JSONObject of(JSONObject item) throws JSONException;
    }

    BreweryDbStandIn() throws IOException, JSONException {
        super("brewerydb.json");
    }

    @Override
    Reply answer(String method, List<String> path, Map<String, String> q) throws JSONException {
        if (!path.isEmpty() && path.get(0).equals("v2")) {
            path = path.subList(1, path.size());
        }
        String first = path.isEmpty() ? "" : path.get(0);
        final String id = path.size() > 1 ? path.get(1) : null;
        String route = method + " " + first + (id != null ? "/*" : "") + (path.size() > 2 ? "/" + path.get(2) : "");
        // Only the fields in REQUIRED are checked. The real API also rejects a request without a
        // valid "key", which nothing here reads.
        for (String key : REQUIRED.containsKey(route) ? REQUIRED.get(route) : new String[0]) {
            if (q.get(key) == null) {
                return failure(400, "Missing parameter: " + key);
            }
        }
        final JSONObject item = id != null && ITEMS.contains(first) ? find(plural(first), "id", id) : null;
        if (id != null && ITEMS.contains(first) && item == null) {
            return failure(404, "The data requested does not exist");
        }
        final Map<String, String> none = Collections.emptyMap();
        switch (route) {
            case "GET beers":
                return page(select("beers", b -> matches(b, q)), q, b -> beer(b, q));
            case "GET beer/*":
                return ok(READ, beer(item, q));
            case "GET beer/*/breweries":
                return page(select("breweries", b -> contains(item.optJSONArray("breweryIds"), b.optString("id"))), q,
                        b -> brewery(b, q));
            case "GET beer/*/variations":
                return ok(READ, render(select("beers", b -> id.equals(b.optString("beerVariationId"))), b -> beer(b, q)));
            case "POST beer/*/upcs":
                append(item, "upcs", q.get("upcCode"));
                return ok("The UPC code has been added to " + item.getString("name"), null);
            case "GET breweries":
                return page(select("breweries", b -> matches(b, q)), q, b -> brewery(b, q));
            case "GET brewery/*":
                return ok(READ, brewery(item, q));
            case "GET brewery/*/beers":
                return page(select("beers", b -> contains(b.optJSONArray("breweryIds"), id)), q, b -> beer(b, none));
            case "POST brewery/*/guilds":
                if (find("guilds", "id", q.get("guildId")) == null) {
                    return failure(404, "The data requested does not exist");
                }
                if (!contains(item.optJSONArray("guildIds"), q.get("guildId"))) {
                    append(item, "guildIds", q.get("guildId"));
                }
                return ok(item.getString("name") + " has been added to the guild", null);
            case "GET guilds":
                return page(select("guilds", g -> matches(g, q)), q, this::visible);
            case "GET guild/*":
                return ok(READ, visible(item));
            case "GET guild/*/breweries":
                return page(select("breweries", b -> contains(b.optJSONArray("guildIds"), id)), q, b -> brewery(b, none));
            case "GET guild/*/socialaccounts":
                return ok(READ, render(objects(item.optJSONArray("socialAccounts")), this::account));
            case "POST beer/*/socialaccounts":
            case "POST brewery/*/socialaccounts":
            case "POST guild/*/socialaccounts":
                if (find("socialsites", "id", q.get("socialMediaId")) == null || q.get("handle") == null) {
                    return failure(404, "Unknown social site or no handle");
                }
                JSONObject account = new JSONObject().put("id", newId())
                        .put("socialMediaId", q.get("socialMediaId")).put("handle", q.get("handle"));
                append(item, "socialAccounts", account);
                return ok("The social account has been added", account(account));
            case "POST beers":
            case "POST breweries":
            case "POST guilds":
                return add(first, q);
            case "GET styles":
                return page(list("styles"), q, this::style);
            case "GET style/*":
                return ok(READ, style(item));
            case "GET menu/*":
                if (!MENUS.contains(id)) {
                    break;
                }
                return ok(READ, render(list(id), id.equals("styles") ? this::style : this::visible));
            case "GET socialsites":
                return ok(READ, data.getJSONArray("socialsites"));
            case "GET search":
                return search(q);
            case "GET search/*":
                if (id.equals("style")) {
                    return page(select("styles", s -> named(s, q)), q, this::style);
                } else if (id.equals("upc")) {
                    return page(select("beers", b -> contains(b.optJSONArray("upcs"), q.get("code"))), q,
                            b -> beer(b, none).put("type", "beer"));
                }
                break;
            case "GET search/*/point":
                if (id.equals("geo")) {
                    return geo(q);
                }
                break;
        }
        return failure(404, "Unknown endpoint: " + route);
    }

    private static String plural(String item) {
        return item.equals("brewery") ? "breweries" : item + "s";
    }

    // Reading

    private JSONObject beer(JSONObject beer, Map<String, String> q) throws JSONException {
        JSONObject out = visible(beer);
        out.putOpt("style", style(find("styles", "id", beer.optString("styleId"))));
        out.putOpt("glass", find("glassware", "id", beer.optString("glasswareId")));
        out.putOpt("availability", find("beer-availability", "id", beer.optString("availableId")));
        out.putOpt("srm", find("srm", "id", beer.optString("srmId")));
        if (yes(q, "withBreweries")) {
            out.put("breweries", render(select("breweries",
                    b -> contains(beer.optJSONArray("breweryIds"), b.optString("id"))), this::visible));
        }
        if (yes(q, "withSocialAccounts")) {
            out.put("socialAccounts", render(objects(beer.optJSONArray("socialAccounts")), this::account));
        }
        return out;
    }

    private JSONObject brewery(JSONObject brewery, Map<String, String> q) throws JSONException {
        JSONObject out = visible(brewery);
        if (yes(q, "withLocations")) {
            out.put("locations", new JSONArray(objects(brewery.optJSONArray("locations"))));
        }
        if (yes(q, "withGuilds")) {
            out.put("guilds", render(select("guilds",
                    g -> contains(brewery.optJSONArray("guildIds"), g.optString("id"))), this::visible));
        }
        if (yes(q, "withSocialAccounts")) {
            out.put("socialAccounts", render(objects(brewery.optJSONArray("socialAccounts")), this::account));
        }
        return out;
    }

    private JSONObject style(JSONObject style) throws JSONException {
        if (style == null) {
            return null;
        }
        return visible(style).putOpt("category", find("categories", "id", style.optString("categoryId")));
    }

    /** A stored account {id, socialMediaId, handle} with its site and the link to the handle there. */
    private JSONObject account(JSONObject account) throws JSONException {
        JSONObject site = find("socialsites", "id", account.getString("socialMediaId"));
        return visible(account).put("socialMedia", site).put("link", site.getString("website") + account.getString("handle"));
    }

    private JSONObject visible(JSONObject item) throws JSONException {
        JSONObject out = new JSONObject(item.toString());
        for (String key : HIDDEN) {
            out.remove(key);
        }
        return out;
    }

    private List<JSONObject> select(String key, Predicate<JSONObject> test) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject item : list(key)) {
            if (test.test(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static boolean matches(JSONObject item, Map<String, String> q) {
        boolean match = has(q, "hasLabels", item.has("labels")) && has(q, "hasImages", item.has("images"));
        for (String key : FILTERS) {
            match &= !q.containsKey(key) || q.get(key).equals(item.optString(key));
        }
        return match;
    }

    private static boolean has(Map<String, String> q, String flag, boolean present) {
        return !q.containsKey(flag) || yes(q, flag) == present;
    }

    private static boolean yes(Map<String, String> q, String flag) {
        return "Y".equalsIgnoreCase(q.get(flag));
    }

    private static boolean named(JSONObject item, Map<String, String> q) {
        String query = q.containsKey("q") ? q.get("q").toLowerCase() : "";
        return item.optString("name").toLowerCase().contains(query);
    }

    private Reply search(Map<String, String> q) throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (String type : q.containsKey("type") ? Collections.singletonList(q.get("type"))
                : Arrays.asList("beer", "brewery", "guild", "event")) {
            for (JSONObject item : select(plural(type), x -> named(x, q))) {
                hits.add((type.equals("beer") ? beer(item, q) : type.equals("brewery") ? brewery(item, q) : visible(item))
                        .put("type", type));
            }
        }
        return page(hits, q, x -> x);
    }

    /** Brewery locations within radius (default 10) of lat/lng, nearest first, each with its brewery. */
    private Reply geo(Map<String, String> q) throws JSONException {
        double lat = Math.toRadians(Double.parseDouble(q.get("lat")));
        double lng = Math.toRadians(Double.parseDouble(q.get("lng")));
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 10;
        double earth = "km".equals(q.get("unit")) ? 6371 : 3959;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject brewery : list("breweries")) {
            for (JSONObject location : objects(brewery.optJSONArray("locations"))) {
                double lat2 = Math.toRadians(location.getDouble("latitude"));
                double lng2 = Math.toRadians(location.getDouble("longitude"));
                double a = Math.pow(Math.sin((lat2 - lat) / 2), 2)
                        + Math.cos(lat) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng) / 2), 2);
                double distance = 2 * earth * Math.asin(Math.sqrt(a));
                if (distance <= radius) {
                    hits.add(new JSONObject(location.toString()).put("distance", Math.round(distance * 10) / 10.0)
                            .put("brewery", visible(brewery)));
                }
            }
        }
        hits.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return page(hits, q, x -> x);
    }

    /** Sorts by order ("random" shuffles), then answers page p, of randomCount items or of 5. */
    private Reply page(List<JSONObject> items, Map<String, String> q, Render render) throws JSONException {
        String order = q.get("order");
        if ("random".equals(order)) {
            Collections.shuffle(items);
        } else if (order != null) {
            items.sort((a, b) -> compare(a.optString(order), b.optString(order)));
        }
        int size = q.containsKey("randomCount") ? Math.max(1, Integer.parseInt(q.get("randomCount"))) : PAGE_SIZE;
        int pages = Math.max(1, (items.size() + size - 1) / size);
        int page = q.containsKey("p") ? Math.max(1, Integer.parseInt(q.get("p"))) : 1;
        List<JSONObject> shown = items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size));
        return new Reply(200, new JSONObject().put("status", "success").put("currentPage", page)
                .put("numberOfPages", pages).put("totalResults", items.size()).put("data", render(shown, render)));
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private static JSONArray render(List<JSONObject> items, Render render) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(render.of(item));
        }
        return array;
    }

    private static Reply ok(String message, Object data) throws JSONException {
        return new Reply(200, new JSONObject().put("status", "success").put("message", message).putOpt("data", data));
    }

    // Writing

    /**
     * Stores a new beer, brewery or guild from the posted fields. A beer's "brewery" ("id1,id2,")
     * links its breweries; a posted "label" (beer) or "image" gives it placeholder images.
     */
    private Reply add(String kind, Map<String, String> q) throws JSONException {
        String id = newId();
        JSONObject item = new JSONObject(q).put("id", id).put("status", "new_unverified").put("statusDisplay", "New Unverified");
        item.remove("key");
        if (!item.has("isOrganic")) {
            item.put("isOrganic", "N");
        }
        if (kind.equals("beers")) {
            for (String brewery : item.optString("brewery").split(",")) {
                if (!brewery.isEmpty()) {
                    append(item, "breweryIds", brewery);
                }
            }
            item.remove("brewery");
        }
        if (item.remove(kind.equals("beers") ? "label" : "image") != null) {
            item.put(kind.equals("beers") ? "labels" : "images", new JSONObject()
                    .put("icon", base + "/img/" + id + "-icon.png")
                    .put("medium", base + "/img/" + id + "-medium.png")
                    .put("large", base + "/img/" + id + "-large.png"));
        }
        data.getJSONArray(kind).put(item);
        return ok(item.getString("name") + " has been submitted for review.", new JSONObject().put("id", id));
    }

    private static void append(JSONObject item, String key, Object value) throws JSONException {
        if (!item.has(key)) {
            item.put(key, new JSONArray());
        }
        item.getJSONArray(key).put(value);
    }

    private static String newId() {
        return UUID.randomUUID().toString().substring(0, 6);
    }
}
