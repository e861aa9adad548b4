/*
 * Empty checked exception subclass that adds no fields, constructors or behaviour to Exception.
 */
package com.star.union.network.exception;

public class AesDecryptException extends Exception {

}
