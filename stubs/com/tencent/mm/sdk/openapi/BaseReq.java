// Stand-in for the WeChat SDK's request (not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    /** Writes the request's fields into the Intent extras handed to WeChat. */
    void toBundle(Bundle extras) {
        extras.putString("wx_transaction", transaction);
    }
}
