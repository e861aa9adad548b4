// Stand-in for com.linecorp.linesdk.LineApiError (LINE SDK).
package com.linecorp.linesdk;

public class LineApiError {
    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) { this.httpResponseCode = httpResponseCode; this.message = message; }

    @Override
    public String toString() { return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}"; }
}
