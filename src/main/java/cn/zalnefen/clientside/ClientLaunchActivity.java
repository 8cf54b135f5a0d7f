/*
 * Launch screen that routes on stored login data. With a positive user id and a non-empty token it
 * opens the main activity and closes itself; otherwise it shows a consent dialog for the agreement
 * and privacy policy. The dialog's links open the two policy screens, declining closes the
 * launcher, and agreeing hands off to login through LauncherFactory.
 */
package cn.zalnefen.clientside;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.gs.mycenter.about.PrivacyActivity;
import cn.zalnefen.gs.mycenter.about.ProtocolActivity;

public class ClientLaunchActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and before any view is created for it
        // to take effect.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // Defaults of "" and -1 make a missing token or id count as logged out. The casts assume
        // the values were stored as a String and an int.
        String token = (String) SpUtils.get("token", "");
        int userId = (int) SpUtils.get("userid", -1);
        if (userId <= 0||TextUtils.isEmpty(token)) {//未登录状态
            showAlertDialog();
        } else {//已经登陆
            startActivity(new Intent(this, ClientMainActivity.class));
            finish();
        }

    }

    private void showAlertDialog() {
        TextView msg = new TextView(this);
        msg.setPadding(20, 20, 20, 20);
        final SpannableStringBuilder spban = new SpannableStringBuilder();
        spban.append(getResources().getString(R.string.dialog));
        // Both clickable ranges are fixed character offsets into the R.string.dialog text. They
        // must be updated whenever that wording changes, or setSpan throws for offsets past its
        // end.
        spban.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ClientLaunchActivity.this,PrivacyActivity.class));
            }
        }, 103, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spban.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ClientLaunchActivity.this, ProtocolActivity.class));
            }
        }, 96, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setText(spban);
        spban.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 103, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spban.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 96, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the ClickableSpans respond to taps. The builder is set a second
        // time so that the view shows the colour spans added after the first setText.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setText(spban);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("服务协议和隐私政策")
                .setView(msg)
                .setNegativeButton("拒绝并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This activity does not finish itself here.
                        LauncherFactory.getInstance().getAppMainLauncher().launchLoginActivity(ClientLaunchActivity.this);
                    }
                }).create();
        // With both cancel options off, back and outside taps do nothing, so only the two buttons
        // close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
