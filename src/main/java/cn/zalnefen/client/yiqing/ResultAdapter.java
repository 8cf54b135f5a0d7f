/*
 * Lists test result records, each row showing sampling time, name, result text and ID number. As
 * in RecodeAdapter, the list passed in is kept and edited in place by clean, setData and addData,
 * each followed by notifyDataSetChanged. The holder records the result view's layout text colours
 * when it is created, so binding can put them back.
 */
package cn.zalnefen.client.yiqing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.XinGuanCheckBean;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    private Activity activity;
    private List<XinGuanCheckBean> mValues;

    public ResultAdapter(Activity activity,List<XinGuanCheckBean> mValues) {
        this.activity = activity;
        this.mValues = mValues;
    }

    public void clean(){
        mValues.clear();
        notifyDataSetChanged();
    }

    public void setData(List<XinGuanCheckBean> list){
        mValues.clear();
        mValues.addAll(list);
        notifyDataSetChanged();
    }
    public void addData(List<XinGuanCheckBean> list){
        mValues.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result,parent,false);
        return  new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        XinGuanCheckBean  bean = mValues.get(position);
        Holder viewholder =(Holder)holder;
        // An empty or null time or name shows as a blank after the label, not as the word null.
        viewholder.time.setText("采样时间："+(TextUtils.isEmpty(bean.getDengjiTime())?"":bean.getDengjiTime()));
        viewholder.name.setText("姓名："+(TextUtils.isEmpty(bean.getName())?"":bean.getName()));
        // Concatenating with "" turns a null result into the text "null" instead of passing null
        // to setText.
        viewholder.infomation.setText(""+bean.getCheckResult());
        // Only this exact result string sets a colour, green. Any other result restores the
        // layout's original text colour.
        if("阴性".equals(bean.getCheckResult())){
            viewholder.infomation.setTextColor(activity.getResources().getColor(android.R.color.holo_green_light));
        }else{
            // The reset is needed because holders are reused: without it, a recycled row that was
            // once green would stay green for any other result.
            viewholder.infomation.setTextColor(viewholder.defaultColors);
        }
        viewholder.number.setText("身份证号："+bean.getIdNo());

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
    class Holder extends RecyclerView.ViewHolder{
        TextView name;
        TextView  infomation;
        /**
         * Read in the constructor before any binding changes the colour, so it holds the layout's
         * own colours.
         */
        ColorStateList defaultColors;
        TextView number;
        TextView time;
        public Holder(@NonNull View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.name);
            infomation = (TextView)itemView.findViewById(R.id.infomation);
            defaultColors = infomation.getTextColors();
            number = (TextView)itemView.findViewById(R.id.number);
            time = (TextView)itemView.findViewById(R.id.time);

        }
    }

}
