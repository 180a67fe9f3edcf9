/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.splashad.api;

/** Passed with onAdDismiss; the stand-in has no extra details to give. */
public class ATSplashAdExtraInfo {
}
