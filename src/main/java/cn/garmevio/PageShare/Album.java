/*
 * A plain holder with setters only. Every field, the picture count included, is kept as the string
 * it was given.
 */
package cn.garmevio.PageShare;

/**
 * One album of a platform's album list, as ParseResone fills it.
 */
public class Album
{
	private String albumid;
	private String name;
	private String picnum;
	private String type;

	public void setAlbumid(String albumid)
	{
		this.albumid = albumid;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPicnum(String picnum)
	{
		this.picnum = picnum;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
