/*
 * Upload response holding one url string beside the inherited status fields.
 */
package com.elvelix.android.bean;

import com.elvelix.android.http.HttpResult;

public class UploadDataBean extends HttpResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
