/*
 * Shows the app's total cache size and clears the cache after the user confirms in a dialog.
 * onCreate fills the size label once from DataCleanManagerUtils. The clear button opens a confirm
 * dialog whose positive action clears all caches, resets the label and shows a success toast.
 */
package cn.zalnefen.gs.mycenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.DataCleanManagerUtils;
import cn.zalnefen.gs.R;

/**
 * 数据缓存页面
 */

public class CleanDataActivity extends BaseToolbarActivity {

    private Button cleaning;
    private TextView cacheNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_data);
        setToolBar("数据缓存");
        cleaning = (Button) findViewById(R.id.cleaning);
        cacheNumber = (TextView) findViewById(R.id.cacheNumber);

        //添加缓存numer
        try {
            // If reading the size throws, the exception is only printed and the label keeps its
            // layout text; the page still opens and the clear button still works.
            cacheNumber.setText(DataCleanManagerUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        cleaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CleanDataActivity.this);
                builder.setTitle("提示：")
                        .setMessage("确定要清空缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DataCleanManagerUtils.clearAllCache(CleanDataActivity.this);
                                // The label is set to a fixed zero string instead of calling
                                // getTotalCacheSize again after clearAllCache returns.
                                cacheNumber.setText("0.0MB");
                                Toast.makeText(CleanDataActivity.this,"清除成功",Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("取消",null);
                        // The cancel button's null listener only closes the dialog, so the cache
                        // and the label stay as they were.
                        builder.create().show();
            }
        });
    }
}
