package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class GroupRankBean:HttpResult() {
//	"TR": "10",
//	"TG": "9",
//	"delegationcode": "956",
//	"status": "3",
//	"regcode": "286449",
//	"type": "1",
//	"WinCount": "6",
//	"sportcode": "215874",
//	"sex": "01",
//	"rank": "1",
//	"Diff": "1",
//	"VM": "60",
//	"delegationname": "新疆队",
//	"MatchCount": "15"
	var datas:List<Data>?=null
	class Data{
		var TR:String?=null
		var TG:String?=null
		var delegationcode:String?=null
		var status:String?=null
		var regcode:String?=null
		var type:String?=null
		var WinCount:String?=null
		var sportcode:String?=null
		var sex:String?=null
		var rank:String?=null
		var name:String?=null
		var Diff:String?=null
		var VM:String?=null
		var delegationname:String?=null
		var MatchCount:String?=null
	}
}
