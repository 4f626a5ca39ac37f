/*
 * Talks to the Facebook Graph API using the OAuth implicit flow. The authorize URL asks for
 * response_type=token, DecodeUrl reads the fragment after '#', and SetCallbackParams stores the
 * token and expiry directly, with no exchange step. GetUserInfo has to succeed before SendMsg,
 * because it records userId and SendMsg builds its feed or photos path from that id. Graph errors
 * arrive as an "error" object, and its code is mapped by GetBlogState into LAST_ERROR.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.garmevio.tianutils.NetCore;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class  FacebookBlog extends BaseBlog{

    private static final String TAG = "FacebookBlog";

    /**
     * Set by GetUserInfo or setUserId; SendMsg puts it in the request path.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public final static String CONSUMER_KEY = BlogConfig.FACEBOOK_CONSUMER_KEY;

    public final static String CONSUMER_SECRECT = BlogConfig.FACEBOOK_CONSUMER_SECRET;

    public final static String CONSUMER_CALLBACK = BlogConfig.FACEBOOK_CALLBACK_URL;

    public FacebookBlog(Context context) {
        super(context);
        // Type tag 32, copied into each UserInfo built here.
        m_blogType = 32;
    }

    @Override
    public String GetAuthorizeUrl() {
        // response_type=token makes the token come back in the URL fragment. publish_actions is
        // the permission requested for the posts SendMsg makes.
        String authorizeUrl = "https://www.facebook.com/dialog/oauth?client_id=" +
                URLDecoder.decode(CONSUMER_KEY) + "&redirect_uri=" + CONSUMER_CALLBACK + "&response_type=token&scope=publish_actions";

        Log.i(TAG, "authorize:" + authorizeUrl);

        return authorizeUrl;
    }


    public static Bundle DecodeUrl(String s_url){
        Bundle url_param = null;
        Log.i(TAG, "decode url:" + s_url);
        if(s_url != null && s_url.startsWith(CONSUMER_CALLBACK)){
            // The token sits in the fragment, so the split is on '#'. For example,
            // "<callback>#access_token=x&expires_in=60" makes params[1] the
            // "access_token=x&expires_in=60" part.
            String[] params = s_url.split("#");
            if(params.length >= 2){
                url_param = BaseBlog.DecodeParams(params[1]);
            }
        }

        return url_param;
    }

    @Override
    public boolean SetCallbackParams(Bundle bundle) {
        boolean ret = false;
        if(bundle != null) {

            // Both keys are read even if absent, and validity is then judged by the token alone.
            SetAccessToken(bundle.getString("access_token"));
            SetExpiresIn(bundle.getString("expires_in"));
        }

        // This runs even when the bundle is null, so a token already held still gives true.
        if (m_accessToken != null && !m_accessToken.equals("")) {
            ret = true;
        } else {
            m_accessToken = null;
        }

        return ret;
    }

    @Override
    public UserInfo GetUserInfo() {
        UserInfo userInfo = null;

        String url = "https://graph.facebook.com/me?access_token=" + GetAccessToken();

        NetCore.NetMsg netMsg = m_net.HttpGet(url);

        String userInf = netMsg.m_msg;

        Log.i(TAG, "userInf:" + userInf);

        // An empty body sets 16386 without any parsing.
        if (userInf == null || userInf.equals("")) {
            LAST_ERROR = 16386;
            return userInfo;
        }

        try {

            JSONObject obj = (JSONObject) new JSONTokener(userInf).nextValue();
            if (obj.has("error")) {

                // The Graph error code is nested under error.code.
                int code = obj.getJSONObject("error").getInt("code");
                LAST_ERROR = GetBlogState(code);
                return null;

            } else {

                userInfo = new UserInfo();

                userInfo.m_blogType = m_blogType;
                userInfo.m_id = obj.getString("id");
                // Records the id that SendMsg needs.
                setUserId(obj.getString("id"));
                userInfo.m_name = obj.getString("name");
                userInfo.m_nickname = obj.getString("username");
                userInfo.m_headUrl = obj.getString("link");

            }

        } catch (Throwable ex) {
            Log.e(TAG, "JsonException", ex);
            userInfo = null;
        }

        if (userInfo == null) {
            LAST_ERROR = 16386;
        }

        return userInfo;

    }

    @Override
    public String SendMsg(String data, String imgPath, Float longitude, Float latitude) {


        String msg = "https://graph.facebook.com/" + userId + "/feed";

        String content = data;

        if (content == null)
            content = "facebook";

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        // The token goes in a form field here, not in a header.
        params.add(new BasicNameValuePair("access_token", URLDecoder.decode(GetAccessToken())));
        params.add(new BasicNameValuePair("message", content));

        // Coordinates are added only when both are present.
        if (longitude != null && latitude != null) {
            params.add(new BasicNameValuePair("latitude", latitude.toString()));
            params.add(new BasicNameValuePair("longitude", longitude.toString()));

        }

        List<NetCore.FormData> list = new ArrayList<>();

        // A picture is uploaded as the "source" file of a photo post.
        if (imgPath != null) {

            // With an image, the target switches from /feed to /photos, and the message travels
            // alongside the "source" file part.
            msg = "https://graph.facebook.com/" + userId + "/photos";
            NetCore.FormData source = new NetCore.FormData();
            source.m_name = "source";
            source.m_filename = NetCore.GetSubFileName(imgPath);
            source.m_mimeType = "image/jpeg";
            source.m_data = imgPath;
            list.add(source);

        }

        String sendResult = null;

        // Uses a fresh NetCore built from m_context rather than m_net, which is why a null
        // response is checked.
        NetCore.NetMsg response = new NetCore(m_context).HttpPost(msg, params, list);

        if (response == null) {
            LAST_ERROR = 16386;
            return sendResult;
        }

        String sendMsg = response.m_msg;

        // The result defaults to the raw body. Only an "error" object turns it into null. A body
        // that fails to parse is returned as is, and an empty body returns "".
        sendResult = sendMsg;

        try {

            if (sendMsg != null && !sendMsg.equals("")) {

                JSONObject obj = (JSONObject) new JSONTokener(sendMsg).nextValue();

                if (obj.has("error")) {

                    int code = obj.getJSONObject("error").getInt("code");
                    LAST_ERROR = GetBlogState(code);
                    sendResult = null;
                }

            }


        } catch (Throwable ex) {
            Log.e(TAG, "JsonException: ", ex);
        }

        return sendResult;

    }

    @Override
    public IdolInfos GetIdolList(int startIndex, int count) {

        IdolInfos idolInfos = null;

        // Paging goes to the server as limit=count and offset=startIndex. m_currentIndex and
        // m_total are left unset.
        String url = "https://graph.facebook.com/me/friends?fields=id,first_name,name,username,picture&limit=" + count + "&offset=" + startIndex + "&access_token=" + GetAccessToken();

        NetCore.NetMsg response = new NetCore(m_context).HttpGet(url);

        String friendsInfo = response.m_msg;

        Log.i(TAG, "friednsInfo:" + friendsInfo);

        // An empty body returns null without touching LAST_ERROR.
        if (friendsInfo == null || friendsInfo.equals("")) {
            return idolInfos;
        }

        try {

            JSONObject obj = (JSONObject) new JSONTokener(friendsInfo).nextValue();
            if (obj.has("error")) {

                int code = obj.getJSONObject("error").getInt("code");
                LAST_ERROR = GetBlogState(code);

            } else {

                idolInfos = new IdolInfos();
                idolInfos.m_infos = new ArrayList<UserInfo>();
                JSONArray friendsList = obj.getJSONArray("data");

                for (int i = 0; i < friendsList.length(); i++) {
                    UserInfo userInfo = new UserInfo();
                    JSONObject userInfoObject = (JSONObject) friendsList.get(i);
                    userInfo.m_id = userInfoObject.getString("id");
                    userInfo.m_name = userInfoObject.getString("name");
                    userInfo.m_nickname = userInfoObject.getString("username");
                    // The avatar URL is read from picture.data.url.
                    JSONObject pictureObject = userInfoObject.getJSONObject("picture");
                    JSONObject dataObject = pictureObject.getJSONObject("data");
                    userInfo.m_headUrl = dataObject.getString("url");
                    userInfo.m_blogType = m_blogType;
                    idolInfos.m_infos.add(userInfo);

                    Log.i(TAG, "id:" + userInfo.m_id + "name:" + userInfo.m_name + "nickName:" + userInfo.m_nickname + "headUrl" + userInfo.m_headUrl);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "JsonObject", e);
            // Any missing field throws and discards the whole list, so null is returned without
            // setting LAST_ERROR.
            idolInfos = null;
        }


        return idolInfos;
    }

    //将回调状态码转换成统一error
    protected int GetBlogState(int state)
    {
        // Maps Graph error codes to shared codes, and unlisted codes stay 16386. For example, 190
        // or 21314 gives 20488, and 2500 gives 16385.
        int e = 16386;
        switch(state)
        {

            case 2500:
            {
                e = 16385;
            }break;
            case 506:
            {
                e = 20489;
            }break;
            case 190:
            case 21314:
            case 21315:
            case 21317:
            case 21332:
            {
                e = 20488;
            }break;
        }
        return e;
    }

}
