/*
 * Wraps an analytics event for reporting. create copies the top-level entries of a JSON object
 * into a map and tags them with the event name, a prefix, a fixed primary key name and a seconds
 * timestamp.
 */
package com.star.union.network.entity.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReport {
    /**
     * data, event, prefix and primary_key are private with no getters, so they appear in output
     * only if the serializer reads private fields.
     */
    private Map<String, Object> data;
    private String event;
    private String prefix;
    private String primary_key;
    public long ts;

    /**
     * Only the top level is copied. Nested JSONObject or JSONArray values go into the map
     * unchanged and are not turned into maps. Any JSONException is rethrown unchecked. An empty
     * JSON object yields an empty map.
     */
    public static DataReport create(JSONObject json, String event, String prefix) {
        DataReport result = new DataReport();
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = json.get(key);
                map.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        result.setData(map);
        result.setEvent(event);
        result.setPrefix(prefix);
        // Always the literal key name "device_id", whatever the event.
        result.setPrimary_key("device_id");
        result.setTs((System.currentTimeMillis() / 1000));
        return result;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrimary_key(String primary_key) {
        this.primary_key = primary_key;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
