// Stand-in for the app's main screen, whose code these sources don't hold: its bar shows the app's name.
package com.footbal.www.zucai;

import android.app.Activity;

public class MainActivity extends Activity {
}
