// Stand-in for SmartRefreshLayout's OnRefreshListener (the served one is built on the pre-AndroidX
// support library).
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
