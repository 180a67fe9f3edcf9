/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdAppInfo;

import java.util.ArrayList;
import java.util.List;

/** The content of a self-rendered native ad: the stand-in's ads are plain text, with no pictures, media or app. */
public class ATNativeMaterial {
    private final String placementId;

    ATNativeMaterial(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A fixed title here; the SDK gives the loaded ad's own title.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "Native ad of placement " + placementId;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }

    public int getMainImageHeight() {
        return 0;
    }

    public int getMainImageWidth() {
        return 0;
    }

    // The callers pass no listener (null); nothing is known of its type.
    public View getShakeView(int width, int height, Object listener) {
        return null;
    }

    public ATAdAppInfo getAdAppInfo() {
        return null;
    }
}
