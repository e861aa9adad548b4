/*
 * A single-field holder; url stays null when the response omits it.
 */
package com.star.union.network.entity.response;

/**
 * The share link the server makes for an activity.
 */
public class ShareLinkResult {
    public String url;
}
