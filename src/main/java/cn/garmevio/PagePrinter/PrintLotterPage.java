/*
 * Loads the print shop's lottery form for one order. setOrderNo builds the page address from the
 * order number, its key and the app version. It encodes the first two with Uri.encode so that
 * reserved characters stay inside their query values.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.net.Uri;

import cn.garmevio.BabyCamera.Utils;

/**
 * 添写打印信息: after an order was shared to WeChat, the print shop's form for the order's
 * print details and lottery, in the print shop's web page.
 */
public class PrintLotterPage extends PrintWebPage
{
	public PrintLotterPage(Context context)
	{
		super(context);
	}

	public void setOrderNo(String orderNo, String orderKey)
	{
		loadUrl("http://www.printshop.example/topic/app_photo/index.php?r=index/lottery&order_no=" + Uri.encode(orderNo)
				+ "&key=" + Uri.encode(orderKey) + "&appver=" + Utils.getAppVersionNoSuffix(getContext()));
	}
}
