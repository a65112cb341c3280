// Stand-in for SmartRefreshLayout's RefreshLayout (the served SmartRefreshLayout is built on the
// pre-AndroidX support library).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
