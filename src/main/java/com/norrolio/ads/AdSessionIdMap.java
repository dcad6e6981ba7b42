/*
 * Keeps one session UUID for each provider and media type in a string map, keyed by the provider
 * id plus a media suffix. Each newSession overload replaces the UUID stored under its key and
 * passes the replaced strings to MemorySupport.release. The matching getSessionId rebuilds the
 * same key to read the UUID back.
 */
package com.norrolio.ads;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

import platforms.base.PlatformUtils;

public class AdSessionIdMap {
    /**
     * Shared by all four media types; keys differ only by suffix, so one provider id can hold four
     * separate sessions.
     */
    private StringStringMap mMap = new StringStringMap(MemorySupport.StringMemory);
    private PlatformUtils mUtils = Platform.getFactory().getUtils();


    public void newSession(VideoAdProvider provider) {
        // Provider id "abc" gives key "abc_video"; calling again overwrites that entry with a
        // fresh UUID.
        String id = new StringBuilder(provider.getId())
                .append("_")
                .append("video")
                .toString();
        // The old value is read first so it can be released once the put replaces it; a key's
        // first session has no old value.
        String oldId = mMap.get(id);
        mMap.put(id, mUtils.getUUID());
        MemorySupport.release(id);
        if (oldId != null) {
            MemorySupport.release(oldId);
        }
    }

    public String getSessionId(VideoAdProvider provider) {
        // Must build exactly the key newSession used, suffix included, or the lookup misses.
        String id = mMap.get(new StringBuilder(provider.getId())
                .append("_")
                .append("video")
                .toString());
        return id;
    }

    public void newSession(IncentivisedVideoAdProvider provider) {
        String id = new StringBuilder(provider.getId())
                .append("_")
                .append("incentivised")
                .toString();
        String oldId = mMap.get(id);
        mMap.put(id, mUtils.getUUID());
        MemorySupport.release(id);
        if (oldId != null) {
            MemorySupport.release(oldId);
        }
    }

    public String getSessionId(IncentivisedVideoAdProvider provider) {
        return mMap.get(new StringBuilder(provider.getId())
                .append("_")
                .append("incentivised")
                .toString());
    }

    public void newSession(InterstitialProvider provider) {
        String id = new StringBuilder(provider.getId())
                .append("_")
                .append("interstitial")
                .toString();
        String oldId = mMap.get(id);
        mMap.put(id, mUtils.getUUID());
        MemorySupport.release(id);
        if (oldId != null) {
            MemorySupport.release(oldId);
        }
    }

    public String getSessionId(InterstitialProvider provider) {
        return mMap.get(new StringBuilder(provider.getId())
                .append("_")
                .append("interstitial")
                .toString());
    }

    public void newSession(BannerProvider provider) {
        String id = new StringBuilder(provider.getId())
                .append("_")
                .append("banner")
                .toString();
        String oldId = mMap.get(id);
        mMap.put(id, mUtils.getUUID());
        MemorySupport.release(id);
        if (oldId != null) {
            MemorySupport.release(oldId);
        }
    }

    public String getSessionId(BannerProvider provider) {
        return mMap.get(new StringBuilder(provider.getId())
                .append("_")
                .append("banner")
                .toString());
    }
}
