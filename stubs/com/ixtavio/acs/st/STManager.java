// Stand-in for the vendor statistics SDK (STManager, not served): it records each event it is
// given, in order, instead of uploading it; events sent before init are refused as the SDK does.
package com.ixtavio.acs.st;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class STManager {
    private static final STManager INSTANCE = new STManager();
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean started;
    private volatile boolean paused;

    public static STManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String brand, String region) {
        started = true;
    }

    public void enableDebugLog() {
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void onEvent(Context context, Map<String, String> dataMap) {
        if (started && !paused && dataMap != null) events.add(new HashMap<>(dataMap));
    }

    public void onEvent(Context context, Map<String, String> dataMap, String biz, String bizTrace) {
        if (dataMap == null) return;
        Map<String, String> event = new HashMap<>(dataMap);
        if (biz != null) event.put("biz", biz);
        if (bizTrace != null) event.put("bizTrace", bizTrace);
        onEvent(context, event);
    }

    /** Records the event, with the JSON body under "json"; answers the recorded event's number. */
    public String onEvent(Context context, String json, Map<String, String> dataMap) {
        Map<String, String> event = dataMap == null ? new HashMap<>() : new HashMap<>(dataMap);
        if (json != null) event.put("json", json);
        onEvent(context, event);
        return String.valueOf(events.size());
    }

    /** The events recorded so far, oldest first. */
    public List<Map<String, String>> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
