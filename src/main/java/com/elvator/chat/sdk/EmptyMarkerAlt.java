/*
 * Declares a second final class with no members and no subclasses.
 */
package com.elvator.chat.sdk;

public final class EmptyMarkerAlt {
}
