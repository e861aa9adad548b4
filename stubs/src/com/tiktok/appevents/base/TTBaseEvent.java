// Stand-in for com.tiktok.appevents.base.TTBaseEvent (TikTok Business SDK).
package com.tiktok.appevents.base;

import org.json.JSONException;
import org.json.JSONObject;

public class TTBaseEvent {
    protected final String eventName;
    protected final JSONObject properties;

    protected TTBaseEvent(String eventName, JSONObject properties) { this.eventName = eventName; this.properties = properties; }

    public static Builder newBuilder(String eventName) { return new Builder(eventName); }

    @Override
    public String toString() { return eventName + " " + properties; }

    public static class Builder {
        protected final String eventName;
        protected final JSONObject properties = new JSONObject();

        protected Builder(String eventName) { this.eventName = eventName; }

        public Builder addProperty(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public TTBaseEvent build() { return new TTBaseEvent(eventName, properties); }
    }
}
