/*
 * Robolectric tests that act as WeChat returning a login, share or pay response to the app's entry
 * activities. Each test checks that the activity relays the result as one broadcast limited to
 * this package, then finishes. fromWeChat builds the launch intent through the SDK's own sender
 * and reads it back from the shadow application. relayed checks that exactly one broadcast went
 * out and returns it. The last test checks the protection level of the push permission.
 */
package com.i68527761.iou.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Bundle;

import com.i68527761.iou.Manifest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Sends the response as WeChat does; returns the intent that starts the activity.
    private Intent fromWeChat(Class<?> activity, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.content = "response";
        args.bundle = new Bundle();
        // Writes the response fields into the bundle, which travels as extras of the launch
        // intent.
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(app, args);
        // The shadow application records the activity start instead of performing it, so the
        // intent is read back here and passed to buildActivity.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent relayed(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast is expected, so a missing or duplicated relay fails.
        assertEquals(1, sent.size());
        // The action is the package name plus a suffix, for example the package name followed by
        // ".weixinshare".
        assertEquals(app.getPackageName() + action, sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        return sent.get(0);
    }

    @Test
    public void loginResponseIsRelayedWithItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(WXEntryActivity.class, resp)).setup().get().isFinishing());

        Intent relayed = relayed(".weixinshare");
        // The default of 1 differs from ERR_OK (0), so a missing extra cannot pass.
        assertEquals(BaseResp.ErrCode.ERR_OK, relayed.getIntExtra("errCode", 1));
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, relayed.getIntExtra("type", 0));
        assertEquals("auth-code", relayed.getStringExtra("code"));
    }

    @Test
    public void shareResponseToRunningActivityIsRelayedWithoutCode() {
        // The activity is first started with a plain intent, so the response arrives through
        // newIntent, the path for an instance that is already running.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(
                WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup();

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        controller.newIntent(fromWeChat(WXEntryActivity.class, resp));

        Intent relayed = relayed(".weixinshare");
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, relayed.getIntExtra("errCode", 0));
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, relayed.getIntExtra("type", 0));
        assertEquals("cancelled", relayed.getStringExtra("msg"));
        // Only login responses carry a code, so a share relay must not include one.
        assertFalse(relayed.hasExtra("code"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void payResultIsRelayed() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, resp)).setup().get().isFinishing());
        // The default of 0 differs from ERR_COMM, so a missing extra fails.
        assertEquals(BaseResp.ErrCode.ERR_COMM, relayed(".weixinpay").getIntExtra("errCode", 0));
    }

    @Test
    public void pushPermissionIsDeclaredAtSignatureLevel() throws Exception {
        PermissionInfo info = app.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
        // With signature protection, only apps signed with the same certificate can be granted
        // this permission.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
    }
}
