/*
 * Shows a list of SectionRecodeBean records as cards, each with text fields and a QR code built
 * off the main thread from the record's ID number. The adapter keeps the list it was given and
 * changes it in place through clean, setData and addData. Each of these is followed by a full
 * refresh. Binding sets the text at once, clears the image and starts a thread that encodes the QR
 * bitmap. The bitmap is posted back through a Handler, and the image's tag drops any result that
 * arrives after the view was rebound to another record.
 */
package cn.zalnefen.client.yiqing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.SectionRecodeBean;

import java.util.List;

public class RecodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<SectionRecodeBean> beanList;
    /**
     * Picks the header text: 1 gives the first heading and any other value gives the second.
     */
    int type;
    /**
     * The list is stored, not copied, so clean, setData and addData also change the caller's list.
     */
    public RecodeAdapter(Activity activity,int type,List<SectionRecodeBean> beanList) {
        this.activity = activity;
        this.beanList = beanList;
        this.type = type;
    }
    public void clean(){
        beanList.clear();
        notifyDataSetChanged();
    }
    public void setData(List<SectionRecodeBean> list){
        beanList.clear();
        beanList.addAll(list);
        notifyDataSetChanged();
    }
    public void addData(List<SectionRecodeBean> list){
        beanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 这里加载布局
     *
     */

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yiqing,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates Holder instances.
        final  Holder holder1 = (Holder)holder;
        final SectionRecodeBean recodeBean = beanList.get(position);
        holder1.head.setText(type==1?"沂南县全员核酸检测预约码":"沂南县返沂人员报备码");
        holder1.name.setText("姓名："+recodeBean.getName());
        holder1.infomation.setText("证件号码："+"\n"+recodeBean.getIdNo());
        holder1.time.setText("创建时间："+"\n"+recodeBean.getCreateTime());
        holder1.number.setText("待核酸检测次数："+recodeBean.getUnHsCount());
        // A count of zero shows in green and any other count in orange; the QR code colour in the
        // thread follows the same rule.
        holder1.number.setTextColor(recodeBean.getUnHsCount()==0?activity.getResources().getColor(android.R.color.holo_green_dark):activity.getResources().getColor(android.R.color.holo_orange_dark));
        // The button in the row layout is always hidden in this adapter.
        holder1.yuyue.setVisibility(View.GONE);
        // The tag marks which record this view now shows. Clearing the bitmap stops a recycled
        // view from showing the previous record's code while the new one is built.
        holder1.image.setTag(recodeBean);
        holder1.image.setImageBitmap(null);
       // A Handler made without a Looper argument binds to the calling thread's looper, here the
       // main thread during binding, so handleMessage can touch views.
       final Handler handler =new Handler(){
            @Override
            public void handleMessage(Message message) {
                Bitmap bitmap = (Bitmap) message.obj;
                // This is a reference check: if the holder was rebound to another bean in the
                // meantime, the tag differs and this late bitmap is dropped.
                if (holder1.image.getTag() == recodeBean) {
                    holder1.image.setImageBitmap(bitmap);
                }
            }
        };

        // Each bind starts a new thread, because encoding the QR bitmap blocks until it is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int color = recodeBean.getUnHsCount()==0?activity.getResources().getColor(android.R.color.holo_green_dark):activity.getResources().getColor(android.R.color.holo_orange_dark);
                String tmpStr = recodeBean.getIdNo()+(type==0?"type0":"type1");
                // Only the ID number is encoded, as a 200-pixel code drawn in the colour worked
                // out above.
                final  Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(recodeBean.getIdNo(), 200, color);
                Message message=handler.obtainMessage();
                message.obj=bitmap;
                handler.sendMessage(message);
            }
        }).start();

    }


    @Override
    public int getItemCount() {
    return beanList.size();
}

    /**
     * The item id is the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Looks up each child view once per inflated row so binding does not search the tree again.
     */
    class Holder extends RecyclerView.ViewHolder{



        ImageView image;
        TextView head;
        TextView name;
        TextView infomation;
        TextView  number;
        TextView time;
        Button yuyue;

        public Holder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image);
             head = (TextView)itemView.findViewById(R.id.head);
             name= (TextView)itemView.findViewById(R.id.name);
            infomation = (TextView)itemView.findViewById(R.id.infomation);
             number= (TextView)itemView.findViewById(R.id.number);
             time= (TextView)itemView.findViewById(R.id.time);
            yuyue = (Button)itemView.findViewById(R.id.yuyue);


        }
    }

}
