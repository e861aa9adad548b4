/*
 * A Robolectric shadow for ReviewManagerFactory, so that every create call made under the test
 * runner returns a FakeReviewManager bound to the given context.
 */
package com.seltarix.zoocity.host;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the device's Play Store review service: the review library trusts only Google's signed Play Store,
 * which no test device has, so its own FakeReviewManager answers the review flow (listed in robolectric.properties).
 */
@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {

    @Implementation
    public static ReviewManager create(Context context) {
        // Each call builds a new instance, so two calls never share one manager object.
        return new FakeReviewManager(context);
    }
}
