/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.core.api;

/** Passed to download-confirm callbacks, which the stand-in never reports (its ads download nothing). */
public class ATNetworkConfirmInfo {
}
