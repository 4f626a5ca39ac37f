/*
 * Turns a Weibo JSON response into either a status or an error record. The constructor hands the
 * Response to WeiboResponse, then parses its JSON object. An id of 0 marks an error reply. That
 * covers both a missing id and an id of zero, since optLong returns 0 for a missing key. In that
 * case only the error fields are filled; otherwise only text, source and creation time are filled.
 */
package cn.garmevio.common;

import java.util.Date;

import weibo4android.WeiboException;
import weibo4android.WeiboResponse;
import weibo4android.http.Response;
import weibo4android.org.json.JSONException;
import weibo4android.org.json.JSONObject;

public class MyStatus extends WeiboResponse {

	private static final long serialVersionUID = 3287465312578647136L;
	
	public long m_id = 0;
	public String m_text;
	public String m_source;
	public String m_errorCode;
	public String m_request;
	public String m_error;
	public Date m_createdAt;

    public MyStatus(Response res) throws WeiboException {
        super(res);

        JSONObject json = res.asJSONObject();
        constructJson(json);
    }
    
    private void constructJson(JSONObject json) throws WeiboException {

        try {
	        m_id = json.optLong("id");
	        if(m_id == 0)
	        {
	        	// getString throws on a missing key, so an error reply without all three fields
	        	// fails as a whole.
	        	m_errorCode = json.getString("error_code");
	        	m_request = json.getString("request");
	        	m_error = json.getString("error");
	        }
	        else
	        {
	        	m_text = json.getString("text");
	        	m_source = json.getString("source");
	        	m_createdAt = parseDate(json.getString("created_at"), "EEE MMM dd HH:mm:ss z yyyy");
	        }
        } catch (JSONException je) {
            // The raw JSON text is appended to the message so the failing payload can be seen.
            throw new WeiboException(je.getMessage() + ":" + json.toString(), je);
        }

    }

}
