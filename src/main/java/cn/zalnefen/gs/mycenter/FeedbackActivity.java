/*
 * Collects free-text feedback and sends it to the server with the stored user id. The submit
 * button rejects an empty field with a toast; otherwise saveFeedbackMessage builds
 * SuggestionAddParams, shows a blocking progress dialog and calls SuggestionModel. The
 * progressDialog field is shared with the request callbacks, and both of them dismiss it. The page
 * closes only when the submission succeeds.
 */
package cn.zalnefen.gs.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.SuggestionModel;
import cn.zalnefen.data.model.params.SuggestionAddParams;
import cn.zalnefen.gs.R;

import okhttp3.ResponseBody;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseToolbarActivity {

    private EditText feedbackMessage;
    /**
     * Holds the dialog for the current request so that the success and failure callbacks can
     * dismiss it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setToolBar("意见反馈");

        feedbackMessage = (EditText) findViewById(R.id.feedbackMessage);

        findViewById(R.id.submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty tests the untrimmed text, so input made only of spaces passes here and
                // is sent as an empty string after the trim in saveFeedbackMessage.
                if(TextUtils.isEmpty(feedbackMessage.getText().toString())){
                    ToastUtil.setToast("反馈意见为空，请完善后提交");
                    return;
                }else {
                    // 提交反馈意见
                    saveFeedbackMessage();
                }

            }
        });
    }

    private void saveFeedbackMessage() {
        // The stored id defaults to -1; when it is zero or negative nothing is sent, no dialog
        // appears and the user gets no message.
        int userid= (int) SpUtils.get("userid",-1);
        if (userid>0){
            SuggestionAddParams params=new SuggestionAddParams();
            params.setUser_id(userid);
            // This check always passes, because the click handler has already rejected empty text;
            // the content is stored trimmed.
            if (!TextUtils.isEmpty(feedbackMessage.getText().toString()))
                params.setContent(feedbackMessage.getText().toString().trim());
            progressDialog= ProgressDialog.show(FeedbackActivity.this,null,"加载中......");
            //提交数据
            SuggestionModel suggestionModel=new SuggestionModel();
            suggestionModel.suggestionAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody data) {
                    progressDialog.dismiss();
                    // On success the page closes without a message; on failure it stays open and
                    // shows the server message as a toast, so the user can submit again.
                    finish();
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }
    }
}
