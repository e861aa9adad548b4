/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.elvator.chat.sdk;

public final class AdConstants {}
