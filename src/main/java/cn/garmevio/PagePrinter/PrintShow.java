/*
 * setOrderNo loads the given show address, unchanged, into the inherited print-shop web page.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;

/**
 * 时光秀: an order's show page, the share_url of a pocoprint://game/ link, in the print shop's
 * web page.
 */
public class PrintShow extends PrintWebPage
{
	public PrintShow(Context context)
	{
		super(context);
	}

	public void setOrderNo(String orderNo, String orderKey, String showUrl)
	{
		loadUrl(showUrl);
	}
}
