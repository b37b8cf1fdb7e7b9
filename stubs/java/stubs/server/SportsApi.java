// Stands in for the SportsNgin sports API that the news app's High School Sports display reads under its ngin_api_url
// (/ngin/ here): leagues, seasons, teams, games, standings, stat leaders and rosters of the stored leagues, as JSON in
// snake_case, shaped by the "chaining" parameters (only, methods, include) that the app sends.
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Sports data in the data folder, one JSON array of objects per collection, read on each request:
 * <pre>
 * sports/leagues.json             id, name, sport_id, site_id, current_subseason_id
 * sports/league_instances.json    id, league_id, season_id
 * sports/seasons.json             id, name (its subseasons are those naming it)
 * sports/subseasons.json          id, name, season_id
 * sports/divisions.json           id, name
 * sports/division_instances.json  id, division_id, subseason_id, non_standing
 * sports/teams.json               id, name, league_id, sport_id, thumbnails{medium_square, large_square}
 * sports/team_instances.json      id, team_id, subseason_id, division_instance_id
 * sports/games.json               id, subseason_id, status, start_date_time (yyyy-MM-dd'T'HH:mm:ssZ), home/away_team_id
 *                                 (team instances), home/away_team_score, location, overtime_game,
 *                                 total_interval_count, score_by_time_interval[{team_id, values}]
 * sports/stat_modules.json        key, short_name, sport_id, team_only, stat_types[{key, name, formatter}]
 * sports/player_stats.json        player_id, team_id (team instance), subseason_id, stat_module_key, values{type: n}
 * sports/roster_players.json      id, team_instance_id, first_name, last_name, jersey_number, positions, info
 * </pre>
 * Standings are worked out from the completed games. Every request must carry the Authorization (Basic of the app's
 * SportsNginUserAuth), NGIN-API-TOKEN (a session's X-SportsNgin-Token) and NGIN-API-VERSION headers that the manifest
 * response handed out; otherwise 401.
 */
class SportsApi {

    static final String PREFIX = "/ngin/";
    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ssZ";
    /** Include names and the collection each one points into, through the field name + "_id". */
    private static final Map<String, String> RELATIONS = new HashMap<String, String>();

    static {
        RELATIONS.put("current_subseason", "subseasons");
        RELATIONS.put("division", "divisions");
        RELATIONS.put("team_instance", "team_instances");
        RELATIONS.put("team", "teams");
        RELATIONS.put("home_team", "team_instances");
        RELATIONS.put("away_team", "team_instances");
    }

    private final LocalServer server;

    SportsApi(LocalServer server) {
        this.server = server;
    }

    /** The chaining tree of a request: fields kept (null: all), computed fields asked for, related objects. */
    static class Chain {
        Set<String> only;
        final Set<String> methods = new LinkedHashSet<String>();
        final Map<String, Chain> include = new LinkedHashMap<String, Chain>();

        Chain include(String name) {
            Chain c = include.get(name);
            if (c == null) include.put(name, c = new Chain());
            return c;
        }
    }

    void handle(HttpExchange ex, String path) throws Exception {
        checkAuth(ex);
        Map<String, List<String>> q = new HashMap<String, List<String>>();
        Chain chain = new Chain();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (k.startsWith("chaining[")) {
                addChain(chain, k.substring("chaining".length()), v);
            } else {
                q.computeIfAbsent(k, x -> new ArrayList<String>()).add(v);
            }
        }
        String[] parts = path.split("/");
        String type = parts[0];
        String id = parts.length > 1 ? parts[1] : null;
        JsonElement body;
        switch (type) {
        case "team_finder":
            body = teamFinder(q, chain);
            break;
        case "standings":
            body = standings(q, chain);
            break;
        case "games":
            body = id != null ? one("games", id, chain) : games(q, chain);
            break;
        case "stat_leaders":
            body = statLeaders(q);
            break;
        case "rosters":
            if (!"show".equals(id)) throw new LocalServer.HttpError(404, "Unknown roster call " + path);
            JsonObject roster = new JsonObject();
            roster.add("roster_players", list("roster_players", filters(q, "team_instance_id"), chain));
            body = roster;
            break;
        case "leagues":
        case "seasons":
        case "subseasons":
        case "teams":
        case "team_instances":
        case "roster_players":
            if (id != null) {
                body = one(type, id, chain);
            } else {
                body = list(type, filters(q, "league_id", "subseason_id"), chain);
            }
            break;
        case "league_instances":
            body = list(type, filters(q, "league_id"), chain);
            break;
        case "division_instances":
            body = list(type, filters(q, "subseason_id"), chain);
            break;
        case "stat_modules":
            body = list(type, filters(q, "sport_id"), chain);
            break;
        default:
            throw new LocalServer.HttpError(404, "Unknown sports call " + path);
        }
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        LocalServer.send(ex, 200, "application/json; charset=utf-8", bytes);
    }

    /** The three headers must name a live session's token and its app's user and version. */
    private void checkAuth(HttpExchange ex) throws Exception {
        String token = ex.getRequestHeaders().getFirst("NGIN-API-TOKEN");
        for (LocalServer.Session s : server.sessions.values()) {
            if (s.sportsNginToken.equals(token) && s.expires.after(new Date())) {
                JsonObject app = LocalServer.readJsonOrEmpty(new File(server.appDir(s.appId), "app.json"));
                String basic = "Basic " + Base64.getEncoder().encodeToString(
                        LocalServer.str(app, "SportsNginUserAuth").getBytes(StandardCharsets.UTF_8));
                if (basic.equals(ex.getRequestHeaders().getFirst("Authorization"))
                        && LocalServer.str(app, "SportsNginVersion").equals(ex.getRequestHeaders().getFirst("NGIN-API-VERSION"))) {
                    return;
                }
            }
        }
        throw new LocalServer.HttpError(401, "Not authorized");
    }

    /** Adds one chaining parameter, e.g. "[include][team_instance][include][team][only][]" = "name". */
    private static void addChain(Chain chain, String key, String value) {
        List<String> segments = new ArrayList<String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[([^\\]]*)\\]").matcher(key);
        while (m.find()) segments.add(m.group(1));
        Chain c = chain;
        for (int i = 0; i < segments.size(); i++) {
            String s = segments.get(i);
            if (s.equals("include")) {
                int next = i + 1;
                while (next < segments.size() && segments.get(next).isEmpty()) next++;
                if (next >= segments.size()) {
                    c.include(value);
                    return;
                }
                c = c.include(segments.get(next));
                i = next;
            } else if (s.equals("only")) {
                if (c.only == null) c.only = new LinkedHashSet<String>();
                c.only.add(value);
                return;
            } else if (s.equals("methods")) {
                c.methods.add(value);
                return;
            }
        }
    }

    private JsonArray load(String collection) throws Exception {
        File file = new File(server.dataDir, "sports/" + collection + ".json");
        return file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray();
    }

    private JsonObject find(String collection, String id) throws Exception {
        for (JsonElement e : load(collection)) {
            if (LocalServer.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject one(String collection, String id, Chain chain) throws Exception {
        JsonObject o = find(collection, id);
        if (o == null) throw new LocalServer.HttpError(404, "No " + collection + " " + id);
        return render(collection, o, chain);
    }

    /** The query's values for the given filter names: only objects whose field equals each value are listed. */
    private static Map<String, String> filters(Map<String, List<String>> q, String... names) {
        Map<String, String> f = new HashMap<String, String>();
        for (String name : names) {
            if (q.containsKey(name)) f.put(name, q.get(name).get(0));
        }
        return f;
    }

    private List<JsonObject> select(String collection, Map<String, String> filters) throws Exception {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : load(collection)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> f : filters.entrySet()) {
                match &= LocalServer.str(o, f.getKey()).equals(f.getValue());
            }
            if (match) out.add(o);
        }
        return out;
    }

    private JsonArray list(String collection, Map<String, String> filters, Chain chain) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonObject o : select(collection, filters)) out.add(render(collection, o, chain));
        return out;
    }

    /** The stored object with its computed fields and the included objects, cut down to "only" when given. */
    private JsonObject render(String collection, JsonObject stored, Chain chain) throws Exception {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : stored.entrySet()) o.add(f.getKey(), f.getValue());
        computed(collection, o);
        for (Map.Entry<String, Chain> inc : chain.include.entrySet()) {
            String target = RELATIONS.get(inc.getKey());
            JsonObject related = target == null ? null : find(target, LocalServer.str(o, inc.getKey() + "_id"));
            if (related != null) o.add(inc.getKey(), render(target, related, inc.getValue()));
        }
        if (chain.only != null) {
            List<String> names = new ArrayList<String>();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) names.add(f.getKey());
            for (String name : names) {
                if (!chain.only.contains(name) && !chain.methods.contains(name) && !chain.include.containsKey(name)) {
                    o.remove(name);
                }
            }
        }
        return o;
    }

    /** The fields that the API works out from the stored ones. */
    private void computed(String collection, JsonObject o) throws Exception {
        String id = LocalServer.str(o, "id");
        if (collection.equals("seasons")) {
            JsonArray subseasons = new JsonArray();
            for (JsonObject s : select("subseasons", Map.of("season_id", id))) subseasons.add(s);
            o.add("subseasons", subseasons);
        } else if (collection.equals("teams")) {
            JsonArray mapping = new JsonArray();
            for (JsonObject ti : select("team_instances", Map.of("team_id", id))) {
                JsonObject m = new JsonObject();
                m.add("subseason_id", ti.get("subseason_id"));
                m.add("team_instance_id", ti.get("id"));
                mapping.add(m);
            }
            o.add("subseason_team_instance_mapping", mapping);
        } else if (collection.equals("team_instances")) {
            JsonObject team = find("teams", LocalServer.str(o, "team_id"));
            if (team != null && !o.has("name")) o.add("name", team.get("name"));
        } else if (collection.equals("games")) {
            for (String side : new String[] { "home", "away" }) {
                JsonObject ti = find("team_instances", LocalServer.str(o, side + "_team_id"));
                JsonObject team = ti == null ? null : find("teams", LocalServer.str(ti, "team_id"));
                if (team != null) {
                    o.add(side + "_team_name", team.get("name"));
                    if (team.has("thumbnails")) {
                        o.add(side + "_team_logo_large_square", team.getAsJsonObject("thumbnails").get("large_square"));
                    }
                }
                if (o.has(side + "_team_score")) o.add(side + "_team_score_api", o.get(side + "_team_score"));
            }
        }
    }

    /** Teams of the league whose name holds the query (case aside). */
    private JsonArray teamFinder(Map<String, List<String>> q, Chain chain) throws Exception {
        String query = q.containsKey("query") ? q.get("query").get(0).toLowerCase(Locale.US) : "";
        JsonArray out = new JsonArray();
        for (JsonObject team : select("teams", filters(q, "league_id"))) {
            if (LocalServer.str(team, "name").toLowerCase(Locale.US).contains(query)) out.add(render("teams", team, chain));
        }
        return out;
    }

    /** One row per team instance of the subseason (of a division or a single instance when asked), from its completed games. */
    private JsonArray standings(Map<String, List<String>> q, Chain chain) throws Exception {
        Map<String, String> f = filters(q, "subseason_id", "division_instance_id");
        if (q.containsKey("team_instance_id")) f.put("id", q.get("team_instance_id").get(0));
        JsonArray out = new JsonArray();
        for (JsonObject ti : select("team_instances", f)) {
            String tid = LocalServer.str(ti, "id");
            int win = 0, loss = 0, tie = 0;
            for (JsonElement e : load("games")) {
                JsonObject g = e.getAsJsonObject();
                if (!"completed".equals(LocalServer.str(g, "status"))) continue;
                String side = tid.equals(LocalServer.str(g, "home_team_id")) ? "home"
                        : tid.equals(LocalServer.str(g, "away_team_id")) ? "away" : null;
                if (side == null) continue;
                int own = g.get(side + "_team_score").getAsInt();
                int other = g.get((side.equals("home") ? "away" : "home") + "_team_score").getAsInt();
                if (own > other) win++;
                else if (own < other) loss++;
                else tie++;
            }
            JsonObject s = new JsonObject();
            s.add("id", ti.get("id"));
            s.add("subseason_id", ti.get("subseason_id"));
            s.add("team_instance_id", ti.get("id"));
            s.addProperty("win_count", win);
            s.addProperty("loss_count", loss);
            s.addProperty("tie_count", tie);
            s.addProperty("games_played", win + loss + tie);
            s.addProperty("secondary_record", "");
            out.add(render("standings", s, chain));
        }
        List<JsonElement> rows = new ArrayList<JsonElement>();
        out.forEach(rows::add);
        rows.sort(Comparator.comparingInt((JsonElement r) -> r.getAsJsonObject().has("win_count")
                ? -r.getAsJsonObject().get("win_count").getAsInt() : 0));
        JsonArray sorted = new JsonArray();
        rows.forEach(sorted::add);
        return sorted;
    }

    /** Games of a subseason or team instance in start order, from "after" (that day on) to "before" (that day
     * excluded), paged; with get_hash the page comes with current_page and page_count. */
    private JsonElement games(Map<String, List<String>> q, Chain chain) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat(DATE_TIME, Locale.US);
        Date after = q.containsKey("after") ? parse(day, q.get("after").get(0)) : null;
        Date before = q.containsKey("before") ? parse(day, q.get("before").get(0)) : null;
        String team = q.containsKey("team_instance_id") ? q.get("team_instance_id").get(0) : null;
        Map<JsonObject, Date> starts = new IdentityHashMap<JsonObject, Date>();
        List<JsonObject> games = new ArrayList<JsonObject>();
        for (JsonObject g : select("games", filters(q, "subseason_id"))) {
            Date start = parse(time, LocalServer.str(g, "start_date_time"));
            if ((after != null && start.before(after)) || (before != null && !start.before(before))) continue;
            if (team != null && !team.equals(LocalServer.str(g, "home_team_id")) && !team.equals(LocalServer.str(g, "away_team_id"))) continue;
            starts.put(g, start);
            games.add(g);
        }
        games.sort(Comparator.comparing(starts::get));
        int perPage = q.containsKey("per_page") ? Integer.parseInt(q.get("per_page").get(0)) : 25;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page").get(0)) : 1;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(games.size(), page * perPage); i++) {
            out.add(render("games", games.get(i), chain));
        }
        if (!q.containsKey("get_hash")) return out;
        JsonObject hash = new JsonObject();
        hash.add("current_page", new JsonPrimitive(page));
        hash.add("page_count", new JsonPrimitive((games.size() + perPage - 1) / perPage));
        hash.add("games", out);
        return hash;
    }

    private static Date parse(SimpleDateFormat format, String value) throws LocalServer.HttpError {
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new LocalServer.HttpError(400, "Bad date " + value);
        }
    }

    /** Player stats of a stat module in a subseason (of the given team instances), best first by the stat type. */
    private JsonArray statLeaders(Map<String, List<String>> q) throws Exception {
        Map<String, String> f = filters(q, "subseason_id", "stat_module_key");
        String type = q.containsKey("stat_type_key") ? q.get("stat_type_key").get(0) : null;
        List<String> teams = q.containsKey("team_ids") ? List.of(q.get("team_ids").get(0).split(",")) : null;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : select("player_stats", f)) {
            if (teams != null && !teams.contains(LocalServer.str(s, "team_id"))) continue;
            if (type != null && !s.getAsJsonObject("values").has(type)) continue;
            rows.add(s);
        }
        if (type != null) {
            rows.sort(Comparator.comparingDouble((JsonObject s) -> -s.getAsJsonObject("values").get(type).getAsDouble()));
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
