/* Stand-in for the Aliyun short-video SDK's filter effect: a filter named by its resource path. */
package com.aliyun.svideosdk.common.struct.effect;

public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
