package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class VipDataBean : HttpResult() {
    var datas: Data? = null

    class Data {
        // 是否vip 0-不是1-是
        var cloud_vip: String? = null
        /// vip 到期入场
        var cloud_vip_stopdate: String? = null
        /// 非正式 account 不存在删除 0-1
        var status: String? = null
    }
}
