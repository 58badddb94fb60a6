/*
 * Receives the result of a WeChat Pay request and republishes it on the app's event bus. Each
 * launch or relaunch passes its intent to the WeChat API, which calls back onResp. A pay response
 * becomes an Event named "lib_3rd_wxpay_result" carrying "0" for success, "-2" for user cancel and
 * "-1" for anything else, and the activity then finishes; requests from WeChat are ignored.
 */
package com.alnenex.androidapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import indi.liyi.bullet.utils.util.Event;
import indi.liyi.bullet.utils.util.EventBusUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mWxApi;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without replacing the stored intent, getIntent() would still return the first launch's
        // intent and the new pay result would be missed.
        setIntent(intent);
        mWxApi.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other command type are dropped and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					EventBusUtil.post(new Event("lib_3rd_wxpay_result", "-2"));
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					EventBusUtil.post(new Event("lib_3rd_wxpay_result", "-1"));
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					EventBusUtil.post(new Event("lib_3rd_wxpay_result", "0"));
					finish();
					break;
				default:
					EventBusUtil.post(new Event("lib_3rd_wxpay_result", "-1"));
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}
}
