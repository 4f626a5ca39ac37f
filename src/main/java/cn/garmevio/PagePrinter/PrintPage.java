/*
 * Hosts the print-service screens and switches among them through the PageLayout base class. Each
 * open method packs its inputs into an Object array and passes it to setActivePage with one of the
 * PAGE_ constants, then configures the returned page. restorePage reads those same arrays back by
 * position, so the order of elements in each open method must match what its restorePage branch
 * reads. instantiatePage maps each constant to a new page built on the stored context. The choice
 * methods start a photo picker for a result on the hosting Activity.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PageLayout;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;
import java.util.List;

public class PrintPage extends PageLayout
{
	public PrintPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	public PrintPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public PrintPage(Context context)
	{
		super(context);
		initialize(context);
	}

	/**
	 * All three constructors route here so that mContext is set whichever one the layout inflater
	 * or caller uses.
	 */
	private void initialize(Context context)
	{
		mContext = context;
	}

	public void openPrintWebPage()
	{
		String urlStr;
		// The cached URL is used only when the network is unavailable and the cache holds a
		// non-empty string. In every other case, including offline with no cache, a fresh listing
		// URL is built.
		if(!Utils.isNetworkAvailable() && Configure.getWenCahceUrl() != null && Configure.getWenCahceUrl().length() > 0) {
			urlStr = Configure.getWenCahceUrl();
			PLog.out2("Alder", "加载缓存：" + urlStr);
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			builder.append("http://www1.printshop.example/topic/app_photo/index.php");
			builder.append("?r=index/Goods_list");
			// goods_id "all" requests the full listing, unlike openPrintInfoPage, which passes a
			// specific id.
			builder.append("&goods_id=" + "all");
			builder.append("&camera_type=poco_babycamera_android");
			builder.append("&appver=" + Utils.getAppVersionNoSuffix(mContext));
			builder.append("&iswifi=" + (Utils.isWifi(mContext) ? 1 : 0));
			builder.append("&moilble_net=" + NetState.getNetWorkTypeName(mContext));
			builder.append("&machine_factory=" + android.os.Build.MANUFACTURER.toLowerCase());
			String machine_type = Utils.get_machine_mode();
			if(machine_type != null)
			{
				// Trimming happens before spaces become underscores, then the value is lowercased.
				// For example, " Model X 2 " becomes "model_x_2". A null model leaves the
				// parameter out entirely.
				machine_type = machine_type.trim().replace(" ", "_");
				builder.append("&machine_type=" + machine_type.toLowerCase());
			}
			builder.append("&os_vision=" + android.os.Build.VERSION.RELEASE);
			urlStr = builder.toString();
		}
		PLog.out("debug", "urlStr:" + urlStr);

		urlStr = Uri.parse(urlStr).toString();
		// The array holds the URL first; restorePage reads args[0] as the URL to reload.
		Object[] obj = new Object[]{urlStr, null};
		PrintWebPage page = (PrintWebPage)setActivePage(PAGE_PRINTWEB, obj);
		page.loadUrl(urlStr);
	}

	public void openPrintInfoPage(String goodsid)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("http://www1.printshop.example/topic/app_photo/index.php");
		builder.append("?r=index/Goods_list");
		builder.append("&goods_id=" + goodsid);
		builder.append("&camera_type=poco_babycamera_android");
		builder.append("&appver=" + Utils.getAppVersionNoSuffix(mContext));
		builder.append("&iswifi=" + (Utils.isWifi(mContext) ? 1 : 0));
		builder.append("&moilble_net=" + NetState.getNetWorkTypeName(mContext));
		builder.append("&machine_factory=" + android.os.Build.MANUFACTURER.toLowerCase());
		String machine_type = Utils.get_machine_mode();
		if(machine_type != null)
		{
			machine_type = machine_type.trim().replace(" ", "_");
			builder.append("&machine_type=" + machine_type.toLowerCase());
		}
		builder.append("&os_vision=" + android.os.Build.VERSION.RELEASE);
		String urlStr = builder.toString();

		urlStr = Uri.parse(urlStr).toString();
		// The array saved for restore holds a generic listing URL rather than the goods-specific
		// urlStr loaded below. After a restore, restorePage therefore loads this listing URL, not
		// the page for goodsid.
		Object[] objs = new Object[]{Uri.parse("http://www1.printshop.example/topic/app_photo/index.php?r=index/Goods_list&goods_id=all&camera_type=babyCamera&appver=" + Utils.getAppVersionNoSuffix(mContext)).toString(), null};
		PrintWebPage page = (PrintWebPage)setActivePage(PAGE_PRINTWEB, objs);
		page.loadUrl(urlStr);
	}

	//定义打印服务提供的服务
	public static final int PAGE_PRINTWEB = 0;//连接到web服务
	/**
	 * These IDs are the keys that instantiatePage and restorePage switch on. Neither switch has a
	 * branch for PAGE_SELECTPIC (5), so both return null for that ID.
	 */
	public static final int PAGE_PRINTLOMO = 1;//LOMO
	public static final int PAGE_PRINT5RPHOTO = 2;//1寸、2寸 证件
	public static final int PAGE_PRINTSHOW = 3;//时光秀功能
	public static final int PAGE_PRINTLOTTER = 4;//添写打印信息
	public static final int PAGE_SELECTPIC = 5;//选择图片
	public static final int PAGE_PRINTALBUM = 6;//相册打印

	public void openPhotoLomo(List<String> sendFiles, String goods_id, int maxPage)
	{
		// The array layout is {files, goods_id, maxPage, kind}. A kind of 0 marks file paths and 1
		// marks ImageShow items, which tells restorePage which cast to apply to args[0].
		Object[] objs = new Object[]{sendFiles, goods_id, maxPage, 0};
		PhotoLomo page = (PhotoLomo)setActivePage(PAGE_PRINTLOMO, objs);
		page.setPrintPages(maxPage);
		page.setGoodsId(goods_id);
		page.setPhotosInfo(sendFiles);
	}

	public void openPhotoLomo(ArrayList<ImageShow> sendFiles, String goods_id, int maxPage)
	{
		// This overload differs only in storing kind 1, so restorePage treats args[0] as an
		// ArrayList of ImageShow.
		Object[] objs = new Object[]{sendFiles, goods_id, maxPage, 1};
		PhotoLomo page = (PhotoLomo)setActivePage(PAGE_PRINTLOMO, objs);
		page.setPrintPages(maxPage);
		page.setGoodsId(goods_id);
		page.setPhotosInfo(sendFiles);
	}

	/**
	 * This uses the same array layout and kind flag as openPhotoLomo, keyed by PAGE_PRINT5RPHOTO.
	 */
	public void openPrint5RPhoto(List<String> sendFiles, String goods_id, int maxPage)
	{
		Object[] objs = new Object[]
				{
						sendFiles, goods_id, maxPage, 0
				};
		Print5RPhoto page = (Print5RPhoto)setActivePage(PAGE_PRINT5RPHOTO, objs);
		page.setPrintPages(maxPage);
		page.setGoodsId(goods_id);
		page.setPhotosInfo(sendFiles);
	}

	public void openPrint5RPhoto(ArrayList<ImageShow> sendFiles, String goods_id, int maxPage)
	{
		Object[] objs = new Object[]
				{
						sendFiles, goods_id, maxPage, 1
				};
		Print5RPhoto page = (Print5RPhoto)setActivePage(PAGE_PRINT5RPHOTO, objs);
		page.setPrintPages(maxPage);
		page.setGoodsId(goods_id);
		page.setPhotosInfo(sendFiles);
	}

	public void openPrintAlbum(List<String> sendFiles, String goods_id, int maxPage)
	{
		Object[] objs = new Object[]
				{
						sendFiles, goods_id, maxPage, 0
				};
		PrintAlbum page = (PrintAlbum)setActivePage(PAGE_PRINTALBUM, objs);
		// Album pages take maxPage through setMaxPhotoSize rather than setPrintPages. The
		// restorePage album branch makes the same call.
		page.setMaxPhotoSize(maxPage);
		page.setGoodsId(goods_id);
		page.setPhotosInfo(sendFiles);
	}

	public void openPrintAlbum(ArrayList<ImageShow> sendFiles, String goods_id, int maxPage)
	{
		Object[] objs = new Object[]
				{
						sendFiles, goods_id, maxPage, 1
				};
		PrintAlbum page = (PrintAlbum)setActivePage(PAGE_PRINTALBUM, objs);
		page.setMaxPhotoSize(maxPage);
		page.setGoodsId(goods_id);
		page.setPhotosInfo(sendFiles);
	}

	//创建时光秀页面
	public void openPrintshowPage(String orderNo, String orderKey, String showUrl)
	{
		// The array order orderNo, orderKey, showUrl is what the PAGE_PRINTSHOW branch of
		// restorePage reads back by index.
		Object[] objs = new Object[]{orderNo, orderKey, showUrl};
		PrintShow page = (PrintShow)setActivePage(PAGE_PRINTSHOW, objs);
		page.setOrderNo(orderNo, orderKey, showUrl);
	}

	//创建打印信息页面
	public void openPrintLotterPage(String orderNo, String orderKey)
	{
		// The PAGE_PRINTLOTTER branch of restorePage reads orderNo from args[0] and orderKey from
		// args[1].
		Object[] objs = new Object[]{orderNo, orderKey};
		PrintLotterPage page = (PrintLotterPage)setActivePage(PAGE_PRINTLOTTER, objs);
		page.setOrderNo(orderNo, orderKey);
	}

	@Override
	protected IPage restorePage(int pageID, Object[] args)
	{
		// The method rebuilds a page from a saved argument array, repeating the setup each open
		// method performs after setActivePage. An unmatched pageID returns null.
		IPage result = null;

		switch(pageID)
		{
			case PAGE_PRINTWEB:
			{
				String urlStr = (String)args[0];
				result = setActivePage(PAGE_PRINTWEB, args);
				((PrintWebPage)result).loadUrl(urlStr);
				break;
			}

			case PAGE_PRINTLOMO:
			{
				String goods_id = (String)args[1];
				// This cast unboxes the Integer stored by the open methods, so a null args[2]
				// would throw here.
				int maxPage = (int)args[2];
				result = setActivePage(PAGE_PRINTLOMO, args);
				((PhotoLomo)result).setPrintPages(maxPage);
				((PhotoLomo)result).setGoodsId(goods_id);
				// args[3]: 0 = list of file paths, otherwise list of ImageShow
				int flage = (int)args[3];

				// For kind 0, args[0] is cast to ArrayList. A path list supplied as another List
				// type would fail this cast during restore.
				if(flage == 0)
				{
					List<String> sendFiles = (ArrayList<String>)args[0];
					((PhotoLomo)result).setPhotosInfo(sendFiles);
				}
				else
				{
					ArrayList<ImageShow> sendFiles = (ArrayList<ImageShow>)args[0];
					((PhotoLomo)result).setPhotosInfo(sendFiles);
				}
				break;
			}
			case PAGE_PRINT5RPHOTO:
			{

				String goods_id = (String)args[1];
				int maxPage = (int)args[2];
				// This branch follows the same steps as the Lomo branch: read goods_id and
				// maxPage, activate the page, then pick the file-list type from args[3].
				result = setActivePage(PAGE_PRINT5RPHOTO, args);
				((Print5RPhoto)result).setPrintPages(maxPage);
				((Print5RPhoto)result).setGoodsId(goods_id);
				int flage = (int)args[3];

				if(flage == 0)
				{
					List<String> sendFiles = (ArrayList<String>)args[0];
					((Print5RPhoto)result).setPhotosInfo(sendFiles);
				}
				else
				{
					ArrayList<ImageShow> sendFiles = (ArrayList<ImageShow>)args[0];
					((Print5RPhoto)result).setPhotosInfo(sendFiles);
				}
				break;
			}


			case PAGE_PRINTSHOW:
			{
				String orderNo = (String)args[0];
				String orderKey = (String)args[1];
				String showUrl = (String)args[2];
				// The page is activated first and then given the order data, the same sequence
				// openPrintshowPage uses.
				result = setActivePage(PAGE_PRINTSHOW, args);
				((PrintShow)result).setOrderNo(orderNo, orderKey, showUrl);
				break;
			}
			case PAGE_PRINTLOTTER:
			{
				String orderNo = (String)args[0];
				String orderKey = (String)args[1];
				result = setActivePage(PAGE_PRINTLOTTER, args);
				((PrintLotterPage)result).setOrderNo(orderNo, orderKey);
				break;
			}
			case PAGE_PRINTALBUM:
			{
				String goods_id = (String)args[1];
				int maxPage = (int)args[2];
				// maxPage goes through setMaxPhotoSize here, matching openPrintAlbum.
				result = setActivePage(PAGE_PRINTALBUM, args);
				((PrintAlbum)result).setMaxPhotoSize(maxPage);
				((PrintAlbum)result).setGoodsId(goods_id);
				int flage = (int)args[3];

				if(flage == 0)
				{
					List<String> sendFiles = (ArrayList<String>)args[0];
					((PrintAlbum)result).setPhotosInfo(sendFiles);
				}
				else
				{
					ArrayList<ImageShow> sendFiles = (ArrayList<ImageShow>)args[0];
					((PrintAlbum)result).setPhotosInfo(sendFiles);
				}

				break;
			}
		}

		return result;
	}

	@Override
	protected IPage instantiatePage(int pageID)
	{
		// Each page is constructed with the stored context. Any ID without a case, such as
		// PAGE_SELECTPIC, yields null.
		IPage result = null;

		switch(pageID)
		{
			case PAGE_PRINTWEB:
			{
				result = new PrintWebPage(mContext);
				break;
			}

			case PAGE_PRINTLOMO:
			{
				result = new PhotoLomo(mContext);
				break;
			}
			case PAGE_PRINT5RPHOTO:
			{
				result = new Print5RPhoto(mContext);
				break;
			}

			case PAGE_PRINTSHOW:
			{
				result = new PrintShow(mContext);
				break;
			}
			case PAGE_PRINTLOTTER:
			{
				result = new PrintLotterPage(mContext);
				break;
			}
			case PAGE_PRINTALBUM:
			{
				result = new PrintAlbum(mContext);
				break;
			}
		}

		return result;
	}

	/**
	 * mContext must be an Activity, because the result is requested through a cast to Activity.
	 * The picker receives only mode 0.
	 */
	public void choicePrintImage(int requestCode)
	{
		Intent intent = new Intent(mContext, cn.garmevio.PhotoPicker.PhotoPickerActivity.class);
		Bundle bundle = new Bundle();
		int mode = 0;
		bundle.putInt("mode", mode);
		intent.putExtras(bundle);
		((Activity)mContext).startActivityForResult(intent, requestCode);
	}

	/**
	 * Mode 4 also passes the selection bounds max and min and the preselected paths under the key
	 * "sel". The picker's reply arrives through the Activity's onActivityResult with requestCode.
	 */
	public void choicePrintImage2(int requestCode, int max, int min, ArrayList<String> sels)
	{
		Intent intent = new Intent(mContext, cn.garmevio.PhotoPicker.PhotoPickerActivity.class);
		Bundle bundle = new Bundle();
		int mode = 4;
		bundle.putInt("mode", mode);
		bundle.putInt("max", max);
		bundle.putInt("min", min);
		bundle.putStringArrayList("sel", sels);
		intent.putExtras(bundle);
		((Activity)mContext).startActivityForResult(intent, requestCode);
	}

	/**
	 * This field is set once in initialize. It is used to build URL parameters, to construct
	 * pages, and as the Activity that starts the picker.
	 */
	private Context mContext;
}
