// Stand-in for the app's REST backend (the server behind network/ApiInterface.kt), for tests and the
// start command. Not the real backend: it keeps everything in memory and forgets it on exit.
//
// This file holds the state and the rules (who owns what, paging, cascading deletes). The HTTP side
// lives in BackendServer.java. Every public method is synchronized on the store.
package stubs.backend;

import com.google.gson.annotations.SerializedName;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps users, login tokens, properties, the six item kinds and uploaded bytes in plain maps, with
 * ids handed out by counters that only count up, so a deleted id is never given out again. Callers
 * first resolve a User from a token with userForToken and pass it in. Each call then checks that
 * the caller owns the property involved and reports failures as ApiError with an HTTP-style status
 * code. Removing a property or an item also removes any files it points to.
 */
final class Store {

    /** A failed call: code goes out as the integer "error" key, message as "message". */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A served file, or an outside URL (e.g. the Google photo passed to register). Written to JSON
     * as a full URL by BackendServer, so the host in the URL follows the request's Host header.
     */
    static final class FileRef {
        final String key;       // key under /files/, or null
        final String external;  // outside URL (or "" for "no image"), used when key is null

        private FileRef(String key, String external) {
            this.key = key;
            this.external = external;
        }

        static FileRef stored(String key) { return new FileRef(key, null); }

        static FileRef external(String url) { return new FileRef(null, url); }
    }

    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    static final class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** JSON: {"id","name","email","profilePicture","userType","authType"}; absent picture = no key. */
    static final class User {
        int id;
        String name;
        String email;
        FileRef profilePicture;
        String userType;
        String authType;
        transient String accountId;
    }

    /** JSON keys as in models/property/display/Property.kt. */
    static final class Property {
        int id;
        double lat;
        @SerializedName("long") double lng;
        String type;
        String city;
        double area;
        FileRef image = FileRef.external("");
        int userId;
        String country;
        double perimeter;
        String propertyName;
    }

    /** Input for addProperty/updateProperty; a null field means "not sent". */
    record PropertyInput(String name, String type, Double lat, Double lng, String city, String country,
                         Double area, Double perimeter) {
    }

    /** The things hanging off a property, with the delete-parameter name the app uses for each. */
    enum Kind {
        NOTE("note", "noteId"), PHOTO("photo", "photoId"), DRAWING("drawing", "drawId"),
        MAP("map", "mapId"), DOCUMENT("document", "documentId"), REMINDER("reminder", "reminderId");

        final String label;
        final String idParam;

        Kind(String label, String idParam) {
            this.label = label;
            this.idParam = idParam;
        }

        String title() {
            return Character.toUpperCase(label.charAt(0)) + label.substring(1);
        }
    }

    /**
     * One row of any Kind. Only the fields a kind uses are set; Gson leaves null ones out, so a note
     * comes out as {"id","text","time"}, a photo or drawing as {"id","image","time"}, a map as
     * {"id","time","image","latlng"}, a document as {"id","name","file","time"} and a reminder as
     * {"id","name","time"} -- the keys of the app's Note, Photo, Drawing, Map, Document, Reminder.
     */
    static final class Item {
        Integer id;
        String text;
        String name;
        FileRef image;
        FileRef file;
        String latlng;
        Long time;
        transient Kind kind;
        transient int propertyId;
    }

    record Login(User user, String token) {
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Property> properties = new LinkedHashMap<>();
    private final Map<Kind, Map<Integer, Item>> items = new HashMap<>();
    private final Map<Kind, Integer> lastItemId = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int lastUserId;
    private int lastPropertyId;
    private int lastFileId;

    Store() {
        for (Kind k : Kind.values()) {
            items.put(k, new LinkedHashMap<>());
            lastItemId.put(k, 0);
        }
    }

    // ---- users -------------------------------------------------------------------------------

