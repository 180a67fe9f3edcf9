/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.help;

/** An input-tips query: the typed keyword and the app's city, which does not limit the tips (they come from every city). */
public class InputtipsQuery {
    private final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
