// Stand-in for Tencent X5's QbSdk (the X5 browser engine is not served by any registry here): keeps
// the engine settings it is given; there is no X5 engine to load.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public final class QbSdk {

    private static final Map<String, Object> settings = new HashMap<>();

    private QbSdk() {
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }
}
