/*
 * Downloads poster templates. parseXml turns the remote index into TemplateInfo records, each
 * holding PolygonTemplate variants keyed 2 to 8. downloadRes then fetches each distinct
 * foreground, background and position file once and repoints the records to the local copies, and
 * parsePosXml loads polygon areas from the position file into the variants. The remaining
 * overrides hand storage, ordering and counts to PolygonTemplateResource. mCb, mProgressCounters
 * and mProgressIndex are reset at the start of each downloadRes call and read by mProgressCb while
 * files download.
 */
package cn.garmevio.TemplateUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.util.Xml;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.ResBase;
import cn.garmevio.PageMaterialMgr.ResDownloader;
import cn.garmevio.PagePuzzles.PolygonTemplate;
import cn.garmevio.PagePuzzles.PolygonTemplateResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class HaiBaoUpdate extends ResDownloader<ResBase>
{
	/**
	 * Lazily created by getInstance with the fixed index URL and a templates folder under the SD
	 * card path.
	 */
	public static HaiBaoUpdate instance;

	private ResDownloader.ProgressCallback mCb;
	/**
	 * One slot per file of the current download plus one; mProgressCb averages the slots into an
	 * overall percentage.
	 */
	private int[] mProgressCounters = null;
	private int mProgressIndex = 0;

	private ResDownloader.ProgressCallback mProgressCb = new ProgressCallback()
	{
		@Override
		public void onProgress(int rate)
		{
			// Records the current file's rate in its slot, then averages all slots: with 4 slots,
			// one file done (100) and the next at 50, the posted value is (100+50+0+0)/4 = 37.
			mProgressCounters[mProgressIndex % mProgressCounters.length] = rate;
			if (mCb != null)
			{
				int total = 0;
				for (int i = 0; i < mProgressCounters.length; i++)
				{
					total += mProgressCounters[i];
				}
				total /= mProgressCounters.length;
				final int progress = total;
				// Posted through mHandler so mCb runs on that handler's thread rather than on the
				// thread that called onProgress.
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						mCb.onProgress(progress);
					}
				});
			}
		}
	};

	public static HaiBaoUpdate getInstance()
	{
		if (instance == null)
		{
			instance = new HaiBaoUpdate("http://templates.example/livephoto/babycamera/polygons/templates.xml", null, Utils.getSdcardPath() + "/BabyCamera/appdata/templates");
		}
		return instance;
	}

	public HaiBaoUpdate(String downUrl, String tinyDownUrl, String localDir)
	{
		super(downUrl, tinyDownUrl, localDir);
	}

	@Override
	protected ArrayList<ResBase> parseXml(InputStream stream, boolean tiny)
	{
		try
		{
			ArrayList<ResBase> ress = new ArrayList<ResBase>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "UTF-8");
			int event_type = parser.getEventType();
			String tag = "";
			PolygonTemplateResource.TemplateInfo ti = null;
			while (event_type != XmlPullParser.END_DOCUMENT)
			{
				// 事件判断
				switch (event_type)
				{
					case XmlPullParser.START_DOCUMENT:

						break;

					case XmlPullParser.START_TAG:

						String temp_tag = parser.getName();
						// Each template element starts a new TemplateInfo, pre-filled with seven
						// PolygonTemplate variants keyed 2 through 8 so later child tags can fill
						// them by key.
						if (temp_tag.equals("template"))
						{
							String attrib = null;
							attrib = parser.getAttributeValue(null, "id");
							String attrib2 = null;
							attrib2 = parser.getAttributeValue(null, "type");
							String attrib3 = null;
							attrib3 = parser.getAttributeValue(null, "order");
							String attrib4 = null;
							attrib4 = parser.getAttributeValue(null, "classify");
							ti = new PolygonTemplateResource.TemplateInfo();
							for (int i = 2; i <= 8; i++)
							{
								PolygonTemplate pt = new PolygonTemplate();
								pt.restype = 1;
								ti.templates.put(i, pt);
							}
							ti.restype = 1;
							if (attrib != null && attrib.length() > 0)
							{
								ti.id = Integer.parseInt(attrib);
							}
							else
							{
								// Without an id, a random one from 0 to 9999999 is used, so the
								// same template gets a different id on each parse.
								ti.id = (int) (Math.random() * 10000000);
							}
							if (attrib2 != null && attrib2.length() > 0)
							{
								ti.type = Integer.parseInt(attrib2);
							}
							if (attrib3 != null && attrib3.length() > 0)
							{
								// Any positive order value becomes true; zero or a negative value
								// becomes false.
								ti.order = (Integer.parseInt(attrib3) > 0);
							}
							if (attrib4 != null && attrib4.length() > 0)
							{
								ti.classify = Integer.parseInt(attrib4);
							}
							// tag stays "template" after the first one, so child elements are read
							// into whichever TemplateInfo was created last.
							tag = temp_tag;
							ress.add(ti);
							PLog.out("3");
						}
						// In tiny mode, all children of type 3 templates are skipped.
						if (tag.equals("template") && !temp_tag.equals(tag) && ti != null && (!tiny || ti.type != 3))
						{
							if (temp_tag.equals("name"))
							{
								String text = parser.nextText();
								ti.name = text;
							}
							else if (temp_tag.equals("thumb"))
							{
								String text = parser.nextText();
								// Only thumb is URL-decoded; the other paths are stored as
								// written.
								ti.thumb = URLDecoder.decode(text);
							}
							else if (temp_tag.equals("bgcolor"))
							{
								String text = parser.nextText();
								if (text != null)
								{
									int color = -1;
									try
									{
										// With "0x", the first two characters are dropped and the
										// rest is read as hex, otherwise as decimal; alpha is then
										// forced opaque, so 0x336699 gives 0xff336699 and 255
										// gives 0xff0000ff. A parse failure leaves -1, which is
										// opaque white as an ARGB int.
										if (text.indexOf("0x") != -1)
										{
											text = text.substring(2);
											color = (int) Long.parseLong(text, 16);
										}
										else
										{
											color = (int) Long.parseLong(text, 10);
										}
										color |= 0xff000000;
									}
									catch (Exception e)
									{

									}
									for (int i = 2; i <= 8; i++)
									{
										PolygonTemplate pt = ti.templates.get(i);
										if (pt != null)
										{
											pt.clrBackground = color;
										}
									}
								}
							}
							else if (!tiny || ti.type == 1)
							{
								if (temp_tag.equals("fgpic"))
								{
									// The optional for attribute lists variant keys separated by
									// commas, e.g. for="2,3" sets only variants 2 and 3;
									// unparsable or unknown keys are skipped, and without the
									// attribute every variant gets the picture.
									String apply = parser.getAttributeValue(null, "for");
									String text = parser.nextText();
									if (apply != null)
									{
										String[] fors = apply.split(",");
										for (int i = 0; i < fors.length; i++)
										{
											try
											{
												int id = Integer.parseInt(fors[i]);
												PolygonTemplate pt = ti.templates.get(id);
												if (pt != null)
												{
													PLog.out("for:" + id);
													pt.pic3_4 = text;
												}
											}
											catch (Exception e)
											{
											}
										}
									}
									else
									{
										for (int i = 2; i <= 8; i++)
										{
											PolygonTemplate pt = ti.templates.get(i);
											if (pt != null)
											{
												pt.pic3_4 = text;
											}
										}
									}
								}
								else if (temp_tag.equals("bgpic"))
								{
									String text = parser.nextText();
									for (int i = 2; i <= 8; i++)
									{
										PolygonTemplate pt = ti.templates.get(i);
										if (pt != null)
										{
											pt.backgroud = text;
										}
									}
								}
								else if (temp_tag.equals("posxml"))
								{
									String text = parser.nextText();
									ti.posxml = text;
								}
							}
						}

						break;

					case XmlPullParser.END_TAG:
						break;
					default:
						break;
				}
				event_type = parser.next();
			}
			return ress;
		}
		catch (Exception e)
		{
		}
		// Any exception, including a NumberFormatException from id, type, order or classify,
		// discards the whole list and returns null.
		return null;
	}

	@Override
	protected ResBase[] getLocalResources(int[] filter)
	{
		return PolygonTemplateResource.getTemplates();
	}

	@Override
	protected boolean downloadRes(ResBase res, ProgressCallback cb)
	{
		PLog.out("downloadRes");
		boolean ret = true;
		mCb = cb;
		PolygonTemplateResource.TemplateInfo ti = (PolygonTemplateResource.TemplateInfo) res;
		// Groups variants by picture and background path so a file shared by several variants is
		// downloaded once and all of them are repointed to it.
		HashMap<String, ArrayList<PolygonTemplate>> mapPic = new HashMap<String, ArrayList<PolygonTemplate>>();
		HashMap<String, ArrayList<PolygonTemplate>> mapBg = new HashMap<String, ArrayList<PolygonTemplate>>();
		int size = ti.templates.size();
		for (int i = 0; i < size; i++)
		{
			PolygonTemplate pt = ti.templates.get(ti.templates.keyAt(i));
			if (pt != null)
			{
				String str_pic = (String) pt.pic3_4;
				if (str_pic != null)
				{
					ArrayList<PolygonTemplate> templates = mapPic.get(str_pic);
					if (templates == null)
					{
						templates = new ArrayList<PolygonTemplate>();
						mapPic.put(str_pic, templates);
					}
					templates.add(pt);
				}
				String str_bg = (String) pt.backgroud;
				if (str_bg != null)
				{
					ArrayList<PolygonTemplate> templates = mapBg.get(str_bg);
					if (templates == null)
					{
						templates = new ArrayList<PolygonTemplate>();
						mapBg.put(str_bg, templates);
					}
					templates.add(pt);
				}
			}
		}
		// One progress slot for each distinct picture and each distinct background, plus one for
		// the position file.
		int burl_size = mapPic.size() + mapBg.size() + 1;
		mProgressCounters = new int[burl_size];
		mProgressIndex = 0;
		for (Map.Entry<String, ArrayList<PolygonTemplate>> entry : mapPic.entrySet())
		{
			String url = entry.getKey();
			ArrayList<PolygonTemplate> templates = entry.getValue();
			if (url != null && templates != null)
			{
				String filePath = null;
				// A path already containing mLocalDir is treated as downloaded and kept. Otherwise
				// the remote URL is mDownUrl plus the path, and the local file swaps the extension
				// for .img, e.g. a/b.png becomes mLocalDir + a/b.img.
				if (!url.contains(mLocalDir))
				{
					String strUrl = mDownUrl + url;
					int index = url.lastIndexOf('.');
					if (index != -1)
					{
						filePath = mLocalDir + url.substring(0, index) + ".img";
					}
					else
					{
						filePath = mLocalDir + url + ".img";
					}
					// Aborts the whole resource if the target resolves outside mLocalDir, for
					// example through .. segments.
					if (!isInLocalDir(filePath))
					{
						return false;
					}
					// A failed file makes downloadRes return false at once; variants already
					// handled stay pointed at their local files.
					ret = downloadFile(strUrl, filePath, mProgressCb);
					if (!ret)
					{
						return false;
					}
				}
				else
				{
					filePath = url;
				}
				// Marks this file's slot complete and moves on to the next slot.
				mProgressCounters[mProgressIndex % mProgressCounters.length] = 100;
				mProgressIndex++;
				for (int i = 0; i < templates.size(); i++)
				{
					PolygonTemplate pt = templates.get(i);
					pt.pic3_4 = filePath;
				}
			}
		}
		for (Map.Entry<String, ArrayList<PolygonTemplate>> entry : mapBg.entrySet())
		{
			String url = entry.getKey();
			ArrayList<PolygonTemplate> templates = entry.getValue();
			if (url != null && templates != null)
			{
				String filePath = null;
				// Backgrounds get the same handling as pictures, including the .img rename and the
				// folder check.
				if (!url.contains(mLocalDir))
				{
					String strUrl = mDownUrl + url;
					int index = url.lastIndexOf('.');
					if (index != -1)
					{
						filePath = mLocalDir + url.substring(0, index) + ".img";
					}
					else
					{
						filePath = mLocalDir + url + ".img";
					}
					if (!isInLocalDir(filePath))
					{
						return false;
					}
					ret = downloadFile(strUrl, filePath, mProgressCb);
					if (!ret)
					{
						return false;
					}
				}
				else
				{
					filePath = url;
				}
				mProgressCounters[mProgressIndex % mProgressCounters.length] = 100;
				mProgressIndex++;
				for (int i = 0; i < templates.size(); i++)
				{
					PolygonTemplate pt = templates.get(i);
					pt.backgroud = filePath;
				}
			}
		}
		String posxml = (String) ti.posxml;
		if (posxml != null && posxml.length() > 0)
		{
			String filePath = null;
			if (!posxml.contains(mLocalDir))
			{
				// The position file keeps its own name under mLocalDir, without the .img rename.
				String strUrl = mLocalDir + posxml;
				filePath = strUrl;
				if (!isInLocalDir(filePath))
				{
					return false;
				}
				strUrl = mDownUrl + posxml;
				ret = downloadFile(strUrl, filePath, mProgressCb);
				if (!ret)
				{
					return false;
				}
			}
			else
			{
				filePath = posxml;
			}
			mProgressCounters[mProgressIndex % mProgressCounters.length] = 100;
			mProgressIndex++;
			ti.posxml = filePath;
		}
		// Success depends on the position file giving polygons to every variant; a record with no
		// posxml reaches parsePosXml and gets false.
		ret = parsePosXml(ti);
		return ret;
	}

	private boolean isInLocalDir(String path)
	{
		try
		{
			// Compares canonical paths, so symlinks and .. segments are resolved first. The target
			// must lie strictly inside the folder, so the folder itself is rejected, and an
			// IOException also counts as outside.
			String base = new File(mLocalDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Reads the local position file of a restype 1 record that has a posxml path; any other record
	 * gets false without reading.
	 */
	public static boolean parsePosXml(PolygonTemplateResource.TemplateInfo ti)
	{
		if (ti != null && ti.posxml != null && ti.restype == 1)
		{
			FileInputStream in = null;
			try
			{
				String path = (String) ti.posxml;
				in = new FileInputStream(path);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				int event_type = parser.getEventType();
				ArrayList<PointF[]> ptss = null;

				while (event_type != XmlPullParser.END_DOCUMENT)
				{
					// 事件判断
					switch (event_type)
					{
						case XmlPullParser.START_DOCUMENT:

							break;

						case XmlPullParser.START_TAG:

							String tag = parser.getName();
							// Each area element collects its p children. Each p holds flat x,y
							// pairs, e.g. "10,20,30,40" gives two points, and an odd trailing
							// number is dropped.
							if (tag.equals("area"))
							{
								ptss = new ArrayList<PointF[]>();
							}
							if (tag.equals("p") && ptss != null)
							{
								String text = parser.nextText();
								if (text != null)
								{
									String[] ps = text.split(",");
									if (ps != null)
									{
										PointF[] pts = new PointF[ps.length / 2];
										for (int i = 0; i < pts.length; i++)
										{
											PointF tpt = new PointF();
											tpt.x = Float.parseFloat(ps[i * 2]);
											tpt.y = Float.parseFloat(ps[i * 2 + 1]);
											pts[i] = tpt;
										}
										ptss.add(pts);
									}
								}
							}
							break;

						case XmlPullParser.END_TAG:
							tag = parser.getName();
							if (tag.equals("area"))
							{
								if (ptss != null && ptss.size() > 0)
								{
									// An area is assigned to the variant whose key equals its
									// polygon count, so an area with 3 p elements fills variant 3.
									// Counts outside 2 to 8 are ignored, and a later area with the
									// same count replaces an earlier one.
									PolygonTemplate pt = ti.templates.get(ptss.size());
									if (pt != null)
									{
										pt.polygons = ptss;
									}
								}
							}
							break;

						default:
							break;
					}
					event_type = parser.next();
				}
				in.close();
				in = null;
				// Succeeds only if every variant has at least one polygon; for records from
				// parseXml, that means areas with each count from 2 through 8 must be present.
				int size = ti.templates.size();
				for (int i = 0; i < size; i++)
				{
					PolygonTemplate pt = ti.templates.get(ti.templates.keyAt(i));
					if (pt == null || pt.polygons == null || pt.polygons.isEmpty())
					{
						return false;
					}
				}
				return true;
			}
			catch (Exception e)
			{
				// On any parse or I/O error the stream is closed quietly and false is returned.
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e1)
					{

					}
				}
			}
		}
		return false;
	}

	@Override
	protected boolean filtered(ResBase res, int[] filter)
	{
		// No template is filtered out, whatever the filter holds.
		return false;
	}


	@Override
	protected void reorder(ArrayList<ResBase> ress)
	{
		// local_tis is only checked for null; each downloaded record is then passed to
		// setTemplateInfo in list order.
		PolygonTemplateResource.TemplateInfo[] local_tis = PolygonTemplateResource.getTemplates();
		if (local_tis != null && ress != null)
		{
			int count = ress.size();
			for (int i = 0; i < count; i++)
			{
				PolygonTemplateResource.setTemplateInfo((PolygonTemplateResource.TemplateInfo)ress.get(i));
			}
		}
	}

	@Override
	protected void addRes(ResBase res)
	{
		PolygonTemplateResource.addTemplate((PolygonTemplateResource.TemplateInfo) res);
	}

	@Override
	protected void clearInvalidRes()
	{
		PolygonTemplateResource.clearInvalidTemplate();
	}

	@Override
	protected void saveRes()
	{
		PolygonTemplateResource.saveTemplate();
	}

	@Override
	protected boolean isResDeleted(int id)
	{
		return PolygonTemplateResource.isTemplateDeleted(id);
	}
	
	@Override
	protected void onBgUpdateComplete(ResBase[] ress)
	{
		// Updates the stored available-template count from the background update result, ignoring
		// a null array.
		if(ress != null) PolygonTemplateResource.setAvailableTemplateCount(ress.length);
	}

	@Override
	protected void onDownloadComplete(ResBase[] ress, int target_counter)
	{
		// Shows a short toast when every target downloaded. Otherwise it shows a dialog with the
		// success count and the failure count, taken as target_counter minus ress.length. ress is
		// dereferenced, so it must not be null.
		if(ress.length == target_counter)
			Toast.makeText(BabyCamera.main, "海报素材下载完毕!", Toast.LENGTH_SHORT).show();
		else
		{
			AlertDialog alert = new AlertDialog.Builder(BabyCamera.main).create();
			alert.setTitle("提示");
			String msg = "海报素材下载完成,成功" + ress.length + "个,失败" + (target_counter - ress.length) + "个";
			alert.setMessage(msg);
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
			alert.show();
		}
	}

	@Override
	protected void onDownloadListChange(ResBase[] ress)
	{
		// Keeps the stored available-template count in step with the current download list,
		// ignoring a null array.
		if(ress != null) PolygonTemplateResource.setAvailableTemplateCount(ress.length);
	}
}
