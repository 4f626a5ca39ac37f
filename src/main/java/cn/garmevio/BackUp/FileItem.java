/*
 * Holds one file's sync state: id, path, flag, modification time and insert mark. It can also
 * carry an UpdateCallBack. Each subclass sends a clone to one callback operation. The clone does
 * not copy cb, so the callee gets a copy without the callback. setCallBack must be called before a
 * subclass's update; the base update only logs.
 */
package cn.garmevio.BackUp;

import cn.garmevio.BabyCamera.PLog;

public class FileItem {
	public int id = -1;
	public String path = "";
	public int flag = 0;
	public long modifile = -1;
	public int insert = 0;

	public static final int ID_NOTSYN = 0;
	public static final int ID_SYNED = 1;

	public static final int ID_NOTDEL = 0;
	public static final int ID_DELED = 1;

	public interface UpdateCallBack{
		public void upload(FileItem f);
		public void download(FileItem f);
		public void delLocalFile(FileItem f);
		public void delCloudFile(FileItem f);
	}

	public UpdateCallBack cb;

	public void update()
	{
		PLog.out("item");
	}

	@Override
	public FileItem clone() {
		FileItem item = new FileItem();
		item.id = id;
		item.path = path;
		item.flag = flag;
		item.modifile = modifile;
		item.insert = insert;
		return item;
	}

	public void set(FileItem item) {
		id = item.id;
		path = item.path;
		flag = item.flag;
		modifile = item.modifile;
		insert = item.insert;
	}

	public void setCallBack(UpdateCallBack callback) {
		cb = callback;
	}
}
