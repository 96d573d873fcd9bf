// Stand-in for the host game SDK's parameter bag (cn.dallevan.base): named values handed between
// the game, the host and the channel adapter.
package cn.dallevan.base.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public SDKParams() {
    }

    public SDKParams(String key, Object value) {
        put(key, value);
    }

    public SDKParams put(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    /** The value under the key, typed as its default; the default when the key is absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        return mValues.containsKey(key) ? (T) mValues.get(key) : defaultValue;
    }

    public boolean contains(String key) {
        return mValues.containsKey(key);
    }

    @Override
    public String toString() {
        return "SDKParams" + mValues;
    }
}
