/*
 * Holds the state of an editing session: per-instance frame and pendant lists, plus static
 * selections shared by all instances. The static color uri is seeded from Configure when the class
 * loads and again in ResetData, and both of these assignments pass it through GetDefColor. Most
 * GetVariable methods build a fresh list holding one placeholder entry, and GetResIndex finds an
 * entry by uri in such lists.
 */
package cn.garmevio.PageBeautify;

import android.graphics.Bitmap;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.activity_image.CoreItem;
import cn.garmevio.data_type.BaseResInfo;
import cn.garmevio.data_type.FrameResInfo;
import cn.garmevio.data_type.PendantResInfo;

import java.util.ArrayList;

public class MainData
{
	public int m_mode;
	public Bitmap m_orgThumb;
	public int DEF_IMG_SIZE;
	public int m_layoutMode;
	
	/********************************************* NoStatic *****************************************************/
	
	public ArrayList<FrameResInfo> m_frame = new ArrayList<FrameResInfo>();
	
	public ArrayList<PendantResInfo> m_pendant = new ArrayList<PendantResInfo>();
	
	/*********************************************  Static  *****************************************************/
	
	public static CoreItem m_imgData = null;
	
	public static ArrayList<CoreItem> m_pendantDataArr = null;
	
	//Uri of the selected color filter
	public static int m_colorUri = GetDefColor(Configure.getConfigInfo().nLastColor);
	
	//Uri of the selected frame
	static public int m_frameUri = 0;
	
	/********************************************* Public *******************************************************/
	public void ResetData()
	{
		// Only the static selections are reset; m_frame, m_pendant and the instance fields keep
		// their values.
		m_colorUri = GetDefColor(Configure.getConfigInfo().nLastColor);
		m_frameUri = 0;
		
		m_imgData = null;
		
		m_pendantDataArr = null;
	}
	
	//Returns the uri if it is a known color filter, otherwise the default one
	private static int GetDefColor(int code)
	{
		// List of accepted uris: 113060 is returned as is, while 0 or any other value not listed
		// falls back to 113051.
		if(code == 113052 ||
		   code == 113058 ||
		   code == 113055 ||
		   code == 113053 ||
		   code == 113062 ||
		   code == 113059 ||
		   code == 113063 ||
		   code == 113057 ||
		   code == 113054 ||
		   code == 8329 ||
		   code == 113051 ||
		   code == 113056 ||
		   code == 113061 ||
		   code == 113060)
		{
			return code;
		}
		else
		{
			return 113051;
		}
	}
	
	//Index of the item with the given uri, -1 if none
	public static int GetResIndex(ArrayList<?> arr, int uri)
	{
		// Linear search that returns the first match; each element must be a BaseResInfo or the
		// cast throws, and an empty list gives -1.
		int re = -1;
		
		int len = arr.size();
		for(int i = 0; i < len; i++)
		{
			BaseResInfo temp = (BaseResInfo)arr.get(i);
			
			if(temp.m_uri == uri)
			{
				re = i;
				break;
			}
		}
		
		return re;
	}
	
	public ArrayList<FrameResInfo> GetVariableFrameList()
	{
		ArrayList<FrameResInfo> re = new ArrayList<FrameResInfo>();

		// One entry with first argument 0 and last argument 2; the card list below differs only in
		// passing 3.
		FrameResInfo tempInfo = new FrameResInfo(0, "\u65e0\u76f8\u6846", R.drawable.photofactory_sp_null, 2);
		re.add(tempInfo);
		
		return re;
	}

	public ArrayList<FrameResInfo> GetVariableCartoonFrameList()
	{
		ArrayList<FrameResInfo> re = new ArrayList<FrameResInfo>();

		// Returns an empty list, with no placeholder entry.
		return re;
	}

	public ArrayList<FrameResInfo> GetVariableCardList()
	{
		ArrayList<FrameResInfo> re = new ArrayList<FrameResInfo>();
		
		FrameResInfo tempInfo = new FrameResInfo(0, "\u65e0\u76f8\u6846", R.drawable.photofactory_sp_null, 3);
		re.add(tempInfo);
		
		return re;
	}
	
	public ArrayList<PendantResInfo> GetVariablePendantList()
	{
		ArrayList<PendantResInfo> re = new ArrayList<PendantResInfo>();
		
		// Same single-entry pattern with an empty name, its own drawable and 4.
		PendantResInfo tempInfo = new PendantResInfo(0, "", R.drawable.photofactory_sp_wu, 4);
		re.add(tempInfo);
		
		return re;
	}
}
