/*
 * Wraps a KuaipanAPI client in static helpers for creating, uploading, downloading, deleting and
 * listing cloud paths. The four helpers that return ResultBase share one pattern. A missing path
 * argument gives null, and an unauthorized client gives a result carrying NOT_AITHORIZED and a
 * message. Otherwise the paths are stored on the result before the SDK call, so a caller can tell
 * which transfer failed. SDK exceptions are printed and copied into the result's message and, for
 * the Ksc exception types, its error code; an interruption records only the message. The listing
 * helper instead returns null on failure and flattens one level of the remote tree.
 */
package cn.garmevio.BackUp;

import android.text.TextUtils;

import cn.kuaipan.android.http.IKscTransferListener;
import cn.kuaipan.android.openapi.KuaipanAPI;
import cn.kuaipan.android.sdk.exception.KscException;
import cn.kuaipan.android.sdk.exception.KscRuntimeException;
import cn.kuaipan.android.sdk.model.KuaipanFile;
import cn.garmevio.BabyCamera.PLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KsCloudUtils {
	/**
	 * Error codes that these helpers set themselves; every other code on a result comes from an
	 * SDK exception's getErrorCode.
	 */
	public static final int NOT_AITHORIZED = 0;
	public static final int UP_ERROR_NOTEXIST = 1;

	public static ResultBase mkdir(KuaipanAPI kuaipanApi, String remotepath) {
		if (remotepath == null)
			return null;
		ResultBase result = new ResultBase();
		// Authorization is checked before any path is recorded, so an unauthorized result carries
		// only the code and the message.
		if (!kuaipanApi.isAuthorized()) {
			result.setErrorCode(NOT_AITHORIZED);
			result.setErrorMsg("Has not been authorized");
			return result;
		}
		result.setRemotePath(remotepath);
		try {
			kuaipanApi.mkdirs(remotepath);
		} catch (KscRuntimeException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
		} catch (KscException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
		} catch (InterruptedException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
		}
		return result;
	}

	public static ResultBase upload(KuaipanAPI kuaipanApi, String fPath, String tPath) {

		// Unlike the other helpers, this one rejects empty strings as well as null.
		if (TextUtils.isEmpty(fPath) || TextUtils.isEmpty(tPath))
			return null;
		ResultBase result = new ResultBase();
		if (!kuaipanApi.isAuthorized()) {
			result.setErrorCode(NOT_AITHORIZED);
			result.setErrorMsg("Has not been authorized");
			return result;
		}
		File file = new File(fPath);
		// The local file is checked before the call, so a missing source gives UP_ERROR_NOTEXIST
		// rather than an SDK error.
		if (!file.exists()) {
			result.setErrorCode(UP_ERROR_NOTEXIST);
			result.setErrorMsg("the native file is not exists");
			return result;
		}
		result.setFilePath(fPath);
		result.setRemotePath(tPath);
		try{

		kuaipanApi.upload(file, tPath, null);
		} catch(KscRuntimeException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
			return result;
		}
		catch (KscException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
			return result;
		}
		catch (InterruptedException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			return result;
		}
		return result;
	}

	public static ResultBase download(KuaipanAPI kuaipanApi, final String fPath, final String tPath) {
		if (fPath == null || tPath == null)
			return null;
		final ResultBase result = new ResultBase();
		if (!kuaipanApi.isAuthorized()) {
			result.setErrorCode(NOT_AITHORIZED);
			result.setErrorMsg("Has not been authorized");
			return result;
		}
		// tPath must contain a '/'. Its parent directory is the text before the last slash, so
		// '/sdcard/bg/a.jpg' gives '/sdcard/bg', which is created if absent so the download has
		// somewhere to write.
		String dirPth = tPath.substring(0, tPath.lastIndexOf("/"));
		File dir = new File(dirPth);
		if (!dir.exists())
			dir.mkdirs();
		result.setFilePath(tPath);
		result.setRemotePath(fPath);
		try {
			// The listener only copies the reported receive total onto the result as the file
			// size; every progress callback is left empty.
			kuaipanApi.download(fPath, tPath, "", false, new IKscTransferListener() {

				@Override
				public void setSendTotal(long sendTotal) {
				}
				@Override
				public void setSendPos(long sendPos) {
				}
				@Override
				public void setReceiveTotal(long receiveTotal) {
					PLog.out("yun", "下载 " + fPath + "的大小：" + receiveTotal);
					result.setFileSize(receiveTotal);
				}
				@Override
				public void setReceivePos(long receivePos) {
				}
				@Override
				public void received(long receiveCount) {
				}
				@Override
				public void sended(long sendCount) {
				}
			});
		} catch (KscRuntimeException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
			PLog.out("debug", "down" + e.toString());
		} catch (KscException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
			PLog.out("debug", "down" + e.toString());
		} catch (InterruptedException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			PLog.out("debug", "down" + e.toString());
		}
		return result;
	}

	public static ResultBase delete(KuaipanAPI kuaipanApi, String remotepath) {
		if (remotepath == null)
			return null;
		ResultBase result = new ResultBase();
		if (!kuaipanApi.isAuthorized()) {
			result.setErrorCode(NOT_AITHORIZED);
			result.setErrorMsg("Has not been authorized");
			return result;
		}
		result.setRemotePath(remotepath);
		try {
			kuaipanApi.delete(remotepath, false);
		} catch (KscRuntimeException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
		} catch (KscException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			result.setErrorCode(e.getErrorCode());
		} catch (InterruptedException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
		}
		return result;
	}

	public static ArrayList<KuaipanFile> list(KuaipanAPI kuaipanApi, String dirPath) {
		// Returns null when the client is unauthorized, when dirPath is empty, or when the
		// metadata call throws. An empty list means the path resolved but held no entries.
		if (!kuaipanApi.isAuthorized()) {
			PLog.out("Has not been authorized");
			return null;
		}
		if(dirPath.length() <= 0)
			return null;
		ArrayList<KuaipanFile> lists = null;
		try {
			lists = new ArrayList<KuaipanFile>();
			// metadata fetches the entry for dirPath, and getAllFiles expands it into the list.
			KuaipanFile rootFile = kuaipanApi.metadata(dirPath);
			getAllFiles(lists, rootFile);
			return lists;
		} catch (KscRuntimeException e) {
			e.printStackTrace();
		} catch (KscException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds only the direct children of a directory, not their contents. A folder holding two files
	 * and one subfolder yields three entries: the two files and the subfolder itself, but nothing
	 * inside it. A plain file is added as itself.
	 */
	public  static void getAllFiles(ArrayList<KuaipanFile> lists, KuaipanFile rootFile) {
		if (rootFile.isDirectory()) {
			List<KuaipanFile> sublist = rootFile.getChildren();
			if (sublist != null) {
                int size = sublist.size();
                for(int i=0;i<size;i++){
                	lists.add(sublist.get(i));
				}
			}
		} else {
			lists.add(rootFile);
		}
	}
}
