/*
 * Holds one campaign as plain public fields. ActNetCore.parse fills most of these fields by
 * reflection, using the XML tag name as the field name. Renaming or hiding a field therefore
 * changes which tags the parser accepts.
 */
package cn.garmevio.Business;

import java.util.ArrayList;

/**
 * One campaign as the campaign service lists it. thumb is a local file once ActNetCore has
 * fetched it. The tjUrl* addresses are pinged at each step of the campaign.
 */
public class ActInfo
{
	/**
	 * One field of the sign-up form: the post string's key and the label shown beside it.
	 */
	public static class InputInfo
	{
		public String name;
		public String title;
	}

	public String channel;
	public String name;
	public String thumb;
	public String describle;
	public String gotoPage; // "frames" | "cartoon" | "decorates"
	public String tjUrlJoin;
	public String tjUrlJoinConfirm;
	public String tjUrlEnter;
	public String tjUrlTakePhoto;
	public String tjUrlSelectPhoto;
	public String tjUrlSend;
	public String tjUrlSaveAndShare;
	public String shareDefaultText;
	public String shareWeixinTitle;
	public String shareWeixinText;
	public String shareWeixinFriendTitle;
	public String shareUrl;
	public String sharePocoId;
	public String sharePocoToken;
	/**
	 * cartoon, frame and cards are looked up by these exact names with getField in parse. They are
	 * created eagerly, so the parser can add to them without null checks.
	 */
	public ActDecorateInfo cartoon = new ActDecorateInfo();
	public ActDecorateInfo frame = new ActDecorateInfo();
	public ActDecorateInfo cards = new ActDecorateInfo();
	/**
	 * Kept in document order. ActSignUpDialog builds one field per entry and joins the post string
	 * in this same order.
	 */
	public ArrayList<InputInfo> inputInfos = new ArrayList<InputInfo>();
}
