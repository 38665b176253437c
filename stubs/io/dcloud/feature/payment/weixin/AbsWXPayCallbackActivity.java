/*
 * Plain stand-in for the app runtime's AbsWXPayCallbackActivity, which no registry serves.
 * A payment reply is handled as a share or login reply is: the OpenSDK decodes it into a
 * PayResp and AbsWXCallbackActivity.handler gets exactly what WeChat sent.
 */
package io.dcloud.feature.payment.weixin;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
