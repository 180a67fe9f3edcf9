package app.ads.report;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of loaded ads, keyed by placement id.
 * Null keys and values are allowed: putting null clears a placement.
 */
public class AdCacheService {
    /**
     * One instance per process, created when the class loads, so every caller shares the same map.
     */
    private static final AdCacheService INSTANCE = new AdCacheService();

    private final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());

    private AdCacheService() {
    }

    public static AdCacheService getInstance() {
        return INSTANCE;
    }

    public Object get(String placementId) {
        return cache.get(placementId);
    }

    public void put(String placementId, Object ad) {
        cache.put(placementId, ad);
    }

    // Clears the placement only while it still holds this ad (another object may have cached a newer one)
    public void remove(String placementId, Object ad) {
        // Locking on the synchronized map makes the read and the write one step, so a put from
        // another thread cannot land between them. The check uses identity, so an equal but
        // different ad object does not clear the slot.
        synchronized (cache) {
            if (cache.get(placementId) == ad) cache.put(placementId, null);
        }
    }
}
