/*
 * Carries the auth token returned when an auth code is verified.
 */
package com.star.union.network.entity.response;

public class VerifyAuthCodeResponse {
    public String auth_token;
}
