/*
 * Shows an UpFragment built from the launching intent's "type" extra inside the container layout,
 * and gives the toolbar an action that opens UpNoteComActivity for a stored user id.
 */
package cn.zalnefen.client.reportmerge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.info.R;

public class BaobaoActivity extends BaseTitlebarActivity {

    FrameLayout container;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobao);
        container = (FrameLayout) findViewById(R.id.container);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        setToolBar("企业上报","上报记录",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored key depends on the type extra: a type containing "包保" reads
                // "bbAppUserId", and any other type reads "qyAppUserId"; -1 is passed when nothing
                // is stored under that key.
                Intent intent = new Intent(BaobaoActivity.this, UpNoteComActivity.class)
                        .putExtra("userid",(int)SpUtils.get( getIntent().getStringExtra("type").contains("包保")?"bbAppUserId": "qyAppUserId",-1));
                startActivity(intent);
            }
        });
        transaction.replace(R.id.container,new UpFragment( getIntent().getStringExtra("type")));
        // Commits even after the activity's state has been saved, so the fragment change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();

    }

}
