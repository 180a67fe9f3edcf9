/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.splash;

/** The small after-splash ad of onSplashClosed; this stand-in has none and passes null. */
public interface IWMSplashEyeAd {
}
