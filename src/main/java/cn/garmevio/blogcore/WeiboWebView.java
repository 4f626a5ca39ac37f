/*
 * A WebView that forwards page progress, page start, page finish and load errors to one
 * WeiboWebViewCallback. InitData must run before any page loads: it stores the callback, enables
 * JavaScript, clears the cache and installs both inner clients. The clients call the callback with
 * no null check.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeiboWebView extends WebView
{
	protected WeiboWebViewCallback m_cb;

	public WeiboWebView(Context context)
	{
		super(context);
	}

	public WeiboWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WeiboWebView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void InitData(WeiboWebViewCallback cb)
	{
		m_cb = cb;
		WebSettings webSettings = getSettings();

		webSettings.setJavaScriptEnabled(true);
		clearCache(true);
		setWebViewClient(new WeiboWebViewClient());
		setWebChromeClient(new WeiboChromeClient());
	}

	public interface WeiboWebViewCallback
	{
		public void OnProgressChanged(int newProgress);

		public boolean OnPageStarted(String url);

		public void OnPageFinished(String url);

		public void OnError(int errorCode);
	}

	public class WeiboWebViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// When the callback returns true, the load is stopped, so the callback can take over a
			// URL instead of having it shown.
			if(m_cb.OnPageStarted(url))
			{
				view.stopLoading();
			}
			else
			{
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			m_cb.OnPageFinished(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			System.out.println("onReceivedError : " + errorCode);
			m_cb.OnError(errorCode);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			System.out.println("onReceivedSslError : " + error.getPrimaryError());

			// Any SSL error cancels the load, and OnError is not called, so the callback gets no
			// report of this case.
			handler.cancel();
		}
	}

	public class WeiboChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			m_cb.OnProgressChanged(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}

}
