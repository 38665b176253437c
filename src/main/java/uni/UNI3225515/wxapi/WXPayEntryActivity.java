/*
 * Empty subclass, so all payment callback handling comes from the inherited base activity.
 */
package uni.UNI3225515.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {


}
