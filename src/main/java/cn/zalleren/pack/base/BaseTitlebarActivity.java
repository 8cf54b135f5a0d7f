package cn.zalleren.pack.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnefen.pack.R;

/**
 * Screen with a title bar holding a back button, a title and an optional text button on the
 * right; setToolBar is called after setContentView, and may be called again to change them.
 */
public class BaseTitlebarActivity extends AppCompatActivity {

    /**
     * Shows title; the back button closes the screen. The right button shows rightText and runs
     * onRightClick, and is hidden when rightText is null.
     */
    protected void setToolBar(String title, String rightText, View.OnClickListener onRightClick) {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView right = findViewById(R.id.btn_right);
        if (rightText == null) {
            right.setVisibility(View.GONE);
            right.setOnClickListener(null);
        } else {
            right.setVisibility(View.VISIBLE);
            right.setText(rightText);
            right.setOnClickListener(onRightClick);
        }
    }
}
