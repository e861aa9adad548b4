// Stand-in for com.adjust.sdk.AdjustConfig (Adjust v5).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken, environment;
    LogLevel logLevel = LogLevel.INFO;

    /**
     * Ignores context; unlike Adjust, checks neither token nor environment.
     */
    public AdjustConfig(Context context, String appToken, String environment) { this.appToken = appToken; this.environment = environment; }

    public void setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; }
}
