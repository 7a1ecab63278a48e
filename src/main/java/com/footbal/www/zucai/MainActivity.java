// Stand-in for the app's main screen, whose code these sources don't hold.
package com.footbal.www.zucai;

import android.app.Activity;

public class MainActivity extends Activity {
}
