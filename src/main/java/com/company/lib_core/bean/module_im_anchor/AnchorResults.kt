package com.company.lib_core.bean.module_im_anchor

import com.company.lib_core.bean.BaseResponseResult

class ColumnListBean : BaseResponseResult() {
    var data: List<ColumnDataBean>? = null
}

class AnchorListBean : BaseResponseResult() {
    var data: List<AnchorBean>? = null
}

class AnchorDetailsBean : BaseResponseResult() {
    var data: AnchorBean? = null
}
