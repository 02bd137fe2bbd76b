// Stand-in for AndBase's AbActivity: the base activity the app's screens extend; they use only plain Activity API on it.
package com.ab.activity;

import android.app.Activity;

public class AbActivity extends Activity {
}
