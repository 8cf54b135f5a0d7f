/*
 * Vertical text ticker built on a ViewFlipper. The constructors inflate the layout and set the
 * slide animations; setTextArraysAndClickListener then adds one single-line TextView per string
 * and starts a Timer. Every 10 seconds the Timer thread sends message 1 to a Handler, which
 * advances the flipper and updates an "index/total" page label. Tapping a line reports its index
 * and text to the OnItemClickListener. releaseResources cancels the Timer and clears the views; a
 * cancelled java.util.Timer cannot schedule again, so the view cannot be restarted afterwards.
 */
package cn.zalnefen.client.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalnefen.client.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义跑马灯:向上漂浮上去的 TextView
 */
public class MarqueeTextView extends LinearLayout {

    private Context mContext;

    private View marqueeTextView;
    private ViewFlipper viewFlipper;
    private TextView page;
    private String[] textArrays;
    OnItemClickListener onClickListener;
    public MarqueeTextView(Context context) {
        super(context);
        this.mContext = context;
        initBasicView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initBasicView();

    }

    /**
     * Call this after construction. It stores the strings and the listener, then rebuilds the
     * children and schedules the ticks.
     */
    public void setTextArraysAndClickListener(String[] textArrays, OnItemClickListener onClickListener) {
        this.textArrays = textArrays;
        this.onClickListener=onClickListener;
        initMarqueeTextView();
    }

    //初始化最基本的View
    public void initBasicView() {
        marqueeTextView = LayoutInflater.from(mContext).inflate(R.layout.item_marquee_text_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(marqueeTextView, params);
        page=(TextView)(marqueeTextView.findViewById(R.id.page));
        viewFlipper = (ViewFlipper) (marqueeTextView.findViewById(R.id.viewFlipper));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom1));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top));
    }

    //遍历循环显示数据
    public void initMarqueeTextView() {
        // An empty array leaves the existing children and the timer unchanged.
        if (textArrays.length == 0)
            return;
        // Removes the previous children first, so a second call replaces the rows instead of
        // adding to them.
        viewFlipper.removeAllViews();
        for (int i = 0; i < textArrays.length; i++) {
            TextView mTextView = new TextView(mContext);
            mTextView.setTextSize(16);
            mTextView.setMaxLines(1);
            mTextView.setTextColor(getResources().getColor(R.color.defaultColor));
            mTextView.setText(textArrays[i]);
            // The anonymous listener can only capture effectively final locals, so the loop index
            // is copied here. Each child then reports its own zero-based index.
            final int finalI = i;
            mTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClickItem(finalI,textArrays[finalI]);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewFlipper.addView(mTextView, params);
        }

        // The first tick comes after 10000 ms and then every 10000 ms, on the Timer's background
        // thread. That is why it sends a Message instead of changing views directly.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.e(">>>>>","gongggao");
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 10000, 10000);
    }
    Timer timer = new Timer();
    /**
     * One-based number of the item on screen. It starts at 1 because the first child is visible
     * before any tick.
     */
    int index=1;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The null check covers releaseResources, which sets viewFlipper to null while a
            // message may still be delivered.
            if (msg.what==1 && viewFlipper != null){
                viewFlipper.showNext();
                index++;
                // With 3 strings, index goes 2, 3, then 4, which is reset to 1. This matches
                // showNext wrapping from the last child back to the first.
                if (index>textArrays.length){
                    index=1;
                }
                page.setText(index+"/"+textArrays.length);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 释放资源
     */
    public void releaseResources() {
        // This stops the timer, drops pending ticks, stops flipping and drops the children.
        timer.cancel();
        // Cancelling the timer does not remove ticks already queued, so this drops them.
        handler.removeMessages(1);
        if (marqueeTextView != null) {
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                viewFlipper = null;
            }

            marqueeTextView = null;
        }
    }


    /**
     * Receives the zero-based position and the text of the tapped line.
     */
    public interface OnItemClickListener {
        void onClickItem(int item,String str);
    }

}
