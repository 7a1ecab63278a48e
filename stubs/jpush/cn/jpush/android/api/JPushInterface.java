// Stand-in for JPush's push SDK, which no registry here serves: init does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }
}
