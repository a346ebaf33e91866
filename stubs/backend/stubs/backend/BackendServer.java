// Stand-in for the app's REST backend (the server behind network/ApiInterface.kt), for tests and the
// start command. Not the real backend: state is in memory only. Start it with
//   java -cp <nanohttpd-2.3.1.jar>:<gson-2.10.1.jar>:<classes> stubs.backend.BackendServer [port]
// (default port 8080) and point the app's API_URL at http://127.0.0.1:<port>/api/.
//
// Wire format (JSON keys chosen here; the app's models/auth classes must match them):
//   User           {"id": int, "name": str, "email": str, "profilePicture": str (URL, key left out
//                   when there is none), "userType": str, "authType": str}
//   AuthResponse   {"success": str, "response": User, "token": str}            (POST register)
//   UpdateResponse {"success": str, "response": User}                           (POST updateProfile)
//   Every other answer follows models/property: {"success": str} for add/update/delete (add and
//   update also carry the stored row as "response"), {"success": str, "response": [rows]} for the
//   lists and for getMap. Row keys are those of Property, Note, Photo, Drawing, Map, Document,
//   Reminder (see Store.java). Lists are in insertion order; offset = rows to skip (the app's view
//   models advance it by the rows loaded), limit = page size. getMap?propertyId= gives all maps of
//   the property unpaged (getMap?mapId= a one-element list).
//   Failure: HTTP 200 with {"error": int, "message": str}; error is 400 bad input, 401 bad or
//   missing token, 403 someone else's data, 404 not found, 409 email taken. The app's models type
//   "error" as Int? and treat any non-null value as failure, so success answers leave it out and
//   failures send a number (true would not parse into Int?).
//
// Requests are read the way Retrofit sends them: @Query values from the query string, @Part values
// from multipart/form-data parts whose bodies are JSON ("\"Home\"", 12, 12.5; quotes are removed,
// a missing or null part counts as not sent), and file parts named image / file / profilePicture.
// Authorization: the header value with a leading "Bearer" (any case) and all following whitespace
// removed -- the app sends "Bearer  <token>" with two spaces -- or the bare token.
// Uploaded files are served at GET http://<host>/files/<n>-<filename>, where <host> is the Host
// header of the request that produced the answer (127.0.0.1:<port> for a local client). NanoHTTPD
// loses the filename of a file part sent without Content-Type (the app's document upload); such a
// file is named after the "name" part plus an extension sniffed from its first bytes.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubs.backend.Store.ApiError;
import stubs.backend.Store.FileRef;
import stubs.backend.Store.Item;
import stubs.backend.Store.Kind;
import stubs.backend.Store.PropertyInput;
import stubs.backend.Store.Upload;
import stubs.backend.Store.User;

public final class BackendServer {

    private static final String JSON = "application/json; charset=UTF-8";

    private final Store store = new Store();
    private final Http http;

    public BackendServer(int port) {
        this.http = new Http(port);
    }

