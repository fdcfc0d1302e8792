/* Stand-in for AliPlayer's URL source (Aliyun player SDK): the address of the media to play. */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
