// Stand-in for the WeChat SDK's share request (not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        void toBundle(Bundle extras) {
            super.toBundle(extras);
            extras.putInt("wx_scene", scene);
            extras.putString("wx_title", message.title);
            extras.putString("wx_description", message.description);
            extras.putString("wx_webpage_url", message.mediaObject.webpageUrl);
        }
    }
}
