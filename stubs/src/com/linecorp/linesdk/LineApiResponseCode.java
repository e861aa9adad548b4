// Stand-in for com.linecorp.linesdk.LineApiResponseCode (LINE SDK).
package com.linecorp.linesdk;

public enum LineApiResponseCode { SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR }
