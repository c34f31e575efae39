/**
 * Stand-in for the GDT ad SDK: the SDK manager that records the app id, plus a test hook
 * ({@link #setNoAd}) that makes every load for a position id answer "no ad". Not the real SDK.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private static final Set<String> NO_AD_POS_IDS = Collections.synchronizedSet(new HashSet<>());

    private volatile String appId;
    private volatile Context appContext;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records the app id and returns true. A null context or an empty id records nothing usable:
     * the manager is then uninitialised (loads answer 2003 "SDK未初始化") and this returns false.
     */
    public boolean initWith(Context context, String appId) {
        if (context == null || appId == null || appId.trim().isEmpty()) {
            this.appId = null;
            this.appContext = null;
            return false;
        }
        Context app = context.getApplicationContext();
        this.appContext = app != null ? app : context;
        this.appId = appId;
        return true;
    }

    /**
     * Test hook: while set, every load with this position id answers "no ad"
     * (AdError 5004 "没有广告"), posted like all other callbacks.
     */
    public static void setNoAd(String posId, boolean noAd) {
        if (posId == null) {
            return;
        }
        if (noAd) {
            NO_AD_POS_IDS.add(posId);
        } else {
            NO_AD_POS_IDS.remove(posId);
        }
    }

    // ---- package-private state read by StandInSupport ----

    boolean isInitialized() {
        String id = appId;
        return id != null && !id.isEmpty() && appContext != null;
    }

    static boolean isNoAd(String posId) {
        return posId != null && NO_AD_POS_IDS.contains(posId);
    }
}
