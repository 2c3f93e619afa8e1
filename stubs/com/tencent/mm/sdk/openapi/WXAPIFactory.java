// Stand-in for the WeChat SDK (not served by any registry). sendReq hands the request to WeChat as an
// Intent started from the API's context; WeChat's answer comes back in an Intent carrying "wx_resp_type",
// "wx_resp_errcode" and, for a login answer (type 1), the code in "wx_resp_code".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_resp_type")) {
                    return false;
                }
                int type = intent.getIntExtra("wx_resp_type", 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.token = intent.getStringExtra("wx_resp_code");
                    resp = auth;
                } else {
                    resp = new BaseResp(type);
                }
                resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle extras = new Bundle();
                extras.putString("wx_appid", registeredAppId);
                req.toBundle(extras);
                context.startActivity(new Intent("com.tencent.mm.SEND_REQ").putExtras(extras));
                return true;
            }
        };
    }
}
