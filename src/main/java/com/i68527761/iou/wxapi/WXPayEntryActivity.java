/*
 * Receives WeChat payment callbacks and relays only the error code as a broadcast limited to this
 * app, with action "<package>.weixinpay". Both onCreate and onNewIntent pass their intent to the
 * WeChat API, which then calls onResp. The activity finishes after each response.
 */
package com.i68527761.iou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appId = Util.getAppId(getApplicationContext());
        // This two-argument factory call leaves the SDK's signature check at its default.
        mWxApi = WXAPIFactory.createWXAPI(this, appId);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Code and message are logged at error level for every result, successful ones included.
        Log.e("wxPay",String.valueOf(baseResp.errCode));
        Log.e("wxPay",String.valueOf(baseResp.errStr));
        Intent intent = new Intent();
        intent.putExtra("errCode", baseResp.errCode);
        intent.setAction(getPackageName()+".weixinpay");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // Finishing right after the broadcast means every payment result closes this activity.
        finish();
    }
}
