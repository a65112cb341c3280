// Stand-in for Tencent X5's WebResourceRequest (the X5 engine is not served by any registry here).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
