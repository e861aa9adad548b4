/*
 * Declares a factory that returns a jn0 for a given name string.
 */
package com.elvator.chat.sdk;

public interface ILoggerFactory {

   jn0 a(String name);

}
