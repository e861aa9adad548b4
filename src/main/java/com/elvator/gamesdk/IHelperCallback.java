/*
 * Receives results passed back to the caller, such as the app review outcome.
 */
package com.elvator.gamesdk;

public interface IHelperCallback {
    void OnAvatarGet(String key, String value);
    void OnAppReviewResult(String result);
}
