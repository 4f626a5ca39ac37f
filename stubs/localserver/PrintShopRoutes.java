package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN, not the app's code: the print shop (www.printshop.example, www1.printshop.example) and
 * its order API (www1.photo-print.example), all index.php?r=ACTION.
 * Pages: index/Goods_list (goods with their pocoprintbaby:// make links), index/order (makes an
 * order of the pages uploaded for that serial and goods; pay, copy and time-show links),
 * index/order_list (the serial's orders; seen news are cleared), index/show (time-show),
 * index/lottery (print details form). API: get_serial_num (one serial per user id), get_news
 * (orders and unseen changes), upload_photo (POST image/jpeg), photo (an order's page),
 * alipay_return (a 9000 result pays the order named in it), lottery (POST stores the form).
 */
public class PrintShopRoutes
{
	/** id, name, make mode (none: no photos), maxpage, price */
	private static final String[][] GOODS = {
		{"2", "LOMO卡", "lomo", "1", "29.00"},
		{"3", "宝宝照片书", "album", "22", "99.00"},
		{"4", "证件照", "5rphoto", "1", "19.00"},
		{"5", "冲印券", "none", "0", "50.00"},
	};

	static class Order
	{
		String no, key, serial, goods, status = "待付款", lottery;
		ArrayList<byte[]> photos;
		boolean news = true;
	}

	private static final Map<String, String> sSerials = new HashMap<String, String>();
	private static final Map<String, ArrayList<byte[]>> sDrafts = new HashMap<String, ArrayList<byte[]>>();
	private static final ArrayList<Order> sOrders = new ArrayList<Order>();

	public static void register(LocalServer s)
	{
		HttpHandler h = new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				synchronized(PrintShopRoutes.class)
				{
					answer(ex, LocalServer.params(ex));
				}
			}
		};
		s.route("www.printshop.example", "/topic/", h);
		s.route("www1.printshop.example", "/topic/", h);
		s.route("www1.photo-print.example", "/topic/", h);
	}

	private static String[] goods(String id)
	{
		for(String[] g : GOODS)
		{
			if(g[0].equals(id))
				return g;
		}
		return null;
	}

	private static Order order(Map<String, String> p)
	{
		for(Order o : sOrders)
		{
			if(o.no.equals(p.get("order_no")) && (!p.containsKey("key") || o.key.equals(p.get("key"))))
				return o;
		}
		return null;
	}

	private static String json(String... kv)
	{
		StringBuilder sb = new StringBuilder("{");
		for(int i = 0; i < kv.length; i += 2)
		{
			sb.append(i > 0 ? "," : "").append('"').append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
		}
		return sb.append('}').toString();
	}

	private static String page(String title, String body)
	{
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
				+ "<img src=\"poco://tongji/?pocotongjiid=1001&defaultpocotongjiid=1000\" width=\"1\" height=\"1\"></body></html>";
	}

	private static void answer(HttpExchange ex, Map<String, String> p) throws IOException
	{
		String r = String.valueOf(p.get("r"));
		String serial = p.get("id");
		boolean known = serial != null && sSerials.containsValue(serial);
		String shop = "http://www.printshop.example/topic/app_photo/index.php?r=";
		if(r.equals("index/Goods_list"))
		{
			String id = String.valueOf(p.get("goods_id"));
			StringBuilder body = new StringBuilder("<ul>");
			for(String[] g : GOODS)
			{
				if(id.equals("all") || id.equals(g[0]))
				{
					body.append("<li><a href=\"pocoprintbaby://make/?type=make&mode=").append(g[2]).append("&goods_id=").append(g[0])
							.append("&maxpage=").append(g[3]).append("\">").append(g[1]).append(" ￥").append(g[4]).append("</a></li>");
				}
			}
			if(!id.equals("all") && goods(id) == null)
			{
				LocalServer.send(ex, 404, ("no goods " + id).getBytes("UTF-8"));
				return;
			}
			body.append("</ul><script>window.AndroidPrintInterface.storeWebCacheUrl();</script>");
			LocalServer.send(ex, page(id.equals("all") ? "选择商品" : goods(id)[1], body.toString()));
		}
		else if(r.equals("api/get_serial_num"))
		{
			String user = p.get("str");
			if(user == null || user.length() == 0)
			{
				LocalServer.send(ex, json("status", "0", "message", "no user"));
				return;
			}
			if(!sSerials.containsKey(user))
				sSerials.put(user, String.format("S%06d", sSerials.size() + 1));
			LocalServer.send(ex, json("status", "1", "serial_num", sSerials.get(user)));
		}
		else if(!known && !r.startsWith("api/alipay_return") && p.get("order_no") == null)
		{
			LocalServer.send(ex, json("status", "0", "message", "unknown serial " + serial));
		}
		else if(r.equals("api/get_news"))
		{
			int total = 0, news = 0;
			for(Order o : sOrders)
			{
				if(o.serial.equals(serial))
				{
					total++;
					news += o.news ? 1 : 0;
				}
			}
			LocalServer.send(ex, "{\"status\":\"1\",\"total_count\":" + total + ",\"news_count\":" + news + "}");
		}
		else if(r.equals("api/upload_photo"))
		{
			byte[] jpeg = LocalServer.readAll(ex.getRequestBody());
			String draft = serial + "|" + p.get("goods_id");
			if(jpeg.length == 0 || goods(p.get("goods_id")) == null)
			{
				LocalServer.send(ex, 400, "no photo or goods".getBytes("UTF-8"));
				return;
			}
			if(!sDrafts.containsKey(draft))
				sDrafts.put(draft, new ArrayList<byte[]>());
			sDrafts.get(draft).add(jpeg);
			LocalServer.send(ex, json("status", "1", "count", String.valueOf(sDrafts.get(draft).size())));
		}
		else if(r.equals("index/order"))
		{
			String[] g = goods(p.get("goods_id"));
			ArrayList<byte[]> photos = sDrafts.remove(serial + "|" + p.get("goods_id"));
			if(g == null || (photos == null) != g[2].equals("none"))
			{
				LocalServer.send(ex, page("订单错误", "<p>没有可下单的照片</p>"));
				return;
			}
			Order o = new Order();
			o.no = String.format("P%08d", sOrders.size() + 1);
			o.key = Integer.toHexString((o.no + serial).hashCode());
			o.serial = serial;
			o.goods = g[0];
			o.photos = photos != null ? photos : new ArrayList<byte[]>();
			sOrders.add(o);
			String alipay = "partner=\"printshop\"&out_trade_no=\"" + o.no + "\"&subject=\"" + g[1] + "\"&total_fee=\"" + g[4] + "\"";
			String show = shop + "index/show&order_no=" + o.no + "&key=" + o.key;
			LocalServer.send(ex, page("确认订单", "<p>订单号 " + o.no + "：" + g[1] + " " + o.photos.size() + "张 ￥" + g[4] + "</p>"
					+ "<a href=\"printalipay://pay/?" + Base64.getEncoder().encodeToString(alipay.getBytes("UTF-8")) + "\">支付宝付款</a> "
					+ "<a href=\"pocoprint://copy/?order_no=" + o.no + "\">复制订单号</a> "
					+ "<a href=\"pocoprint://game/?order_no=" + o.no + "&key=" + o.key + "&share_url=" + URLEncoder.encode(show, "UTF-8") + "\">时光秀</a>"));
		}
		else if(r.equals("index/order_list"))
		{
			StringBuilder body = new StringBuilder("<ul>");
			for(Order o : sOrders)
			{
				if(o.serial.equals(serial))
				{
					body.append("<li>").append(o.no).append(" ").append(goods(o.goods)[1]).append(" ").append(o.status).append("</li>");
					o.news = false;
				}
			}
			LocalServer.send(ex, page("我的订单", body.append("</ul>").toString()));
		}
		else if(r.equals("api/alipay_return"))
		{
			String result = new String(Base64.getDecoder().decode(String.valueOf(p.get("return_data"))), "UTF-8");
			Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(result);
			Map<String, String> q = new HashMap<String, String>();
			q.put("order_no", m.find() ? m.group(1) : "");
			Order o = order(q);
			if(o == null || !result.startsWith("resultStatus={9000}"))
			{
				LocalServer.send(ex, json("status", "0", "message", "not paid"));
				return;
			}
			o.status = "已付款";
			o.news = true;
			LocalServer.send(ex, json("url", shop + "index/order_list&id=" + o.serial + "&payresult=poco_success"));
		}
		else if(order(p) == null)
		{
			LocalServer.send(ex, 404, ("no order " + p.get("order_no")).getBytes("UTF-8"));
		}
		else if(r.equals("index/show"))
		{
			Order o = order(p);
			StringBuilder body = new StringBuilder("<p>" + goods(o.goods)[1] + " " + o.status + "</p>");
			for(int i = 0; i < o.photos.size(); i++)
			{
				body.append("<img src=\"").append(shop).append("api/photo&order_no=").append(o.no).append("&key=").append(o.key)
						.append("&index=").append(i).append("\">");
			}
			LocalServer.send(ex, page("时光秀", body.toString()));
		}
		else if(r.equals("api/photo"))
		{
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			LocalServer.send(ex, 200, order(p).photos.get(Integer.parseInt(p.get("index"))));
		}
		else if(r.equals("index/lottery"))
		{
			Order o = order(p);
			LocalServer.send(ex, page("添写打印信息", "<form method=\"post\" action=\"" + shop + "api/lottery&order_no=" + o.no + "&key=" + o.key
					+ "\"><input name=\"name\"><input name=\"phone\"><input name=\"address\"><input type=\"submit\" value=\"提交\"></form>"
					+ (o.lottery != null ? "<p>" + o.lottery + "</p>" : "")));
		}
		else if(r.equals("api/lottery"))
		{
			order(p).lottery = p.get("name") + " " + p.get("phone") + " " + p.get("address");
			LocalServer.send(ex, json("status", "1"));
		}
		else
		{
			LocalServer.send(ex, 404, ("no action " + r).getBytes("UTF-8"));
		}
	}
}
