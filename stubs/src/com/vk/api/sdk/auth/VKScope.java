// Stand-in for com.vk.api.sdk.auth.VKScope (VK SDK).
package com.vk.api.sdk.auth;

/**
 * Only some of the VK SDK's scopes.
 */
public enum VKScope { NOTIFY, FRIENDS, PHOTOS, WALL, EMAIL, OFFLINE }
