/*
 * Fixes ResDownloader's type parameter to ResBaseV2; the empty listener interfaces let callers
 * name the listeners without generics, and the constructor passes ResBaseV2.class on with the urls
 * and the folder.
 */
package cn.garmevio.ResV2;

import cn.garmevio.PageMaterialMgr.ResDownloader;

/**
 * 素材下载器 of the ResBaseV2 resources (frames, stickers): PageMaterialMgr.ResDownloader with
 * listeners that take ResBaseV2.
 */
public abstract class ResDownloaderV2 extends ResDownloader<ResBaseV2>
{
	public interface OnDownThumbListener extends ResDownloader.OnDownThumbListener<ResBaseV2>
	{
	}

	public interface OnGetDownloadListListener extends ResDownloader.OnGetDownloadListListener<ResBaseV2>
	{
	}

	public interface OnDownloadListener extends ResDownloader.OnDownloadListener<ResBaseV2>
	{
	}

	public ResDownloaderV2(String url, String tinyUrl, String localDir)
	{
		super(url, tinyUrl, localDir, ResBaseV2.class);
	}
}
