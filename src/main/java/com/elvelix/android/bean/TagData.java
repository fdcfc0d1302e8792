package com.elvelix.android.bean;

/**
 * 视频标签：type "0" 为人员（code 是其用户编号），"1" 为比赛（code 是比赛编号）；name 为显示的名称。
 * 随 getplayinfo / getvideolist 返回，并作为 opvideotag 请求的 tagdata 发送。
 */
public class TagData {
    private String type;
    private String code;
    private String name;

    public TagData(String type, String code, String name) {
        this.type = type;
        this.code = code;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
