package com.elvelix.android.bean

//GetDelegationParam
class GetDelegationParam(val delegationcode: String // 字母表里有则用字母表，没有就不传
)
