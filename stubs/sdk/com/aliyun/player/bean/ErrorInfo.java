/*
 * Stand-in for AliPlayer's error event (Aliyun player SDK): the HTTP status the source answered
 * with, or -1 when it could not be reached, and a message.
 */
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
