// Stand-in for com.tiktok.appevents.contents.TTCheckoutEvent (TikTok Business SDK).
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONObject;

public class TTCheckoutEvent extends TTBaseEvent {
    private TTCheckoutEvent(JSONObject properties) { super("Checkout", properties); }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder extends TTBaseEvent.Builder {
        Builder() { super("Checkout"); }

        public Builder setDescription(String description) { addProperty("description", description); return this; }

        public Builder setContentId(String contentId) { addProperty("content_id", contentId); return this; }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) { addProperty("currency", currency.name()); return this; }

        @Override
        public Builder addProperty(String key, Object value) { super.addProperty(key, value); return this; }

        @Override
        public TTCheckoutEvent build() { return new TTCheckoutEvent(properties); }
    }
}