    /** Starts listening on 127.0.0.1 (daemon threads). */
    public void start() {
        try {
            http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.getListeningPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /**
     * What the backend holds, as JSON: {"users": [...], "properties": [...], "notes": [...], "photos",
     * "drawings", "maps", "documents", "reminders"}: users and properties in the shapes the app
     * receives, the others as {"item": row, "propertyId": id}. For a test or a try to check what the
     * app stored.
     */
    public String snapshot() {
        String base = "http://127.0.0.1:" + port() + "/files/";
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(FileRef.class, (JsonSerializer<FileRef>) (ref, t, c) ->
                        new JsonPrimitive(ref.key != null ? base + ref.key : ref.external))
                .create().toJson(store.snapshot());
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(port);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening, API at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private final class Http extends NanoHTTPD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // One request a connection: NanoHTTPD keeps a request's query string for the next
            // request on a kept-alive connection, which Params.read would take as query values.
            Response response = answer(session);
            response.closeConnection(true);
            return response;
        }

        private Response answer(IHTTPSession session) {
            String uri = session.getUri();
            try {
                if (uri.startsWith("/files/")) {
                    Store.StoredFile f = store.file(uri.substring("/files/".length()));
                    if (f == null || session.getMethod() != Method.GET) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, JSON,
                                "{\"error\":404,\"message\":\"no such file\"}");
                    }
                    return newFixedLengthResponse(Response.Status.OK, f.contentType,
                            new ByteArrayInputStream(f.data), f.data.length);
                }
                if (!uri.startsWith("/api/")) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, JSON,
                            "{\"error\":404,\"message\":\"not found\"}");
                }
                if (session.getMethod() != Method.POST) {
                    return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, JSON,
                            "{\"error\":405,\"message\":\"use POST\"}");
                }
                Params params = Params.read(session);
                Object answer;
                try {
                    answer = handle(uri.substring("/api/".length()), params, session.getHeaders());
                } catch (ApiError e) {
                    Map<String, Object> err = new LinkedHashMap<>();
                    err.put("error", e.code);
                    err.put("message", e.getMessage());
                    answer = err;
                }
                if (answer == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, JSON,
                            "{\"error\":404,\"message\":\"unknown endpoint\"}");
                }
                String body;
                synchronized (store) { // rows are live objects; write them while no one edits them
                    body = gsonFor(session).toJson(answer);
                }
                return newFixedLengthResponse(Response.Status.OK, JSON, body);
            } catch (ResponseException e) {
                return newFixedLengthResponse(e.getStatus(), JSON,
                        new Gson().toJson(Map.of("error", 400, "message", e.getMessage())));
            } catch (IOException | RuntimeException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, JSON,
                        new Gson().toJson(Map.of("error", 500, "message", String.valueOf(e))));
            }
        }
    }

    /** Gson that writes a FileRef as a full URL on the host the client used. */
    private Gson gsonFor(NanoHTTPD.IHTTPSession session) {
        String host = session.getHeaders().get("host");
        if (host == null || !host.matches("[A-Za-z0-9.\\-:\\[\\]]+")) host = "127.0.0.1:" + port();
        String base = "http://" + host + "/files/";
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(FileRef.class, (JsonSerializer<FileRef>) (ref, t, c) ->
                        new JsonPrimitive(ref.key != null ? base + ref.key : ref.external))
                .create();
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /** The answer object for one endpoint, or null when the endpoint does not exist. */
    private Object handle(String endpoint, Params p, Map<String, String> headers) {
        if (endpoint.equals("register")) {
            Store.Login login = store.register(p.str("name"), p.str("email"), p.str("token"),
                    p.str("authType"), p.str("userType"), p.str("profilePicture"));
            Map<String, Object> out = ok("User logged in", login.user());
            out.put("token", login.token());
            return out;
        }
        if (!KNOWN.contains(endpoint)) return null;
        User me = authenticate(headers.get("authorization"));
        switch (endpoint) {
            case "updateProfile":
                return ok("Profile updated", store.updateProfile(me, p.integer("userId"), p.str("name"),
                        p.str("email"), p.file("profilePicture")));
            case "addProperty":
                return ok("Property added", store.addProperty(me, p.integer("userId"), p.file("image"),
                        propertyInput(p)));
            case "updateProperty":
                return ok("Property updated", store.updateProperty(me, p.integer("userId"),
                        p.integer("propertyId"), p.file("image"), propertyInput(p)));
            case "userProperties":
                return ok("Properties", store.properties(me, p.integer("userId"), p.offset(), p.limit()));
            case "deleteProperty":
                store.deleteProperty(me, p.required("propertyId"));
                return ok("Property deleted", null);
            case "createNotes": {
                String text = p.str("text");
                if (Store.isBlank(text)) throw new ApiError(400, "text is required");
                Item note = draft(Kind.NOTE);
                note.text = text;
                return ok("Note added", store.addItem(me, p.integer("userId"), p.integer("propertyId"), note, null));
            }
            case "updateNotes":
                return ok("Note updated", store.updateNote(me, p.required("noteId"), p.str("text")));
            case "createPhoto":
                return ok("Photo added", store.addItem(me, p.integer("userId"), p.integer("propertyId"),
                        draft(Kind.PHOTO), p.requiredFile("image")));
            case "createDraw":
                return ok("Drawing added", store.addItem(me, p.integer("userId"), p.integer("propertyId"),
                        draft(Kind.DRAWING), p.requiredFile("image")));
            case "createMap": {
                Item map = draft(Kind.MAP);
                map.latlng = p.str("latlng") == null ? "" : p.str("latlng");
                return ok("Map added", store.addItem(me, p.integer("userId"), p.integer("propertyId"),
                        map, p.requiredFile("image")));
            }
            case "createDocument": {
                Upload upload = p.requiredFile("file");
                Item doc = draft(Kind.DOCUMENT);
                doc.name = !Store.isBlank(p.str("name")) ? p.str("name")
                        : upload.filename != null ? upload.filename : "document";
                return ok("Document added", store.addItem(me, p.integer("userId"), p.integer("propertyId"),
                        doc, upload));
            }
            case "createReminder": {
                Item reminder = draft(Kind.REMINDER);
                reminder.name = p.str("name");
                reminder.time = p.lng("date");
                if (Store.isBlank(reminder.name)) throw new ApiError(400, "name is required");
                if (reminder.time == null) throw new ApiError(400, "date is required");
                return ok("Reminder added", store.addItem(me, p.integer("userId"), p.integer("propertyId"),
                        reminder, null));
            }
            case "noteList": return list(me, Kind.NOTE, p);
            case "photoList": return list(me, Kind.PHOTO, p);
            case "drawlist": return list(me, Kind.DRAWING, p);
            case "mapList": return list(me, Kind.MAP, p);
            case "documentList": return list(me, Kind.DOCUMENT, p);
            case "reminderList": return list(me, Kind.REMINDER, p);
            case "getMap":
                // The app sends propertyId and reads a GetMaps list: all maps of the property.
                // With mapId instead, the list holds just that map.
                if (p.integer("mapId") != null) {
                    return ok("Map", List.of(store.item(me, Kind.MAP, p.integer("mapId"))));
                }
                return ok("Maps", store.items(me, Kind.MAP, p.required("propertyId"), 0, -1));
            case "deleteNote": return delete(me, Kind.NOTE, p);
            case "deletePhoto": return delete(me, Kind.PHOTO, p);
            case "deleteDraw": return delete(me, Kind.DRAWING, p);
            case "deleteMap": return delete(me, Kind.MAP, p);
            case "deleteDocument": return delete(me, Kind.DOCUMENT, p);
            case "deleteReminder": return delete(me, Kind.REMINDER, p);
            default: return null;
        }
    }

    private static final List<String> KNOWN = List.of("updateProfile", "addProperty", "updateProperty",
            "userProperties", "deleteProperty", "createNotes", "updateNotes", "createPhoto", "createDraw",
            "createMap", "createDocument", "createReminder", "noteList", "photoList", "drawlist", "mapList",
            "documentList", "reminderList", "getMap", "deleteNote", "deletePhoto", "deleteDraw", "deleteMap",
            "deleteDocument", "deleteReminder");

    private User authenticate(String header) {
        if (header == null || header.isBlank()) throw new ApiError(401, "missing Authorization header");
        String token = header.strip();
        if (token.regionMatches(true, 0, "Bearer", 0, 6)) token = token.substring(6).strip();
        User user = store.userForToken(token);
        if (user == null) throw new ApiError(401, "invalid token");
        return user;
    }

    private Object list(User me, Kind kind, Params p) {
        return ok(kind.title() + " list", store.items(me, kind, p.required("propertyId"), p.offset(), p.limit()));
    }

    private Object delete(User me, Kind kind, Params p) {
        store.deleteItem(me, kind, p.required(kind.idParam));
        return ok(kind.title() + " deleted", null);
    }

    private static Item draft(Kind kind) {
        Item it = new Item();
        it.kind = kind;
        return it;
    }

    private static PropertyInput propertyInput(Params p) {
        return new PropertyInput(p.str("propertyName"), p.str("type"), p.dbl("lat"), p.dbl("long"),
                p.str("city"), p.str("country"), p.dbl("area"), p.dbl("perimeter"));
    }

    private static Map<String, Object> ok(String message, Object response) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", message);
        if (response != null) out.put("response", response);
        return out;
    }

    // ---- request parameters ------------------------------------------------------------------

    /** Query-string values as sent, multipart text parts JSON-decoded, file parts as Uploads. */
    private static final class Params {
        private final Map<String, String> values = new HashMap<>();
        private final Map<String, Upload> files = new HashMap<>();
        private final Map<String, byte[]> rawParts = new HashMap<>();

        static Params read(NanoHTTPD.IHTTPSession session) throws IOException, NanoHTTPD.ResponseException {
            Map<String, String> headers = session.getHeaders();
            String type = headers.get("content-type");
            boolean multipart = type != null && type.toLowerCase().startsWith("multipart/form-data");
            // NanoHTTPD 2.3.1 turns a part WITHOUT a Content-Type header into a String using the
            // request's charset (US-ASCII unless given), even when it is a file -- the app's document
            // upload is such a part. With ISO-8859-1 that String maps 1:1 back to the sent bytes.
            if (multipart) {
                headers.put("content-type", type.replaceAll("(?i);\\s*charset=[^;]*", "") + "; charset=ISO-8859-1");
            }
            Map<String, String> tmpFiles = new HashMap<>();
            session.parseBody(tmpFiles);
            Params p = new Params();
            if (!multipart) { // query string, plus a url-encoded form body if one was sent
                session.getParameters().forEach((name, vals) -> {
                    if (!vals.isEmpty()) p.values.put(name, vals.get(0));
                });
                return p;
            }
            // Query values come first in each list; the rest are part bodies.
            Map<String, Integer> queryCounts = new HashMap<>();
            String query = session.getQueryParameterString();
            if (query != null && !query.isEmpty()) {
                for (String pair : query.split("&")) {
                    String name = pair.split("=", 2)[0];
                    try {
                        name = URLDecoder.decode(name, StandardCharsets.UTF_8).trim();
                    } catch (IllegalArgumentException ignored) {
                        // keep it raw, as NanoHTTPD does
                    }
                    queryCounts.merge(name, 1, Integer::sum);
                }
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                String name = e.getKey();
                List<String> vals = e.getValue();
                int inQuery = Math.min(queryCounts.getOrDefault(name, 0), vals.size());
                if (inQuery > 0) p.values.put(name, vals.get(0));
                if (vals.size() <= inQuery) continue;
                String partValue = vals.get(inQuery);
                if (!tmpFiles.containsKey(name)) {
                    byte[] raw = partValue.getBytes(StandardCharsets.ISO_8859_1);
                    p.rawParts.put(name, raw);
                    p.values.put(name, fromJson(new String(raw, StandardCharsets.UTF_8)));
                } else {
                    // NanoHTTPD saves every part that has a Content-Type header to a temp file.
                    // Retrofit's @Part("x") values carry "application/json" and no filename, so a
                    // temp file without a filename is a text part; one with a filename is an upload.
                    byte[] data = Files.readAllBytes(Path.of(tmpFiles.get(name)));
                    if (partValue == null) {
                        p.values.put(name, fromJson(new String(data, StandardCharsets.UTF_8)));
                    } else {
                        String filename = new String(partValue.getBytes(StandardCharsets.ISO_8859_1),
                                StandardCharsets.UTF_8); // part headers were read as ISO-8859-1 too
                        p.files.put(name, new Upload(filename, data));
                    }
                }
            }
            return p;
        }

        /** A part body as Retrofit's Gson converter wrote it: "\"text\"", 12, 12.5 or null. */
        private static String fromJson(String raw) {
            if (raw == null) return null;
            String s = raw.strip();
            if (s.equals("null")) return null;
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
                try {
                    return new Gson().fromJson(s, String.class);
                } catch (RuntimeException e) {
                    return raw;
                }
            }
            return raw;
        }

        String str(String name) {
            return values.get(name);
        }

        Integer integer(String name) {
            String v = values.get(name);
            if (v == null || v.isBlank()) return null;
            try {
                return Integer.valueOf(v.strip());
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " must be an integer");
            }
        }

        Long lng(String name) {
            String v = values.get(name);
            if (v == null || v.isBlank()) return null;
            try {
                return Long.valueOf(v.strip());
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " must be an integer");
            }
        }

        Double dbl(String name) {
            String v = values.get(name);
            if (v == null || v.isBlank()) return null;
            try {
                double d = Double.parseDouble(v.strip());
                if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
                return d;
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " must be a number");
            }
        }

        int required(String name) {
            Integer v = integer(name);
            if (v == null) throw new ApiError(400, name + " is required");
            return v;
        }

        int offset() {
            Integer v = integer("offset");
            return v == null ? 0 : v;
        }

        int limit() {
            Integer v = integer("limit");
            return v == null ? 20 : v;
        }

        /** A file part; one sent without Content-Type comes back with a null filename. */
        Upload file(String name) {
            Upload u = files.get(name);
            if (u == null && rawParts.containsKey(name)) u = new Upload(null, rawParts.get(name));
            return u;
        }

        Upload requiredFile(String name) {
            Upload u = file(name);
            if (u == null) throw new ApiError(400, "file part '" + name + "' is required");
            return u;
        }
    }

    /** ".pdf", ".png", ... from a file's first bytes, or "" when unknown. */
    static String extensionFor(byte[] d) {
        if (startsWith(d, 0x25, 0x50, 0x44, 0x46)) return ".pdf";
        if (startsWith(d, 0x89, 0x50, 0x4E, 0x47)) return ".png";
        if (startsWith(d, 0xFF, 0xD8, 0xFF)) return ".jpg";
        if (startsWith(d, 0x47, 0x49, 0x46, 0x38)) return ".gif";
        if (startsWith(d, 0x50, 0x4B, 0x03, 0x04)) return ".zip";
        if (d.length >= 12 && startsWith(d, 0x52, 0x49, 0x46, 0x46) && d[8] == 'W' && d[9] == 'E') return ".webp";
        return "";
    }

    private static boolean startsWith(byte[] d, int... magic) {
        if (d.length < magic.length) return false;
        for (int i = 0; i < magic.length; i++) if ((d[i] & 0xFF) != magic[i]) return false;
        return true;
    }

    /** Content type of an uploaded file, from its name, else its first bytes. */
    static String contentTypeFor(String filename, byte[] data) {
        String byName = NanoHTTPD.getMimeTypeForFile(filename);
        if (byName != null && !byName.equals("application/octet-stream")) return byName;
        if (filename.toLowerCase().endsWith(".webp")) return "image/webp";
        try {
            String guessed = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            if (guessed != null) return guessed;
        } catch (IOException ignored) {
            // fall through
        }
        return "application/octet-stream";
    }
}
