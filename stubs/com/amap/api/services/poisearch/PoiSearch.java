/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.poisearch;

import android.content.Context;

/** Place search: the project only constructs it. */
public class PoiSearch {
    /** A place search query: keyword, type and city. */
    public static class Query {
        public Query(String query, String ctgr, String city) {
        }
    }

    /**
     * Both arguments are ignored and no search call exists here, unlike AMap's PoiSearch, which
     * searches through searchPOIAsyn.
     */
    public PoiSearch(Context context, Query query) {
    }
}
