/*
 * Each get method turns one platform's reply shape into AtItemInfo rows, decides from the reply
 * whether another page exists, and advances that platform's counter in CacheAtUsers, resetting it
 * to the first page when paging ends. done then appends the rows and calls LoadingMore, so the
 * registered listener drives the next request; fail only records a message. A missing required key
 * throws inside the try and takes the failure path, so a half-read page adds nothing.
 */
package cn.garmevio.WeiboTimeLine;

import cn.garmevio.PageShare.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one page of followed users of a platform into CacheAtUsers.tempAtItemList and the
 * platform's list (emptied on the first page), moves the platform's paging on, and then lets
 * LoadingMore ask for the next page or save the list. A reply that is no friend page is recorded
 * in ExceptionMsg, ends the paging and asks for nothing.
 */
public class JsonParser
{
	/** {"hasnext":1,"list":[{"uid","nickname","icon"}]} from the POCO server */
	public void getAtPocoUser(String json)
	{
		try
		{
			JSONObject o = new JSONObject(json);
			JSONArray list = o.getJSONArray("list");
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			for(int i = 0; i < list.length(); i++)
			{
				JSONObject u = list.getJSONObject(i);
				// The nickname doubles as the at-name, and the uid is kept as the file id.
				items.add(new AtItemInfo(u.getString("icon"), u.getString("nickname"), u.getString("uid"), u.getString("nickname")));
			}
			// A page with no users ends paging even if the server says hasnext, so the loop cannot
			// ask forever.
			CacheAtUsers.pocoHasnext = o.optInt("hasnext") == 1 && items.size() > 0;
			// Example: index 400 with a page of 200 and more to come gives 600; the last page
			// resets it to 0.
			CacheAtUsers.curIndexofPoco = CacheAtUsers.pocoHasnext ? CacheAtUsers.curIndexofPoco + items.size() : 0;
			done(1, items);
		}
		catch(Exception e)
		{
			CacheAtUsers.pocoHasnext = false;
			CacheAtUsers.curIndexofPoco = 0;
			fail(json, e);
		}
	}

	/** friendships/friends: {"users":[{"id","screen_name","profile_image_url"}],"next_cursor"} */
	public void getAtSinaUser(String json)
	{
		try
		{
			JSONObject o = new JSONObject(json);
			JSONArray users = o.getJSONArray("users");
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			for(int i = 0; i < users.length(); i++)
			{
				JSONObject u = users.getJSONObject(i);
				items.add(new AtItemInfo(u.getString("profile_image_url"), u.getString("screen_name"), u.getString("id"), u.getString("screen_name")));
			}
			// A missing next_cursor reads as 0 and ends paging.
			CacheAtUsers.sinaHasnext = o.optLong("next_cursor") != 0 && items.size() > 0;
			// Counts from 1, so getSinaNextIndex turns page 2 into offset 200.
			CacheAtUsers.curPageOfSina = CacheAtUsers.sinaHasnext ? CacheAtUsers.curPageOfSina + 1 : 1;
			done(2, items);
		}
		catch(Exception e)
		{
			CacheAtUsers.sinaHasnext = false;
			CacheAtUsers.curPageOfSina = 1;
			fail(json, e);
		}
	}

	/** friends/idollist_s: {"ret":0,"data":{"hasnext":0,"info":[{"name","nick","head","openid"}]}}, hasnext 0 = more */
	public void getAtQQUser(String json)
	{
		try
		{
			JSONObject o = new JSONObject(json);
			// A non-zero ret becomes an exception, which takes the failure path carrying the
			// server's msg.
			if(o.getInt("ret") != 0)
			{
				throw new Exception(o.optString("msg"));
			}
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			JSONObject data = o.optJSONObject("data");
			JSONArray info = data == null ? null : data.optJSONArray("info");
			for(int i = 0; info != null && i < info.length(); i++)
			{
				JSONObject u = info.getJSONObject(i);
				String head = u.getString("head");
				// "/100" is appended to a non-empty head to form the avatar URL; an empty head
				// stays empty.
				items.add(new AtItemInfo(head.length() > 0 ? head + "/100" : head, u.getString("nick"), u.getString("openid"), u.getString("name")));
			}
			// The default of 1 means a reply without hasnext ends paging, because here 0 is the
			// value that means more.
			CacheAtUsers.qqHasnext = data != null && data.optInt("hasnext", 1) == 0 && items.size() > 0;
			CacheAtUsers.curPageOfQQ = CacheAtUsers.qqHasnext ? CacheAtUsers.curPageOfQQ + 1 : 1;
			done(3, items);
		}
		catch(Exception e)
		{
			CacheAtUsers.qqHasnext = false;
			CacheAtUsers.curPageOfQQ = 1;
			fail(json, e);
		}
	}

