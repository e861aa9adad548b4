/*
 * Holds ad setup data: an app id and key for an ad platform plus a list of Slot entries, each
 * naming an ad type, a position, two slot ids and reward details. Fields are private and reached
 * only through accessors whose names differ from the field names, for example getPlat_form_appId
 * returns platform_app_id and getSlots returns ad_data.
 */
package com.star.union.network.entity.response;

import java.util.List;

public class InitAdResponse {
    private String platform_app_id;
    private String platform_app_key;
    /**
     * Has no initializer, so getSlots returns null until setSlots or deserialization assigns a
     * list.
     */
    private List<Slot> ad_data;

    public String getPlat_form_appId() {
        return platform_app_id;
    }

    public String getPlat_form_appKey() {
        return platform_app_key;
    }

    public List<Slot> getSlots() {
        return ad_data;
    }

    public void setPlat_form_appId(String platform_app_id) {
        this.platform_app_id = platform_app_id;
    }

    public void setPlat_form_appKey(String platform_app_key) {
        this.platform_app_key = platform_app_key;
    }

    public void setSlots(List<Slot> ad_data) {
        this.ad_data = ad_data;
    }

    /**
     * Static nested class, so a Slot can be created and filled without an enclosing
     * InitAdResponse.
     */
    public static class Slot {
        private String ad_type;
        private String ad_position;
        /**
         * Two separate slot ids are kept per entry; each has its own getter and setter and neither
         * falls back to the other.
         */
        private String ad_pango_lin_slot_id;
        private String ad_games_slot_id;
        /**
         * Reward amount is kept as a String, so callers that need a number must parse it and
         * handle a null or non-numeric value themselves.
         */
        private String ad_reward_amount;
        private String ad_reward_name;

        public String getAd_games_slot_id() {
            return ad_games_slot_id;
        }

        public String getAd_pango_lin_slot_id() {
            return ad_pango_lin_slot_id;
        }

        public String getAd_position() {
            return ad_position;
        }

        public String getAd_reward_amount() {
            return ad_reward_amount;
        }

        public String getAd_reward_name() {
            return ad_reward_name;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_games_slot_id(String ad_games_slot_id) {
            this.ad_games_slot_id = ad_games_slot_id;
        }

        public void setAd_pango_lin_slot_id(String ad_pango_lin_slot_id) {
            this.ad_pango_lin_slot_id = ad_pango_lin_slot_id;
        }

        public void setAd_position(String ad_position) {
            this.ad_position = ad_position;
        }

        public void setAd_reward_amount(String ad_reward_amount) {
            this.ad_reward_amount = ad_reward_amount;
        }

        public void setAd_reward_name(String ad_reward_name) {
            this.ad_reward_name = ad_reward_name;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        @Override
        public String toString() {
            return "Slot{" +
                    "ad_type='" + ad_type + '\'' +
                    ", ad_position='" + ad_position + '\'' +
                    ", ad_pango_lin_slot_id='" + ad_pango_lin_slot_id + '\'' +
                    ", ad_games_slot_id='" + ad_games_slot_id + '\'' +
                    ", ad_reward_amount='" + ad_reward_amount + '\'' +
                    ", ad_reward_name=" + ad_reward_name +
                    '}';
        }
    }
}
