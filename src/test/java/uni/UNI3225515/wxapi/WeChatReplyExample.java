/*
 * A demonstration run rather than a real test: it plays WeChat, sending a login reply to
 * WXEntryActivity and then a payment reply to WXPayEntryActivity. It prints what a printing
 * handler receives and whether each activity closed. Each send is followed at once by deliver, so
 * getNextStartedActivity always picks up the intent that was just sent. Nothing is asserted, so
 * the run passes even when nothing arrives, and the console output is the only result.
 */
package uni.UNI3225515.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.share.mm.AbsWXCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.UNI3225515.BuildConfig;

/** Plays WeChat's part: sends a login and a payment reply, and prints what the app's runtime got. */
@RunWith(RobolectricTestRunner.class)
public class WeChatReplyExample {

    @Test
    public void run() throws Exception {
        // Only replies print. Requests are ignored, and replies other than login or payment print
        // nothing.
        AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp auth = (SendAuth.Resp) resp;
                    System.out.println("runtime got login reply: errCode=" + auth.errCode + " code=" + auth.code + " state=" + auth.state);
                } else if (resp instanceof PayResp) {
                    PayResp pay = (PayResp) resp;
                    System.out.println("runtime got payment reply: errCode=" + pay.errCode + " prepayId=" + pay.prepayId + " extData=" + pay.extData);
                }
            }
        };
        Application app = RuntimeEnvironment.getApplication();

        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "081abcDEF";
        login.state = "login_state";
        WeChatApp.sendResp(app, BuildConfig.APPLICATION_ID, "WXEntryActivity", login);
        deliver(shadowOf(app).getNextStartedActivity());

        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_OK;
        pay.prepayId = "wx2026121600001";
        pay.extData = "order=42";
        WeChatApp.sendResp(app, BuildConfig.APPLICATION_ID, "WXPayEntryActivity", pay);
        deliver(shadowOf(app).getNextStartedActivity());
    }

    private static void deliver(Intent intent) throws Exception {
        // Unlike the test's start(), this takes the class straight from the intent's component
        // without consulting the manifest.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup() has already run onCreate, so true here means the activity closed itself after
        // handling the reply.
        System.out.println(cls.getSimpleName() + " closed: " + activity.isFinishing());
    }
}
