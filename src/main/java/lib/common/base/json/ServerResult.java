/*
 * Wraps a JSONObject with typed getters built on org.json's opt methods, so reading a key never
 * throws.
 */
package lib.common.base.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Read-only view of a JSON object from the server; absent values read as null/0/default. */
public class ServerResult {
    protected final JSONObject json;

    public ServerResult(JSONObject json) {
        this.json = json;
    }

    /**
     * Only this constructor can fail: malformed text throws JSONException while it is parsed.
     */
    public ServerResult(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public JSONObject getJsonObject(String key) {
        return json.optJSONObject(key);
    }

    public String getString(String key) {
        // The null fallback gives null for a missing key, where optString(key) alone would give an
        // empty string.
        return json.optString(key, null);
    }

    public long getLong(String key) {
        return json.optLong(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return json.optBoolean(key, def);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
