// Stand-in for the DianDian SDK's BI tracing: it logs each event and its value.
package com.diandian.sdk.core.collection;

import android.util.Log;

public class BiTraceManager {

    private static final BiTraceManager INSTANCE = new BiTraceManager();

    public static BiTraceManager getInstance() {
        return INSTANCE;
    }

    public void traceCustome(final String event, final String value) {
        Log.i("BiTraceManager", "traceCustome " + event + " " + value);
    }
}
