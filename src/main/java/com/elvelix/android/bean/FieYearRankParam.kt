package com.elvelix.android.bean

class FieYearRankParam (
    val season: String,//赛季
    val groupname: String,//年龄组
    val species: String,//兵种
    val country: String,//国别
    val sex: String,//性别（F,M）
    val page: Int,
    val pagelen: Int,
)
