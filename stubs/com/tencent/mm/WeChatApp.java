/*
 * Plain stand-in for the WeChat app, which can't be had here. It sends a reply or a request
 * to an app's <package>.wxapi.<activity> as WeChat does, through the OpenSDK's MMessageActV2,
 * with the message's bundle and the WeChat token extra. It sends what its caller gives it.
 */
package com.tencent.mm;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WeChatApp {

    private WeChatApp() {}

    public static boolean sendResp(Context context, String appPackage, String activity, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(context, appPackage, activity, bundle);
    }

    public static boolean sendReq(Context context, String appPackage, String activity, BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return send(context, appPackage, activity, bundle);
    }

    private static boolean send(Context context, String appPackage, String activity, Bundle bundle) {
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.targetClassName = appPackage + ".wxapi." + activity;
        args.bundle = bundle;
        return MMessageActV2.send(context, args);
    }
}
