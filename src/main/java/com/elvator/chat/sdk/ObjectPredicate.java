/*
 * Single-method callback that reports whether a given object matches a condition.
 */
package com.elvator.chat.sdk;

public interface ObjectPredicate {
    boolean test(Object item);
}
