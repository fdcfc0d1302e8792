/*
 * Shared status envelope that every response bean shown here extends; the helpers compare the
 * result code against fixed strings.
 */
package com.elvelix.android.http;

public class HttpResult {
    private String rescode;// 操作结果 0-成功 10002-登录失效
    private String info;//定义的错误信息
    private String result;

    public String getCode() {
        return rescode;
    }

    public String getMessage() {
        return info;
    }

    /**
     * Comparing from the literal side means a missing code yields false instead of throwing.
     */
    public boolean isSuccess() {
        return "0".equals(rescode);
    }

    public boolean isTokenError() {
        return "10002".equals(rescode);
    }
}
