package cn.zalnefen.data.model.bean;

/**
 * Reply of rtc/join; no field of it is read.
 */
public class RtcReturnBean {
}
