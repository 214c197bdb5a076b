package servers;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for BeerServer, the app's own web service that BeerServerAPI calls, working on the data set
 * in stubs/servers/data/beerserver.json: users with their points and level, credits for the beers and
 * breweries they added, and the featured beer and brewery ids. POST bodies are JSON; the "key"
 * parameter is ignored. Answers {status, message, dataObject}.
 * <pre>
 * GET  /users/{email}/       the profile {email, name, points, level, beers, breweries};
 *                            dataObject null for an unknown email
 * POST /users/               {email, name, gcmToken}: creates the user, or updates the one there
 * POST /users/gcm            {email, name, gcmToken}: stores the token, creating the user if needed
 * POST /beers/, /breweries/  {email, beerId | breweryId}: credits the user with the item's points
 * GET  /dayFeatured/{beer|brewery}, /weekFeatured/{beer|brewery}
 *                            dataObject {beerId} or {breweryId}, picked by day or week of the year
 * GET  /img/...              placeholder images (screen headers, level images)
 * </pre>
 */
final class BeerServerStandIn extends StandInServer {

    BeerServerStandIn() throws IOException, JSONException {
        super("beerserver.json");
    }

    @Override
    Reply answer(String method, List<String> path, Map<String, String> q) throws JSONException {
        String first = path.isEmpty() ? "" : path.get(0);
        if (method.equals("GET") && path.size() == 2 && first.equals("users")) {
            JSONObject user = find("users", "email", path.get(1));
            return user == null ? reply(200, "User not found", null) : reply(200, "User found", profile(user));
        }
        if (method.equals("GET") && path.size() == 2 && (first.equals("dayFeatured") || first.equals("weekFeatured"))) {
            JSONArray ids = data.getJSONObject("featured").optJSONArray(path.get(1));
            if (ids == null) {
                return reply(404, "Nothing featured under " + path.get(1), null);
            }
            LocalDate today = LocalDate.now();
            int index = first.equals("dayFeatured") ? today.getDayOfYear() : today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            return reply(200, "Featured " + path.get(1), new JSONObject().put(path.get(1) + "Id", ids.getString(index % ids.length())));
        }
        if (method.equals("POST") && q.get("email") == null) {
            return reply(400, "Missing parameter: email", null);
        }
        JSONObject user = find("users", "email", q.get("email"));
        String route = method + " " + String.join("/", path);
        switch (route) {
            case "POST users":
            case "POST users/gcm":
                if (user == null) {
                    user = new JSONObject().put("email", q.get("email")).put("points", 0)
                            .put("beers", new JSONArray()).put("breweries", new JSONArray());
                    data.getJSONArray("users").put(user);
                }
                user.putOpt("name", q.get("name")).putOpt("gcmToken", q.get("gcmToken"));
                return reply(200, "User saved", profile(user));
            case "POST beers":
                return credit(user, "beers", "beerId", q.get("beerId"));
            case "POST breweries":
                return credit(user, "breweries", "breweryId", q.get("breweryId"));
        }
        return reply(404, "Unknown endpoint: " + route, null);
    }

    /** Every credit adds the points for its kind; the item is listed once. */
    private Reply credit(JSONObject user, String kind, String field, String id) throws JSONException {
        if (user == null || id == null) {
            return reply(404, user == null ? "User not found" : "Missing parameter: " + field, null);
        }
        JSONArray items = user.getJSONArray(kind);
        boolean listed = false;
        for (JSONObject item : objects(items)) {
            listed |= item.getString(field).equals(id);
        }
        if (!listed) {
            items.put(new JSONObject().put(field, id));
        }
        user.put("points", user.getInt("points") + data.getJSONObject("points").getInt(kind));
        return reply(200, "Credit added", profile(user));
    }

    /** The user without the token, with the level whose thresholds hold the user's points. */
    private JSONObject profile(JSONObject user) throws JSONException {
        JSONObject profile = new JSONObject(user.toString());
        profile.remove("gcmToken");
        int points = user.getInt("points");
        for (JSONObject level : list("levels")) {
            if (points >= level.getInt("minThreshold") && points <= level.getInt("maxThreshold")) {
                profile.put("level", level);
            }
        }
        return profile;
    }

    private static Reply reply(int status, String message, JSONObject dataObject) throws JSONException {
        return new Reply(status, new JSONObject().put("status", dataObject != null ? "success" : "failure")
                .put("message", message).put("dataObject", dataObject != null ? dataObject : JSONObject.NULL));
    }
}
