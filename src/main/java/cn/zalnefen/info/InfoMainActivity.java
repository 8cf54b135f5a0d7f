/*
 * Shows the info module's main screen by inflating its layout, with no further logic.
 */
package cn.zalnefen.info;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InfoMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_info);
    }
}
