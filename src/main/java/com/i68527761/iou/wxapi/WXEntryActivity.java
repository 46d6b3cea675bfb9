/*
 * Receives WeChat SDK callbacks for this app and relays each response to the rest of the app as a
 * broadcast, then closes. onCreate and onNewIntent both hand the current intent to the WeChat API,
 * which calls back onResp on this activity. The broadcast carries the error code, response type
 * and message, plus the authorization code when the response is a login request. onNewIntent
 * depends on the api field that onCreate sets.
 */
package com.i68527761.iou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appId = Util.getAppId(getApplicationContext());
        // The third argument turns off the SDK's signature check for this API instance.
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest delivery
        // instead of the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    // 发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        String label = "";
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg", resp.errStr);
        // Only authorization responses are SendAuth.Resp, so the cast and the code extra are
        // limited to that type.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        }
        // The action is the package name plus ".weixinshare", for example
        // "com.i68527761.iou.weixinshare", and receivers must register for that exact string.
        intent.setAction(getPackageName() + ".weixinshare");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // The broadcast has already gone out, so this switch only picks a log label; any code not
        // listed falls to the default.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                label = "发送成功";
                Log.v(TAG, label);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                label = "发送取消";
                Log.v(TAG, label);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                label = "发送被拒绝";
                Log.v(TAG, label);
                break;
            default:
                label = "发送返回";
                Log.v(TAG, label);
                break;
        }

        // Runs for every response, so this activity never stays on screen after a callback.
        finish();
    }
}
