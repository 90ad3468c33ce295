/*
 * Process-wide singleton holding three separate in-memory maps: scan-result callbacks and mesh
 * beans, each looked up by a caller-chosen string key, and boolean flags keyed by a mesh id joined
 * to a mac. No method touches more than one map, so callers must pair each put or enable with its
 * own remove.
 */
package com.tuya.smart.common;

import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MeshDataCache {
    /**
     * Built eagerly at class load; the private constructor makes this the only instance.
     */
    private static final MeshDataCache instance = new MeshDataCache();
    private HashMap<String, MeshScanResult> callbacks = new HashMap(15);
    // Flags are keyed by the concatenation of the two identifiers.
    private HashMap<String, Boolean> flags = new HashMap(15);
    private HashMap<String, TuyaSigMeshBean> beans = new HashMap(15);

    public static MeshDataCache getInstance() {
        return instance;
    }

    private MeshDataCache() {
    }

    public void registerCallback(String key, MeshScanResult callback) {
        this.callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        this.callbacks.remove(key);
    }

    public MeshScanResult getCallback(String key) {
        return this.callbacks.get(key);
    }

    public void putBean(String key, TuyaSigMeshBean bean) {
        this.beans.put(key, bean);
    }

    public void removeBean(String key) {
        this.beans.remove(key);
    }

    public TuyaSigMeshBean getBean(String key) {
        return this.beans.get(key);
    }

    public void enableFlag(String meshId, String mac) {
        // The key is plain concatenation, so meshId "ab" with mac "c" and meshId "a" with mac "bc"
        // address one flag.
        this.flags.put(meshId + mac, true);
    }

    public void disableFlag(String meshId, String mac) {
        this.flags.put(meshId + mac, false);
    }

    public boolean isFlagEnabled(String meshId, String mac) {
        String key = meshId + mac;
        Boolean stateOfflineFlag = this.flags.get(key);
        // A missing key reads as false, so removed and disabled flags look alike.
        return stateOfflineFlag == null ? false : stateOfflineFlag;
    }

    public void removeFlag(String meshId, String mac) {
        this.flags.remove(meshId + mac);
    }

    public void clearFlags() {
        this.flags.clear();
    }

    /**
     * Matching keys are gathered first and removed in a second pass, since removing from the map
     * while walking its entry set would throw ConcurrentModificationException.
     */
    public void removeFlagsWithPrefix(String prefix) {
        List<String> keys = new ArrayList();
        Iterator iterator = this.flags.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = (Map.Entry)iterator.next();
            if (((String)entry.getKey()).startsWith(prefix)) {
                keys.add(entry.getKey());
            }
        }

        iterator = keys.iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            this.flags.remove(key);
        }

    }
}
