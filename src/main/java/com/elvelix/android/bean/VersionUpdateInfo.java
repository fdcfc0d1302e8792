/*
 * Version-check response whose payload sits in a nested Data object of four strings, all read only
 * through getters.
 */
package com.elvelix.android.bean;

import com.elvelix.android.http.HttpResult;

public class VersionUpdateInfo extends HttpResult {
    /**
     * Stays null until populated, so callers reading getDatas() need a null check.
     */
    private Data datas;

    public Data getDatas() {
        return datas;
    }

    public static class Data {
        private String flag;

        private String version;//版本号

        private String remark;

        private String update_type;

        public String getFlag() {
            return flag;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdate_type() {
            return update_type;
        }

        public String getVersion() {
            return version;
        }
    }
}
