/*
 * Request body for creating an athlete profile; all ten fields are required non-null strings, so
 * numeric values such as height and weight are passed as text, and delegationcode links the
 * athlete to a delegation.
 */
package com.elvelix.android.bean

class CreateChildParam (val photo: String,	                //运动员头像(英文名)
                        val name: String,	                //中文名字
                        val country: String,	            //国家(中国)
                        val sex: String,	                //性别(男)
                        val birthday: String,	            //生日
                        val height: String,	                //身高
                        val weight: String,	                //体重
                        val species: String,	            //剑种(重剑)
                        val hand: String,	                //惯用手
                        val delegationcode: String)	        //关联代表团的编号
