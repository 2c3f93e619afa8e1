// Stand-in for the WeChat SDK's login answer (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class SendAuth {
    public static class Resp extends BaseResp {
        /** The code that the app exchanges for an access token. */
        public String token;

        public Resp() {
            super(1);
        }
    }
}
