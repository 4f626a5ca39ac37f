/*
 * Wraps the WeChat SDK for two outbound calls: sharing a web page link to a chat or to the
 * timeline, and starting a payment from either separate fields or a server JSON reply. Each call
 * creates a fresh IWXAPI, registers the app id, fills a request object and hands it to sendReq.
 * Problems are shown to the user as toasts instead of being thrown. A static listener list lets
 * other code subscribe to a result code, and dispatchResult passes that code to every registered
 * listener.
 */
package cn.garmevio.BabyCamera.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import cn.garmevio.PageShare.ShareCore;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendAndPayWXAPI {
    /**
     * Receives the integer passed to dispatchResult unchanged; what the value means is set by
     * whoever calls dispatchResult.
     */
    public interface WXCallListener{
        void onCallFinish(int resultCode);
    }

    /**
     * Shared by every caller and not synchronized; duplicates are allowed, so a listener added
     * twice is notified twice.
     */
    private static ArrayList<WXCallListener> sWXCallListeners = new ArrayList<>();

    /**
     * Returns true only when the request was handed to WeChat. It returns false for a null
     * context, a null or empty url, WeChat not installed, an unsupported API level, or a timeline
     * share on a client below the required API level.
     */
    public static boolean sendUrlToWeiXin(Context context, String url, String title, String description, Bitmap iconBitmap, boolean isSession) {
        if (context == null || url == null || url.length() <= 0) {
            return false;
        }
        IWXAPI mApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(context, "还没有安装微信，需要安装后才能分享", Toast.LENGTH_LONG).show();
            return false;
        }
        if (mApi.isWXAppSupportAPI()) {
            //if version not support
            if(!isSession && mApi.getWXAppSupportAPI() < 553779201){
                Toast.makeText(context, "朋友圈功能在微信4.2以上版本才能使用，请升级你的微信版本。", Toast.LENGTH_LONG).show();
                return false;
            }
            WXWebpageObject imgObj = new WXWebpageObject();
            imgObj.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(imgObj);
            msg.mediaObject = imgObj;

            // Null title and description become empty strings, so the message never carries null
            // text fields.
            if (title == null) {
                msg.title = "";
            } else {
                msg.title = title;
            }
            if (description == null) {
                msg.description = "";
            } else {
                msg.description = description;
            }
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                int w = iconBitmap.getWidth();
                int h = iconBitmap.getHeight();
                Bitmap qrThumb = null;
                // Thumbnails are capped at 150 pixels wide and keep their aspect ratio: a 600x400
                // bitmap gives R = 0.25 and a 150x100 thumbnail, while bitmaps 150 wide or
                // narrower are passed through unscaled.
                if (w > 150) {
                    float R = 150f / w;
                    Matrix m = new Matrix();
                    m.setScale(R, R);

                    qrThumb = Bitmap.createBitmap(iconBitmap, 0, 0, w, h, m, true);
                } else {
                    // Encodes a mutable ARGB_8888 copy, so the caller's own bitmap is never the
                    // one handed to bmpToByteArray.
                    qrThumb = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                msg.thumbData = ShareCore.bmpToByteArray(qrThumb, false);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareCore.buildTransaction("webpage");
            req.message = msg;
            req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline; // WXSceneSession 是发送到会话，WXSceneTimeline 是发送到朋友圈
            mApi.registerApp("YOUR_WX_APP_ID");
            return mApi.sendReq(req);
        } else {
            Toast.makeText(context, "该功能在微信4.0以上版本才能使用，请升级你的微信版本。", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Only partnerId, prepayId and sign are checked for content; nonceStr, timeStamp and
     * packageValue are passed through as given. The caller gets no return value; the payment
     * result arrives later through WXPayEntryActivity.
     */
    public static void WXPay(Context context, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WXPAY_APP_ID");
        msgApi.registerApp("YOUR_WXPAY_APP_ID");
        try {
            if (partnerId != null && partnerId.length() > 0 && prepayId != null && prepayId.length() > 0
                    && sign != null && sign.length() > 0) {
                PayReq req = new PayReq();
                req.appId = "YOUR_WXPAY_APP_ID";
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.packageValue = packageValue;
                req.sign = sign;
                req.extData = "app data"; // optional
                Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();

                // 在支付之前，如果应用没有注册到微信，应该先调用 IWXMsg.registerApp 将应用注册到微信
                msgApi.sendReq(req);
            } else {
                Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from building or sending the request is logged and shown as a toast,
            // never rethrown.
            Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
            Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a server reply whose retcode is 0 on success, carrying prepayid, noncestr,
     * timestamp, package and sign strings; the partner id comes from a constant, not from the
     * JSON.
     */
    public static void WXPay(Context context, JSONObject json) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WXPAY_APP_ID");
        msgApi.registerApp("YOUR_WXPAY_APP_ID");
        try {
            if (json != null && json.getInt("retcode") == 0) {
                PayReq req = new PayReq();
                req.appId = "YOUR_WXPAY_APP_ID";
                req.partnerId = "YOUR_WXPAY_PARTNER_ID";
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();

                // 在支付之前，如果应用没有注册到微信，应该先调用 IWXMsg.registerApp 将应用注册到微信
                msgApi.sendReq(req);
            } else {
                // A non-zero retcode shows retmsg; a missing key throws JSONException, which ends
                // up in the catch below.
                Log.d("PAY_GET_TOKEN", "返回错误" + json.getString("retmsg"));
                Toast.makeText(context, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
            Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls each non-null listener in insertion order with the same code. Listeners must not add
     * or remove listeners inside onCallFinish, because the list is iterated directly.
     */
    public static void dispatchResult(int ret){
        if(sWXCallListeners.size() > 0){
            for(WXCallListener l : sWXCallListeners){
                if(l != null){
                    l.onCallFinish(ret);
                }
            }
        }
    }

    public static void addListener(WXCallListener l){
        sWXCallListeners.add(l);
    }

    /**
     * Removes every entry that is the same object as l. Stepping i back after a removal stops the
     * element shifted into that slot from being skipped; for example, [a, a, b] with l = a leaves
     * [b].
     */
    public static void removeListener(WXCallListener l){
        if(sWXCallListeners.size() > 0){
            for(int i = 0; i < sWXCallListeners.size(); i++){
                if(l == sWXCallListeners.get(i)){
                    sWXCallListeners.remove(i);
                    i--;
                }
            }
        }
    }
}