    synchronized Login register(String name, String email, String accountId, String authType,
                                String userType, String picture) {
        if (isBlank(email) && isBlank(accountId)) {
            throw new ApiError(400, "email or token is required");
        }
        User user = null;
        if (!isBlank(accountId)) {
            user = users.values().stream().filter(u -> accountId.equals(u.accountId)).findFirst().orElse(null);
        }
        if (user == null && !isBlank(email)) {
            user = users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
        }
        if (user == null) {
            user = new User();
            user.id = ++lastUserId;
            user.name = !isBlank(name) ? name : (email != null ? email : "");
            user.email = email;
            users.put(user.id, user);
        }
        // An existing user keeps the name/email/picture edited in the app; only gaps are filled.
        if (user.accountId == null && !isBlank(accountId)) user.accountId = accountId;
        if (user.email == null && !isBlank(email)) user.email = email;
        if (user.profilePicture == null && !isBlank(picture)) user.profilePicture = FileRef.external(picture);
        if (!isBlank(authType)) user.authType = authType;
        if (!isBlank(userType)) user.userType = userType;
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String token = HexFormat.of().formatHex(raw);
        tokens.put(token, user.id);
        return new Login(user, token);
    }

    /** The user a token was handed to, or null. */
    synchronized User userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized User updateProfile(User caller, Integer userId, String name, String email, Upload picture) {
        checkSelf(caller, userId);
        if (name != null && name.isBlank()) throw new ApiError(400, "name must not be blank");
        if (email != null) {
            if (email.isBlank()) throw new ApiError(400, "email must not be blank");
            boolean taken = users.values().stream()
                    .anyMatch(u -> u.id != caller.id && email.equalsIgnoreCase(u.email));
            if (taken) throw new ApiError(409, "email already used by another user");
        }
        if (name != null) caller.name = name;
        if (email != null) caller.email = email;
        if (picture != null) {
            dropFile(caller.profilePicture);
            caller.profilePicture = saveFile(picture, "profile");
        }
        return caller;
    }

    // ---- properties --------------------------------------------------------------------------

    synchronized Property addProperty(User caller, Integer userId, Upload image, PropertyInput in) {
        checkSelf(caller, userId);
        if (isBlank(in.name())) throw new ApiError(400, "propertyName is required");
        Property p = new Property();
        p.id = ++lastPropertyId;
        p.userId = caller.id;
        p.propertyName = in.name();
        p.type = orEmpty(in.type());
        p.city = orEmpty(in.city());
        p.country = orEmpty(in.country());
        p.lat = orZero(in.lat());
        p.lng = orZero(in.lng());
        p.area = orZero(in.area());
        p.perimeter = orZero(in.perimeter());
        if (image != null) p.image = saveFile(image, "property");
        properties.put(p.id, p);
        return p;
    }

    synchronized Property updateProperty(User caller, Integer userId, Integer propertyId, Upload image,
                                         PropertyInput in) {
        checkSelf(caller, userId);
        Property p = ownedProperty(caller, require(propertyId, "propertyId"));
        if (in.name() != null && in.name().isBlank()) throw new ApiError(400, "propertyName must not be blank");
        if (in.name() != null) p.propertyName = in.name();
        if (in.type() != null) p.type = in.type();
        if (in.city() != null) p.city = in.city();
        if (in.country() != null) p.country = in.country();
        if (in.lat() != null) p.lat = in.lat();
        if (in.lng() != null) p.lng = in.lng();
        if (in.area() != null) p.area = in.area();
        if (in.perimeter() != null) p.perimeter = in.perimeter();
        if (image != null) {
            dropFile(p.image);
            p.image = saveFile(image, "property");
        }
        return p;
    }

    synchronized List<Property> properties(User caller, Integer userId, int offset, int limit) {
        checkSelf(caller, userId);
        List<Property> mine = properties.values().stream().filter(p -> p.userId == caller.id).toList();
        return page(mine, offset, limit);
    }

    synchronized void deleteProperty(User caller, int propertyId) {
        Property p = ownedProperty(caller, propertyId);
        for (Map<Integer, Item> rows : items.values()) {
            rows.values().removeIf(it -> {
                if (it.propertyId != p.id) return false;
                dropFile(it.image);
                dropFile(it.file);
                return true;
            });
        }
        dropFile(p.image);
        properties.remove(p.id);
    }

    // ---- notes, photos, drawings, maps, documents, reminders ---------------------------------

