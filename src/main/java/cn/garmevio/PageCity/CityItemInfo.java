/*
 * Pairs a city's display name with an id string; CityCacheUtils and CityItemLayout treat a null id
 * as a letter header row.
 */
package cn.garmevio.PageCity;

public class CityItemInfo
{
	private String mStrName;
	private String mStrFileId;

	public CityItemInfo () {
		mStrName = "";
		mStrFileId = "";
	}

	public CityItemInfo (String strName, String strId) {
		mStrName = strName;
		mStrFileId = strId;
	}

	public void setmStrFileId (String mStrFileId) {
		this.mStrFileId = mStrFileId;
	}

	public String getmStrFileId () {
		return mStrFileId;
	}

	public void setmStrName (String mStrName) {
		this.mStrName = mStrName;
	}

	public String getmStrName () {
		return mStrName;
	}
}
