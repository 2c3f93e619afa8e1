// Stand-in for the WeChat SDK's shared message (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public String description;
    final WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
