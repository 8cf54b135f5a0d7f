/*
 * Plain stand-in for AMap's CheckPermissionsActivity (navigation SDK demo base activity). The
 * location stand-ins need no runtime permission, so it asks for none.
 */
package com.amap.api.navi;

import android.app.Activity;

public class CheckPermissionsActivity extends Activity {
}
