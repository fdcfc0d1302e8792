package com.elvelix.android.ui.select_address

/**
 * 不含有不限
 */
class SelectProvinceCity2Activity : SelectProvinceCity1Activity()
