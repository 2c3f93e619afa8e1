// Stand-in for the WeChat SDK's answer (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
    private final int type;

    BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
