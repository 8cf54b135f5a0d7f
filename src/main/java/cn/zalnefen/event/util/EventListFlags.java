/*
 * Int codes for event lists: the my_ group filters by state, from all (-1) through finished (2);
 * the other group picks a list type. Values in the two groups overlap.
 */
package cn.zalnefen.event.util;

public class EventListFlags<应急> {
    public static final int my_all = -1;//全部事件信息
    public static final int my_todo = 0;//待处理事件信息
    public static final int my_doing = 1;//处理中事件信息
    public static final int my_over = 2;//已结束的事件信息
    public static final int dai_ban=0;// 待办
    public static final int ji_lu=1;   // 己办
    public static final int chao_song=2;// 抄送
    public static final int pai_fa=3;
    public static final int jin_ji=4;// 紧急
}
