/*
 * Robolectric tests that play WeChat's part. Each test builds an OpenSDK reply or request and has
 * WeChatApp send it to one of the app's wxapi activities. It then takes the started intent off the
 * shadow application and launches whatever activity the manifest resolves it to. A recording
 * handler is installed on the static AbsWXCallbackActivity.handler before each test, so assertions
 * read what the activity passed on, in arrival order. The tests check that login, shared-message
 * and payment messages arrive intact, that tampered or untokened intents pass nothing on, and that
 * the activity closes every time.
 */
package uni.UNI3225515.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.share.mm.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.UNI3225515.BuildConfig;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    /**
     * Filled by the handler from setUp. JUnit makes a new instance for each test method, so every
     * test starts with an empty list, and index 0 is the first message passed on.
     */
    private final List<Object> handed = new ArrayList<>();

    @Before
    public void setUp() {
        // The field is static and read by every callback activity, so activities built in start()
        // report into this test instance's list.
        AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                handed.add(req);
            }

            @Override
            public void onResp(BaseResp resp) {
                handed.add(resp);
            }
        };
    }

    @After
    public void tearDown() {
        // The static handler outlives the test instance, so it is cleared to stop a later run from
        // writing into a finished test's list.
        AbsWXCallbackActivity.handler = null;
    }

    private static Intent received() {
        // Removes and returns the oldest intent recorded as started, so each send is read exactly
        // once; it gives null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the intent resolves to, as Android does. */
    private static Activity start(Intent intent) throws Exception {
        // Resolving through the package manager, rather than instantiating the component class
        // directly, makes a test fail when the wxapi activity is not declared in the manifest.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("not declared in the manifest: " + intent.getComponent(), info);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the intent has already been handled and the
        // activity has asked to close by the time this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void loginReplyReachesHandlerAndActivityCloses() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        resp.state = "state-1";
        // The send result is asserted so that a failed send is reported here, rather than as a
        // null intent inside start().
        assertTrue(WeChatApp.sendResp(RuntimeEnvironment.getApplication(), BuildConfig.APPLICATION_ID, "WXEntryActivity", resp));

        Activity activity = start(received());

        assertTrue(activity instanceof WXEntryActivity);
        // The cast throws if anything other than a login reply was passed on first.
        SendAuth.Resp got = (SendAuth.Resp) handed.get(0);
        assertEquals("code-1", got.code);
        assertEquals("state-1", got.state);
        // The activity must close itself after a single message, because it exists only to deliver
        // it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedMessageOpeningTheAppReachesHandler() throws Exception {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "ext-1";
        // The send result is not checked here; a failed send surfaces when received() yields null.
        WeChatApp.sendReq(RuntimeEnvironment.getApplication(), BuildConfig.APPLICATION_ID, "WXEntryActivity", req);

        start(received());

        assertEquals("ext-1", ((ShowMessageFromWX.Req) handed.get(0)).message.messageExt);
    }

    @Test
    public void intentNotFromWeChatHandsNothingOnAndActivityCloses() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        WeChatApp.sendResp(RuntimeEnvironment.getApplication(), BuildConfig.APPLICATION_ID, "WXEntryActivity", resp);
        Intent sent = received();
        // Both copies start from the genuine intent and each spoils one thing: the first gets a
        // checksum that no longer matches the content, the second has the WeChat token extra
        // replaced with null.
        Intent forged = new Intent(sent).putExtra("_mmessage_checksum", new byte[] {1, 2, 3});
        Intent untokened = new Intent(sent).putExtra("wx_token_key", (String) null);

        // Neither spoiled intent may reach the handler, yet both activities still have to close.
        Activity first = start(forged);
        Activity second = start(untokened);

        assertTrue(handed.isEmpty());
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void paymentReplyReachesHandlerAndActivityCloses() throws Exception {
        PayResp resp = new PayResp();
        // A nonzero cancel code shows that unsuccessful payment replies are passed on unchanged
        // rather than dropped.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay-1";
        resp.extData = "order-1";
        WeChatApp.sendResp(RuntimeEnvironment.getApplication(), BuildConfig.APPLICATION_ID, "WXPayEntryActivity", resp);

        Activity activity = start(received());

        // Payment replies target WXPayEntryActivity, not the login and share activity.
        assertTrue(activity instanceof WXPayEntryActivity);
        PayResp got = (PayResp) handed.get(0);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, got.errCode);
        assertEquals("prepay-1", got.prepayId);
        assertEquals("order-1", got.extData);
        assertTrue(activity.isFinishing());
    }
}
