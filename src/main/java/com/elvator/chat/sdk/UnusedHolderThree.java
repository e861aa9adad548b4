/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvator.chat.sdk;

public final class UnusedHolderThree {}
