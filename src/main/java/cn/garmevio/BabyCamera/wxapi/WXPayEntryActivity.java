/*
 * Receives WeChat's callback after a payment. The SDK routes the launching intent, or a later one,
 * to onResp. onResp logs the response fields, then for a payment-type response maps the error code
 * to succeed, cancel or failed, broadcasts it under the pocoprint.wxpay action and closes the
 * activity.
 */
package cn.garmevio.BabyCamera.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.garmevio.BabyCamera.PLog;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PLog.out2(TAG,"支付返回调起");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WXPAY_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the callback being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		PLog.out2(TAG,"支付返回调起1");
	}

	@Override
	public void onResp(BaseResp resp) {
		PLog.out2(TAG, "onPayFinish, errCode = " + resp.errCode);
		PLog.out2(TAG,"支付返回1:" + resp.errStr);
		PLog.out2(TAG,"支付返回2:" + resp.openId);
		PLog.out2(TAG,"支付返回3:" + resp.transaction);
		PLog.out2(TAG,"支付返回4:" + resp.getType());
		PLog.out2(TAG,"支付返回5:" + resp.checkArgs());
		//ConstantsAPI.COMMAND_PAY_BY_WX
		if(resp.getType() == 5){
			String ret = "";
			// Any code other than 0 or -2 counts as a failure; for example, errCode -1 broadcasts
			// failed.
			switch( resp.errCode ) {
				case 0:     //正确返回
					ret = "succeed";
					break;
				case -2:  //用户取消
					ret = "cancel";
					break;
				default:
					ret = "failed";
					break;
			}

			Intent it = new Intent();
			it.setAction("pocoprint.wxpay");
			Bundle bundle = new Bundle();
			bundle.putString("result", ret);
			it.putExtras(bundle);
			sendBroadcast(it);

			// Only payment responses close the activity; other response types leave it open.
			finish();
		}
	}
}