    /** Stores draft (its id, time and kind are set here) with an optional uploaded file. */
    synchronized Item addItem(User caller, Integer userId, Integer propertyId, Item draft, Upload upload) {
        checkSelf(caller, userId);
        Property p = ownedProperty(caller, require(propertyId, "propertyId"));
        int id = lastItemId.merge(draft.kind, 1, Integer::sum);
        draft.id = id;
        draft.propertyId = p.id;
        if (draft.time == null) draft.time = System.currentTimeMillis();
        if (upload != null) {
            FileRef ref = saveFile(upload, draft.kind == Kind.DOCUMENT ? draft.name : draft.kind.label);
            if (draft.kind == Kind.DOCUMENT) draft.file = ref;
            else draft.image = ref;
        }
        items.get(draft.kind).put(id, draft);
        return draft;
    }

    /** Items of one property in insertion order; limit < 0 means all. */
    synchronized List<Item> items(User caller, Kind kind, int propertyId, int offset, int limit) {
        Property p = ownedProperty(caller, propertyId);
        List<Item> rows = items.get(kind).values().stream().filter(it -> it.propertyId == p.id).toList();
        return limit < 0 ? rows : page(rows, offset, limit);
    }

    synchronized Item item(User caller, Kind kind, int id) {
        Item it = items.get(kind).get(id);
        if (it == null) throw new ApiError(404, kind.label + " " + id + " not found");
        ownedProperty(caller, it.propertyId);
        return it;
    }

    synchronized Item updateNote(User caller, int noteId, String text) {
        if (isBlank(text)) throw new ApiError(400, "text is required");
        Item it = item(caller, Kind.NOTE, noteId);
        it.text = text;
        return it;
    }

    synchronized void deleteItem(User caller, Kind kind, int id) {
        Item it = item(caller, kind, id);
        dropFile(it.image);
        dropFile(it.file);
        items.get(kind).remove(id);
    }

    // ---- files -------------------------------------------------------------------------------

    synchronized StoredFile file(String key) {
        return files.get(key);
    }

    /** Keeps an upload; fallbackName (plus an extension sniffed from the bytes) names it if it has no filename. */
    private FileRef saveFile(Upload upload, String fallbackName) {
        String name = !isBlank(upload.filename) ? upload.filename
                : (isBlank(fallbackName) ? "upload" : fallbackName) + BackendServer.extensionFor(upload.data);
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.matches("\\.*")) name = "upload";
        String key = (++lastFileId) + "-" + name;
        files.put(key, new StoredFile(BackendServer.contentTypeFor(name, upload.data), upload.data));
        return FileRef.stored(key);
    }

    private void dropFile(FileRef ref) {
        if (ref != null && ref.key != null) files.remove(ref.key);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Property ownedProperty(User caller, int propertyId) {
        Property p = properties.get(propertyId);
        if (p == null) throw new ApiError(404, "property " + propertyId + " not found");
        if (p.userId != caller.id) throw new ApiError(403, "property " + propertyId + " belongs to another user");
        return p;
    }

    /** A userId sent by the app must be the caller's own id (it is optional everywhere). */
    private static void checkSelf(User caller, Integer userId) {
        if (userId != null && userId != caller.id) {
            throw new ApiError(403, "userId " + userId + " does not match the Authorization token");
        }
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        if (offset < 0) throw new ApiError(400, "offset must not be negative");
        if (limit <= 0) throw new ApiError(400, "limit must be positive");
        if (offset >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, (int) Math.min(all.size(), (long) offset + limit)));
    }

    private static int require(Integer value, String name) {
        if (value == null) throw new ApiError(400, name + " is required");
        return value;
    }

    static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static double orZero(Double d) {
        return d == null ? 0.0 : d;
    }

    /** Everything stored, for BackendServer.snapshot(). */
    synchronized Map<String, Object> snapshot() {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("users", new ArrayList<>(users.values()));
        all.put("properties", new ArrayList<>(properties.values()));
        for (Kind k : Kind.values()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Item item : items.get(k).values()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("item", item);
                row.put("propertyId", item.propertyId);
                rows.add(row);
            }
            all.put(k.label + "s", rows);
        }
        return all;
    }
}