	/** friends.getFriends: [{"id","name","headurl"}] */
	public void getAtRenRenUser(String json)
	{
		try
		{
			JSONArray users = new JSONArray(json);
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			for(int i = 0; i < users.length(); i++)
			{
				JSONObject u = users.getJSONObject(i);
				items.add(new AtItemInfo(u.getString("headurl"), u.getString("name"), u.getString("id"), u.getString("name")));
			}
			// RenRen sends no flag for more pages, so only a full page continues paging: 200 rows
			// continue, 199 stop.
			CacheAtUsers.renrenHasnext = items.size() >= CacheAtUsers.PAGE_SIZE;
			CacheAtUsers.curPageOfRenRen = CacheAtUsers.renrenHasnext ? CacheAtUsers.curPageOfRenRen + 1 : 1;
			done(4, items);
		}
		catch(Exception e)
		{
			CacheAtUsers.renrenHasnext = false;
			CacheAtUsers.curPageOfRenRen = 1;
			fail(json, e);
		}
	}

	/** contacts: {"entry":[{"uid","title","icon"}],"total"} */
	public void getAtDouban(String json)
	{
		try
		{
			JSONObject o = new JSONObject(json);
			JSONArray entry = o.getJSONArray("entry");
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			for(int i = 0; i < entry.length(); i++)
			{
				JSONObject u = entry.getJSONObject(i);
				// The uid serves as both the file id and the at-name.
				items.add(new AtItemInfo(u.getString("icon"), u.getString("title"), u.getString("uid"), u.getString("uid")));
			}
			// Counts the held users before this page is added. Example: 100 held plus 50 new is
			// 150, less than a total of 200, so paging goes on.
			CacheAtUsers.doubanHasnext = CacheAtUsers.getDoubanSize() + items.size() < o.optInt("total") && items.size() > 0;
			done(7, items);
		}
		catch(Exception e)
		{
			CacheAtUsers.doubanHasnext = false;
			fail(json, e);
		}
	}

	/** me/friends: {"data":[{"id","name"}]}; the avatar is the graph's picture of the id */
	public void getAtFacebook(String json)
	{
		try
		{
			JSONArray data = new JSONObject(json).getJSONArray("data");
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			for(int i = 0; i < data.length(); i++)
			{
				JSONObject u = data.getJSONObject(i);
				String id = u.getString("id");
				items.add(new AtItemInfo("https://graph.facebook.com/" + id + "/picture", u.getString("name"), id, u.getString("name")));
			}
			// Facebook and Twitter set no paging flag, but done still calls LoadingMore.
			done(6, items);
		}
		catch(Exception e)
		{
			fail(json, e);
		}
	}

	/** users/lookup: [{"id_str","name","screen_name","profile_image_url"}] */
	public void getAtTwitterUser(String json)
	{
		try
		{
			JSONArray users = new JSONArray(json);
			ArrayList<AtItemInfo> items = new ArrayList<AtItemInfo>();
			for(int i = 0; i < users.length(); i++)
			{
				JSONObject u = users.getJSONObject(i);
				items.add(new AtItemInfo(u.getString("profile_image_url"), u.getString("name"), u.getString("id_str"), u.getString("screen_name")));
			}
			done(5, items);
		}
		catch(Exception e)
		{
			fail(json, e);
		}
	}

	private void done(int weibo, ArrayList<AtItemInfo> items)
	{
		ArrayList<AtItemInfo> temp = CacheAtUsers.getTempAtItemListInstanse();
		ArrayList<AtItemInfo> followed = CacheAtUsers.getItemListInstance(weibo);
		// An empty temp list marks the first page of a download, the only point where the old
		// followed list is emptied.
		if(temp.isEmpty())
		{
			followed.clear();
		}
		temp.addAll(items);
		followed.addAll(items);
		CacheAtUsers.setLastUpdateTime(TextUtil.getCurDate());
		// Called last, so the listener sees the lists and counters already updated.
		LoadingMore.loadMore();
	}

	private void fail(String json, Exception e)
	{
		// A null reply gets a fixed message; otherwise the message holds the exception text and
		// the raw reply.
		ExceptionMsg.setParserMsg(json == null ? "no data" : e.getMessage() + ": " + json);
	}
}
