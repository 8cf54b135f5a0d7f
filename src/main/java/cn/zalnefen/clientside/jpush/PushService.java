/*
 * Declares the push library's JCommonService as a subclass, adding no behavior.
 */
package cn.zalnefen.clientside.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
