/*
 * Empty subclass, so all callback handling comes from the inherited base activity.
 */
package uni.UNI3225515.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity{
	
    
    
}
