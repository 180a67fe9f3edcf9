/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.core.api;

/** App details of a download ad. The stand-in's ads carry none (ATNativeMaterial.getAdAppInfo() gives null). */
public class ATAdAppInfo {
    private String appName;
    private String appVersion;
    private String publisher;
    private String appPermissonUrl;
    private String appPrivacyUrl;
    private String functionUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getAppPermissonUrl() {
        return appPermissonUrl;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }
}
