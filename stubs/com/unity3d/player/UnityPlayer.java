// Stand-in for Unity's player (not served by any registry): logs each message Unity would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
