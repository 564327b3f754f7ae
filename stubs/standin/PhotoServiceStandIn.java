/*
 * PhotoServiceStandIn: a small replacement for the photo-sharing service's web and app API
 * (https://www.instagram.com/..., https://i.instagram.com/...) and its media host
 * (https://scontent.cdninstagram.com/...). It serves its own data folder: data/service.json
 * (users, their stories, highlights and posts) and the media files in data/media/. Every reply
 * is computed from that data and the request; there are no canned reply files.
 *
 * Run (Java 17 single-file launch, Gson on the class path):
 *   java -cp gson-2.8.6.jar PhotoServiceStandIn.java <data dir> <key dir> <address>
 * <key dir> holds keystore.p12 (password "standin") written by setup.sh. The server listens with
 * HTTPS on <address>:443; clients reach it through a hosts file that maps the service's host
 * names to <address>. If the port is already taken it says so and exits 0.
 *
 * The cookie "sessionid" selects the signed-in user (each user in the data may have a
 * "session" value). A route that needs a session answers 403
 * {"message":"login_required","status":"fail"} without a valid one. Unknown paths answer 404.
 *
 * To add an endpoint: add a Route to ROUTES below and write its handler method.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PhotoServiceStandIn {

    static final String WEB = "www.instagram.com";
    static final String API = "i.instagram.com";
    static final String CDN = "scontent.cdninstagram.com";
    static final String STORE = "play.google.com";
    /** Media URLs in replies are built as MEDIA_BASE + file name. */
    static final String MEDIA_BASE = "https://" + CDN + "/media/";
    static final String PASSWORD = "standin";
    /** Saved posts per page of feed/saved. */
    static final int SAVED_PAGE = 3;

    /** One entry of the routing table. The path pattern must match the whole request path. */
    record Route(String host, String method, Pattern path, boolean needsSession, Handler handler) {
        Route(String host, String method, String path, boolean needsSession, Handler handler) {
            this(host, method, Pattern.compile(path), needsSession, handler);
        }
    }

    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** What a handler gets: the path groups, query parameters, cookies and the signed-in user (or null). */
    record Request(Matcher path, Map<String, String> query, Map<String, String> cookies, JsonObject user) {
        String group(int i) {
            return path.group(i);
        }
    }

    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement json) {
            return json(200, json);
        }

        static Reply fail(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.addProperty("status", "fail");
            return json(status, o);
        }

        static Reply notFound() {
            return fail(404, "not_found");
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ------------------------------------------------------------------------------------------
    // Routing table. Later endpoints go here.
    // ------------------------------------------------------------------------------------------
    final List<Route> routes = List.of(
            new Route(WEB, "GET", "/p/([A-Za-z0-9_-]+)/?", true, this::postLookup),
            new Route(WEB, "GET", "/graphql/query/?", true, this::graphqlQuery),
            new Route(WEB, "GET", "/([A-Za-z0-9._]+)/?", true, this::userProfile),
            new Route(API, "GET", "/api/v1/feed/saved/?", true, this::savedFeed),
            new Route(WEB, "GET", "/web/search/topsearch/?", true, this::topSearch),
            new Route(CDN, "GET", "/media/([A-Za-z0-9._-]+)", false, this::mediaFile),
            new Route(API, "GET", "/api/v1/users/([0-9]+)/info/?", true, this::userInfo),
            new Route(API, "GET", "/api/v1/feed/reels_tray/?", true, this::reelsTray),
            new Route(STORE, "GET", "/store/apps/details", false, this::storePage));

    // ------------------------------------------------------------------------------------------
    // Data, loaded once at start.
    // ------------------------------------------------------------------------------------------
    final Path mediaDir;
    /** In data order, which is the order search results come in. */
    final Map<String, JsonObject> usersById = new LinkedHashMap<>();
    final Map<String, JsonObject> usersBySession = new HashMap<>();
    final Map<String, JsonObject> postsByShortcode = new HashMap<>();
    /** Every post, newest first. */
    final List<JsonObject> postList = new ArrayList<>();
    /** Every user's highlights by highlight id, and the user each belongs to. */
    final Map<String, JsonObject> highlightsById = new HashMap<>();
    final Map<String, JsonObject> highlightOwners = new HashMap<>();
    final Map<String, JsonObject> storeAppsByPackage = new HashMap<>();
    /** Width and height of every image in data/media, read from the files themselves. */
    final Map<String, int[]> imageSizes = new HashMap<>();

    PhotoServiceStandIn(Path dataDir) throws IOException {
        mediaDir = dataDir.resolve("media");
        JsonObject data;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("service.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            usersById.put(str(u, "id"), u);
            if (u.has("session")) {
                usersBySession.put(str(u, "session"), u);
            }
            for (JsonElement h : u.getAsJsonArray("highlights")) {
                highlightsById.put(str(h.getAsJsonObject(), "id"), h.getAsJsonObject());
                highlightOwners.put(str(h.getAsJsonObject(), "id"), u);
            }
        }
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            postsByShortcode.put(str(p, "shortcode"), p);
            postList.add(p);
            if (!usersById.containsKey(str(p, "owner"))) {
                throw new IOException("post " + str(p, "shortcode") + " has unknown owner " + str(p, "owner"));
            }
        }
        postList.sort(Comparator.comparingLong((JsonObject p) -> p.get("taken_at").getAsLong()).reversed());
        for (JsonElement e : data.getAsJsonArray("store")) {
            storeAppsByPackage.put(str(e.getAsJsonObject(), "package"), e.getAsJsonObject());
        }
        try (var files = Files.list(mediaDir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                int[] size = readImageSize(f);
                if (size != null) {
                    imageSizes.put(f.getFileName().toString(), size);
                }
            }
        }
    }

    static int[] readImageSize(Path file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file.toFile())) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new int[] {reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ------------------------------------------------------------------------------------------
    // Handlers
    // ------------------------------------------------------------------------------------------

    /** GET www/p/<shortcode>/?__a=1: the post lookup, {"graphql":{"shortcode_media":{...}}}. */
    Reply postLookup(Request req) {
        JsonObject post = postsByShortcode.get(req.group(1));
        if (post == null || !"1".equals(req.query().get("__a"))) {
            return Reply.notFound();
        }
        return Reply.json(wrap("graphql", wrap("shortcode_media", postNode(post))));
    }

    /**
     * GET www/<username>/?__a=1: a user's profile, {"graphql":{"user":{...}}}, with the counts of
     * the posts the user owns, the users whose follows list has the user, and the user's follows.
     */
    Reply userProfile(Request req) {
        JsonObject user = null;
        for (JsonObject u : usersById.values()) {
            if (req.group(1).equals(str(u, "username"))) {
                user = u;
            }
        }
        if (user == null || !"1".equals(req.query().get("__a"))) {
            return Reply.notFound();
        }
        int posts = 0;
        for (JsonObject p : postsByShortcode.values()) {
            if (str(user, "id").equals(str(p, "owner"))) {
                posts++;
            }
        }
        int followers = 0;
        for (JsonObject u : usersById.values()) {
            if (u.getAsJsonArray("follows").contains(user.get("id"))) {
                followers++;
            }
        }
        JsonObject node = ownerNode(user);
        node.add("edge_owner_to_timeline_media", count(posts));
        node.add("edge_followed_by", count(followers));
        node.add("edge_follow", count(user.getAsJsonArray("follows").size()));
        return Reply.json(wrap("graphql", wrap("user", node)));
    }

    /**
     * GET www/graphql/query/?query_hash=<any>&variables=<JSON>: one route for every graphql query,
     * told apart by the keys in variables. highlight_reel_ids: those highlight reels; the others
     * in userQuery.
     */
    Reply graphqlQuery(Request req) {
        String raw = req.query().get("variables");
        if (raw == null) {
            return Reply.notFound();
        }
        JsonObject variables = JsonParser.parseString(raw).getAsJsonObject();
        if (variables.has("highlight_reel_ids")) {
            return highlightReels(variables.getAsJsonArray("highlight_reel_ids"));
        }
        return userQuery(variables);
    }

    /**
     * {"data":{"reels_media":[{id, title, owner, items[]}]}}, one reel per known id in the order
     * asked; unknown ids are left out. Items are in the data's order, each a media node with
     * taken_at_timestamp.
     */
    Reply highlightReels(JsonArray ids) {
        JsonArray reels = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject highlight = highlightsById.get(id.getAsString());
            if (highlight == null) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : highlight.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject node = mediaNode(item);
                node.addProperty("taken_at_timestamp", item.get("taken_at").getAsLong());
                items.add(node);
            }
            JsonObject reel = new JsonObject();
            reel.addProperty("id", "highlight:" + str(highlight, "id"));
            reel.addProperty("title", str(highlight, "title"));
            reel.add("owner", ownerNode(highlightOwners.get(str(highlight, "id"))));
            reel.add("items", items);
            reels.add(reel);
        }
        return Reply.json(wrap("data", wrap("reels_media", reels)));
    }

    /**
     * The graphql queries about one user: reel_ids, their current stories; user_id +
     * include_highlight_reels, the user's highlight list; id + first (+ after), a page of the
     * user's posts; with igtv too, a page of the user's IGTV videos.
     */
    Reply userQuery(JsonObject v) {
        JsonObject data = new JsonObject();
        if (v.has("reel_ids")) {
            data.add("reels_media", userStories(v.getAsJsonArray("reel_ids")));
        } else if (v.has("user_id") && v.has("include_highlight_reels")) {
            data.add("user", highlightList(usersById.get(str(v, "user_id"))));
        } else if (v.has("id") && v.has("first")) {
            JsonObject user = usersById.get(str(v, "id"));
            boolean igtv = v.has("igtv");
            JsonObject page = user == null ? null : postPage(user, igtv, v.get("first").getAsInt(), str(v, "after"));
            JsonObject u = null;
            if (page != null) {
                u = new JsonObject();
                u.add(igtv ? "edge_felix_video_timeline" : "edge_owner_to_timeline_media", page);
            }
            data.add("user", u);
        } else {
            return Reply.notFound();
        }
        JsonObject root = new JsonObject();
        root.add("data", data);
        root.addProperty("status", "ok");
        return Reply.json(root);
    }

    /** reels_media: one reel per user id that has current stories; taken_at is now minus minutes_ago. */
    JsonArray userStories(JsonArray ids) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray reels = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject user = usersById.get(id.getAsString());
            if (user == null || user.getAsJsonArray("stories").size() == 0) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("stories")) {
                JsonObject story = e.getAsJsonObject();
                JsonObject node = mediaNode(story);
                node.addProperty("__typename", str(story, "video") != null ? "GraphStoryVideo" : "GraphStoryImage");
                node.addProperty("taken_at_timestamp", now - story.get("minutes_ago").getAsLong() * 60);
                items.add(node);
            }
            JsonObject reel = new JsonObject();
            reel.addProperty("id", str(user, "id"));
            reel.add("items", items);
            reel.add("user", ownerNode(user));
            reel.add("owner", ownerNode(user));
            reels.add(reel);
        }
        return reels;
    }

    /** data.user for the highlight list: edge_highlight_reels with each reel's id, title and cover. */
    JsonObject highlightList(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonArray edges = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("highlights")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject cover = new JsonObject();
            cover.addProperty("url", MEDIA_BASE + str(h, "cover"));
            JsonObject node = new JsonObject();
            node.addProperty("id", str(h, "id"));
            node.addProperty("title", str(h, "title"));
            node.add("cover_media_cropped_thumbnail", cover);
            node.add("owner", ownerNode(user));
            edges.add(edge(node));
        }
        JsonObject reels = new JsonObject();
        reels.add("edges", edges);
        JsonObject u = new JsonObject();
        u.add("edge_highlight_reels", reels);
        return u;
    }

    /**
     * One page of a user's posts (all of them, or only the IGTV videos), newest first: the first
     * posts after the one whose id is the cursor; end_cursor is the id of the page's last post.
     */
    JsonObject postPage(JsonObject user, boolean igtv, int first, String after) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject p : postList) {
            if (str(p, "owner").equals(str(user, "id")) && (!igtv || p.has("igtv"))) {
                own.add(p);
            }
        }
        int start = 0;
        if (after != null) {
            while (start < own.size() && !str(own.get(start), "id").equals(after)) {
                start++;
            }
            start++;
        }
        int end = Math.min(own.size(), start + Math.max(first, 0));
        JsonArray edges = new JsonArray();
        for (int i = start; i < end; i++) {
            edges.add(edge(postNode(own.get(i))));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("has_next_page", end < own.size());
        pageInfo.addProperty("end_cursor", end < own.size() ? str(own.get(end - 1), "id") : null);
        JsonObject page = new JsonObject();
        page.addProperty("count", own.size());
        page.add("page_info", pageInfo);
        page.add("edges", edges);
        return page;
    }

    /**
     * GET api/v1/feed/saved/?max_id=<id>: the signed-in user's saved posts, SAVED_PAGE at a time,
     * {"items":[{"media":{...}}],"more_available":..,"next_max_id":..}. next_max_id is the id of
     * the page's last post; the next page starts after it.
     */
    Reply savedFeed(Request req) {
        JsonArray saved = req.user().getAsJsonArray("saved");
        int start = 0;
        String maxId = req.query().get("max_id");
        if (maxId != null) {
            start = -1;
            for (int i = 0; i < saved.size(); i++) {
                if (maxId.equals(str(postsByShortcode.get(saved.get(i).getAsString()), "id"))) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                return Reply.fail(400, "invalid max_id");
            }
        }
        int end = Math.min(saved.size(), start + SAVED_PAGE);
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject item = new JsonObject();
            item.add("media", appMedia(postsByShortcode.get(saved.get(i).getAsString())));
            items.add(item);
        }
        JsonObject root = new JsonObject();
        root.add("items", items);
        root.addProperty("num_results", items.size());
        root.addProperty("more_available", end < saved.size());
        if (end < saved.size()) {
            root.addProperty("next_max_id", str(postsByShortcode.get(saved.get(end - 1).getAsString()), "id"));
        }
        root.addProperty("status", "ok");
        return Reply.json(root);
    }

    /**
     * GET www/web/search/topsearch/?context=blended&query=<q>: the users whose username or full
     * name contains q, ignoring case, as {"users":[{"position":n,"user":{...}}],...}.
     */
    Reply topSearch(Request req) {
        String q = req.query().getOrDefault("query", "").toLowerCase(Locale.ROOT);
        JsonArray users = new JsonArray();
        for (JsonObject u : usersById.values()) {
            if (!str(u, "username").toLowerCase(Locale.ROOT).contains(q)
                    && !str(u, "full_name").toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("position", users.size());
            entry.add("user", apiUser(u));
            users.add(entry);
        }
        JsonObject root = new JsonObject();
        root.add("users", users);
        root.add("places", new JsonArray());
        root.add("hashtags", new JsonArray());
        root.addProperty("status", "ok");
        return Reply.json(root);
    }

    /** GET cdn/media/<file>: the bytes of data/media/<file>. */
    Reply mediaFile(Request req) throws IOException {
        Path file = mediaDir.resolve(req.group(1));
        if (!file.normalize().startsWith(mediaDir) || !Files.isRegularFile(file)) {
            return Reply.notFound();
        }
        return new Reply(200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    /** GET api/api/v1/users/<id>/info/: {"user":{pk, username, full_name, profile_pic_url}}. */
    Reply userInfo(Request req) {
        JsonObject user = usersById.get(req.group(1));
        if (user == null) {
            return Reply.notFound();
        }
        JsonObject root = new JsonObject();
        root.add("user", apiUser(user));
        root.addProperty("status", "ok");
        return Reply.json(root);
    }

    /**
     * GET api/api/v1/feed/reels_tray: one reel for each user the signed-in user follows who has
     * stories, newest first. latest_reel_media is now minus the newest story's minutes_ago.
     */
    Reply reelsTray(Request req) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> reels = new ArrayList<>();
        for (JsonElement id : req.user().getAsJsonArray("follows")) {
            JsonObject user = usersById.get(id.getAsString());
            JsonArray stories = user.getAsJsonArray("stories");
            if (stories.size() == 0) {
                continue;
            }
            long newest = Long.MAX_VALUE;
            for (JsonElement story : stories) {
                newest = Math.min(newest, story.getAsJsonObject().get("minutes_ago").getAsLong());
            }
            JsonObject reel = new JsonObject();
            reel.addProperty("id", Long.parseLong(str(user, "id")));
            reel.addProperty("latest_reel_media", now - newest * 60);
            reel.addProperty("expiring_at", now - newest * 60 + 24 * 3600);
            reel.addProperty("seen", 0);
            reel.addProperty("media_count", stories.size());
            reel.add("user", apiUser(user));
            reels.add(reel);
        }
        reels.sort((a, b) -> Long.compare(b.get("latest_reel_media").getAsLong(), a.get("latest_reel_media").getAsLong()));
        JsonArray tray = new JsonArray();
        reels.forEach(tray::add);
        JsonObject root = new JsonObject();
        root.add("tray", tray);
        root.addProperty("status", "ok");
        return Reply.json(root);
    }

    /**
     * GET store/store/apps/details?id=<package>: the store page of an app in the data's "store"
     * list. Its additional-information values are spans of class htlgb, in this order: updated,
     * size, installs, requires Android, content rating, offered by, current version (the seventh,
     * which the app's update check reads).
     */
    Reply storePage(Request req) {
        JsonObject app = storeAppsByPackage.get(req.query().get("id"));
        if (app == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><title>")
                .append(html(str(app, "title"))).append("</title></head><body><h1>")
                .append(html(str(app, "title"))).append("</h1><h2>Additional Information</h2>");
        String[][] rows = {{"Updated", "updated"}, {"Size", "size"}, {"Installs", "installs"},
                {"Requires Android", "requires_android"}, {"Content Rating", "content_rating"},
                {"Offered By", "offered_by"}, {"Current Version", "version"}};
        for (String[] row : rows) {
            page.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0])
                    .append("</div><span class=\"htlgb\">").append(html(str(app, row[1]))).append("</span></div>");
        }
        page.append("</body></html>");
        return new Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------------------------------
    // Building reply objects from the data
    // ------------------------------------------------------------------------------------------

    /** A whole post in the web (graphql) form, with owner, caption and album children. */
    JsonObject postNode(JsonObject post) {
        JsonObject node;
        if (post.has("children")) {
            JsonArray children = post.getAsJsonArray("children");
            // An album shows its first child as its own picture.
            node = mediaNode(children.get(0).getAsJsonObject());
            node.addProperty("__typename", "GraphSidecar");
            node.addProperty("is_video", false);
            node.remove("video_url");
            JsonArray edges = new JsonArray();
            for (JsonElement c : children) {
                edges.add(edge(mediaNode(c.getAsJsonObject())));
            }
            JsonObject sidecar = new JsonObject();
            sidecar.add("edges", edges);
            node.add("edge_sidecar_to_children", sidecar);
        } else {
            node = mediaNode(post);
        }
        node.addProperty("id", str(post, "id"));
        node.addProperty("shortcode", str(post, "shortcode"));
        node.addProperty("taken_at_timestamp", post.get("taken_at").getAsLong());
        if (post.has("igtv") && post.get("igtv").getAsBoolean()) {
            node.addProperty("product_type", "igtv");
            node.addProperty("title", str(post, "title"));
        }
        JsonArray captionEdges = new JsonArray();
        if (str(post, "caption") != null) {
            JsonObject text = new JsonObject();
            text.addProperty("text", str(post, "caption"));
            captionEdges.add(edge(text));
        }
        JsonObject caption = new JsonObject();
        caption.add("edges", captionEdges);
        node.add("edge_media_to_caption", caption);
        node.add("owner", ownerNode(usersById.get(str(post, "owner"))));
        return node;
    }

    /** Width and height of an image in data/media. */
    int[] sizeOf(String image) {
        int[] size = imageSizes.get(image);
        if (size == null) {
            throw new IllegalStateException("no image data/media/" + image);
        }
        return size;
    }

    /** {key: value}. */
    static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** The media fields of one picture or video item: {"image": file, "video": file?, "id"}. */
    JsonObject mediaNode(JsonObject item) {
        String image = str(item, "image");
        String video = str(item, "video");
        int[] size = sizeOf(image);
        JsonObject node = new JsonObject();
        node.addProperty("__typename", video != null ? "GraphVideo" : "GraphImage");
        if (str(item, "id") != null) {
            node.addProperty("id", str(item, "id"));
        }
        node.addProperty("is_video", video != null);
        JsonObject dimensions = new JsonObject();
        dimensions.addProperty("height", size[1]);
        dimensions.addProperty("width", size[0]);
        node.add("dimensions", dimensions);
        node.addProperty("display_url", MEDIA_BASE + image);
        node.add("display_resources", displayResources(image, size));
        if (video != null) {
            node.addProperty("video_url", MEDIA_BASE + video);
            JsonObject resource = new JsonObject();
            resource.addProperty("src", MEDIA_BASE + video);
            resource.addProperty("config_width", size[0]);
            resource.addProperty("config_height", size[1]);
            JsonArray videoResources = new JsonArray();
            videoResources.add(resource);
            node.add("video_resources", videoResources);
        }
        return node;
    }

    /**
     * Three sizes, smallest first, the last one the full size. The stand-in does not resize, so
     * every entry names the same file; only the last entry's sizes are the file's real ones.
     */
    static JsonArray displayResources(String image, int[] size) {
        JsonArray list = new JsonArray();
        for (int[] frac : new int[][] {{1, 2}, {3, 4}, {1, 1}}) {
            JsonObject r = new JsonObject();
            r.addProperty("src", MEDIA_BASE + image);
            r.addProperty("config_width", size[0] * frac[0] / frac[1]);
            r.addProperty("config_height", size[1] * frac[0] / frac[1]);
            list.add(r);
        }
        return list;
    }

    /**
     * A whole post in the app API form: media_type 1 (image), 2 (video) or 8 (album, its items in
     * carousel_media), code, taken_at, caption ({"text"} or null) and user.
     */
    JsonObject appMedia(JsonObject post) {
        JsonObject media;
        if (post.has("children")) {
            media = new JsonObject();
            media.addProperty("media_type", 8);
            JsonArray carousel = new JsonArray();
            for (JsonElement c : post.getAsJsonArray("children")) {
                carousel.add(appMediaItem(c.getAsJsonObject()));
            }
            media.addProperty("carousel_media_count", carousel.size());
            media.add("carousel_media", carousel);
        } else {
            media = appMediaItem(post);
        }
        media.addProperty("id", str(post, "id"));
        media.addProperty("code", str(post, "shortcode"));
        media.addProperty("taken_at", post.get("taken_at").getAsLong());
        if (str(post, "caption") != null) {
            JsonObject caption = new JsonObject();
            caption.addProperty("text", str(post, "caption"));
            media.add("caption", caption);
        } else {
            media.add("caption", JsonNull.INSTANCE);
        }
        media.add("user", apiUser(usersById.get(str(post, "owner"))));
        return media;
    }

    /**
     * The media fields of one picture or video in the app API form: image_versions2.candidates
     * (largest first, the same file in each), video_versions for a video, original sizes.
     */
    JsonObject appMediaItem(JsonObject item) {
        String image = str(item, "image");
        String video = str(item, "video");
        int[] size = sizeOf(image);
        JsonObject node = new JsonObject();
        if (str(item, "id") != null) {
            node.addProperty("id", str(item, "id"));
        }
        node.addProperty("media_type", video != null ? 2 : 1);
        node.addProperty("original_width", size[0]);
        node.addProperty("original_height", size[1]);
        JsonArray candidates = new JsonArray();
        for (int[] frac : new int[][] {{1, 1}, {1, 2}}) {
            JsonObject c = new JsonObject();
            c.addProperty("width", size[0] * frac[0] / frac[1]);
            c.addProperty("height", size[1] * frac[0] / frac[1]);
            c.addProperty("url", MEDIA_BASE + image);
            candidates.add(c);
        }
        JsonObject versions = new JsonObject();
        versions.add("candidates", candidates);
        node.add("image_versions2", versions);
        if (video != null) {
            JsonObject v = new JsonObject();
            v.addProperty("type", 101);
            v.addProperty("width", size[0]);
            v.addProperty("height", size[1]);
            v.addProperty("url", MEDIA_BASE + video);
            JsonArray videos = new JsonArray();
            videos.add(v);
            node.add("video_versions", videos);
        }
        return node;
    }

    JsonObject ownerNode(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(user, "id"));
        o.addProperty("username", str(user, "username"));
        o.addProperty("full_name", str(user, "full_name"));
        o.addProperty("profile_pic_url", MEDIA_BASE + str(user, "profile_pic"));
        return o;
    }

    static JsonObject count(int n) {
        JsonObject c = new JsonObject();
        c.addProperty("count", n);
        return c;
    }

    /** A user in the app API's form: {"pk": number, username, full_name, profile_pic_url, is_private}. */
    JsonObject apiUser(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", Long.parseLong(str(user, "id")));
        o.addProperty("username", str(user, "username"));
        o.addProperty("full_name", str(user, "full_name"));
        o.addProperty("profile_pic_url", MEDIA_BASE + str(user, "profile_pic"));
        o.addProperty("is_private", false);
        return o;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonObject edge(JsonObject node) {
        JsonObject e = new JsonObject();
        e.add("node", node);
        return e;
    }

    static String contentType(String file) {
        String f = file.toLowerCase(Locale.ROOT);
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".webp")) return "image/webp";
        if (f.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing
    // ------------------------------------------------------------------------------------------

    void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = Reply.fail(500, String.valueOf(e));
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        System.out.println(ex.getRequestMethod() + " " + host(ex) + ex.getRequestURI() + " -> " + reply.status());
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body().length));
            ex.sendResponseHeaders(reply.status(), -1);
        } else {
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        }
        ex.close();
    }

    Reply dispatch(HttpExchange ex) throws IOException {
        String host = host(ex);
        String method = "HEAD".equals(ex.getRequestMethod()) ? "GET" : ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!route.host().equals(host) || !route.method().equals(method) || !m.matches()) {
                continue;
            }
            Map<String, String> cookies = cookies(ex);
            JsonObject user = usersBySession.get(cookies.get("sessionid"));
            if (route.needsSession() && user == null) {
                return Reply.fail(403, "login_required");
            }
            return route.handler().handle(new Request(m, query(ex.getRequestURI().getRawQuery()), cookies, user));
        }
        return Reply.notFound();
    }

    static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        h = h.toLowerCase(Locale.ROOT);
        int colon = h.indexOf(':');
        h = colon >= 0 ? h.substring(0, colon) : h;
        return h.equals("instagram.com") ? WEB : h;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq >= 0 ? part.substring(0, eq) : part;
            String v = eq >= 0 ? part.substring(eq + 1) : "";
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> c = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) c.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return c;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: PhotoServiceStandIn <data dir> <key dir> <address>");
            System.exit(2);
        }
        PhotoServiceStandIn standIn = new PhotoServiceStandIn(Path.of(args[0]).toAbsolutePath().normalize());

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Path.of(args[1], "keystore.p12").toFile())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(args[2], 443), 0);
        } catch (BindException e) {
            System.out.println("PhotoServiceStandIn: " + args[2] + ":443 is already taken (" + e.getMessage() + "), not starting");
            System.exit(0);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", standIn::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("PhotoServiceStandIn: listening on https://" + args[2] + ":443 with "
                + standIn.usersById.size() + " users and " + standIn.postsByShortcode.size() + " posts");
    }
}
