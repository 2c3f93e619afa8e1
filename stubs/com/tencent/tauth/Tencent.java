// Stand-in for the QQ SDK (not served by any registry). login and shareToQQ start QQ's request for result
// on the given activity; the QQ app's answer comes back in the result Intent: "response" (JSON text), or
// "error_code", "error_message" and "error_detail"; a cancelled result carries nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 5101;
    public static final int REQUEST_SHARE = 5102;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The stand-in keeps no session, so every login asks QQ. */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent request = new Intent("com.tencent.qq.LOGIN").putExtra("appid", appId).putExtra("scope", scope);
        activity.startActivityForResult(request, REQUEST_LOGIN);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent request = new Intent("com.tencent.qq.SHARE").putExtra("appid", appId).putExtras(params);
        activity.startActivityForResult(request, REQUEST_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
        } else if (data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1),
                    data.getStringExtra("error_message"), data.getStringExtra("error_detail")));
        } else {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra("response")));
            } catch (JSONException | NullPointerException e) {
                listener.onError(new UiError(-1, "bad response", String.valueOf(e.getMessage())));
            }
        }
        return true;
    }
}
