/*
 * Keeps the list of caption notes as one static string of \r\n-terminated lines. update downloads
 * a fresh list at most once per process on a background thread and merges it after the built-in
 * defaults. It then saves the list to a language-specific file under external storage and reports
 * the outcome on the main thread. get returns the cached lines, loading the saved file or falling
 * back to the defaults when the cache is empty.
 */
package cn.garmevio.BabyCamera;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NoteSync {
	
	private static String sNotes = "";
	private static boolean sUpdated = false;
	
	public static void update(final OnUpdateCallback updateCallback) {
		if(sUpdated) {
			if(updateCallback != null) {
				updateCallback.onUpdate(true);
			}
			return;
		}
		// The flag is set before the thread starts, so any later call, even during or after a
		// failed download, reports success at once without fetching again.
		sUpdated = true;
		
		new Thread(new Runnable(){

			@Override
			public void run() {
				boolean success = false;
				HttpURLConnection conn = null;
				String strUrl;
				
				if(Utils.isChinseLan()) {
					strUrl = "http://diy.example/livephoto/babycamera/lables.txt";
				}
				else {
					strUrl = "http://diy.example/livephoto/babycamera/lables_e.txt";
				}
				
				try {
					// The random query value makes every request URL distinct, so a cached
					// response is not reused.
					URL url = new URL(strUrl + "?random=" + Math.random());
					conn = (HttpURLConnection)url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(60 * 1000);
					conn.setDoInput(true);
					conn.connect();
					
					// Any status other than 200 leaves success false and the saved file untouched.
					if(conn.getResponseCode() == 200) {
						InputStream inputStream = conn.getInputStream();
						ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

						int read_size = 0;
						byte[] temp = new byte[10 * 1024];
						while((read_size = inputStream.read(temp)) > 0){
							byteStream.write(temp, 0, read_size);
						}

						// The server text is decoded as GBK; save later writes it back with the
						// platform default charset, which read also uses.
						String strNotes = new String(byteStream.toByteArray(), "GBK");
						
						byteStream.close();
						inputStream.close();
						
						sNotes = "";
						// Defaults come first, then each downloaded line is appended unless sNotes
						// already contains it with its terminator. This drops duplicates of
						// defaults and blank lines, and also skips a line that matches the end of
						// a longer one.
						reset();
						String[] notes = strNotes.split("\r\n");
						
						if(notes != null) {
							for(int i = 0; i < notes.length; i++) {
								String note = notes[i] + "\r\n";
								if(!sNotes.contains(note)) {
									sNotes += note;
								}
							}
						}
						
						save();
						
						success = true;
					}
					
					conn.disconnect();
				}
				catch (Exception e) {
					if(conn != null) {
						conn.disconnect();
					}
				}
				
				if(updateCallback != null) {
					// Posting to the main looper means onUpdate always runs on the UI thread.
					Handler handler = new Handler(Looper.getMainLooper());
					if(!success) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								updateCallback.onUpdate(false);
							}
						});
					}
					else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								updateCallback.onUpdate(true);
							}
						});
					}
				}
			}
		}).start();
	}
	
	public static interface OnUpdateCallback {
		public void onUpdate(boolean success);
	}
	
	/**
	 * An empty cache is filled from the saved file, or from the defaults if reading fails.
	 */
	public static String[] get() {
		
		if(sNotes.length() == 0) {
			if(!read()) {
				reset();
			}
		}
		
		// Splitting drops the trailing empty piece after the final terminator.
		return sNotes.split("\r\n");
	}
	
	/**
	 * Replaces sNotes with the built-in list for the current language.
	 */
	private static void reset() {
		if(Utils.isChinseLan()) {
			sNotes = "宝贝\r\n"
					+ "好乖\r\n"
					+ "好好玩\r\n"
					+ "好可怜呀\r\n"
					+ "好雷人\r\n"
					+ "好心疼哟\r\n"
					+ "被放倒了\r\n"
					+ "被欺负了\r\n"
					+ "鼻涕虫\r\n"
					+ "得奖状了\r\n"
					+ "肚子饿饿\r\n"
					+ "反斗天王\r\n"
					+ "肥嘟嘟\r\n"
					+ "粉嫩嫩\r\n"
					+ "High翻天\r\n"
					+ "八厌星\r\n"
					+ "开心\r\n"
					+ "开心果\r\n"
					+ "酷毙了\r\n"
					+ "老师表扬\r\n"
					+ "两眼发光\r\n"
					+ "满脸鼻涕\r\n"
					+ "美羊羊\r\n"
					+ "喜羊羊\r\n"
					+ "懒羊羊\r\n"
					+ "萌翻了\r\n"
					+ "喵咪咪\r\n"
					+ "那是外星人吗\r\n"
					+ "尿湿了\r\n"
					+ "欧巴刚那style\r\n"
					+ "怕打针\r\n"
					+ "抛个媚眼\r\n"
					+ "擎天柱\r\n"
					+ "三好学生\r\n"
					+ "太开心了\r\n"
					+ "调皮\r\n"
					+ "妥协了\r\n"
					+ "洗刷刷啰\r\n"
					+ "吓傻了\r\n"
					+ "想睡觉了\r\n"
					+ "小模特儿\r\n"
					+ "笑死我了\r\n"
					+ "信了你的邪\r\n"
					+ "优秀少年\r\n"
					+ "又犯错了\r\n"
					+ "肿么了呢？\r\n"
					+ "POCO亲子相机\r\n"
					+ "最IN宝宝\r\n";
		}
		else {
			sNotes = "Amazing\r\n" +
					"Awesome\r\n" +
					"Cool\r\n" +
					"So cute\r\n" +
					"Excellent\r\n" +
					"Fabulous\r\n" +
					"Fantastic\r\n" +
					"Special\r\n" +
					"Marvelous\r\n" +
					"Oops\r\n" +
					"Oh, My God!\r\n" +
					"Have fun!\r\n" +
					"I'm single\r\n" +
					"Friendly\r\n" +
					"Handsome\r\n" +
					"Beautiful\r\n" +
					"Come on，baby\r\n" +
					"Give me five\r\n" +
					"Kiss me\r\n" +
					"Cheer up!\r\n" +
					"Take care!\r\n" +
					"Gangnam style\r\n" +
					"Wonderful\r\n" +
					"Congratulations\r\n"
					;
		}
	}

	private static void save() {
		File sdcard = Environment.getExternalStorageDirectory();
		
		if(sdcard != null) {
			String strFile = sdcard.getAbsolutePath() + "/BabyCamera/appdata/notes";
	
			File dir = new File(strFile);
			// Chinese and other-language lists go to separate files, so switching language never
			// loads the other list.
			if(dir.exists() || dir.mkdirs()) {
				if(Utils.isChinseLan()) {
					strFile += "/notes_zh.dat";
				}
				else {
					strFile += "/notes.dat";
				}
				
				try {
					FileOutputStream fos = new FileOutputStream(strFile);
					fos.write(sNotes.getBytes());
					// Write failures are swallowed; the in-memory list stays usable.
					fos.close();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Returns true once the file is read, even if it is empty. A missing directory or file returns
	 * false before reset runs, leaving sNotes unchanged.
	 */
	private static boolean read() {
		boolean succeed = false;
		
		File sdcard = Environment.getExternalStorageDirectory();
		
		if(sdcard != null) {
			String strFile = sdcard.getAbsolutePath() + "/BabyCamera/appdata/notes";
	
			File dir = new File(strFile);
			if(dir.exists()) {
				if(Utils.isChinseLan()) {
					strFile += "/notes_zh.dat";
				}
				else {
					strFile += "/notes.dat";
				}
				
				try {
					FileInputStream fis = new FileInputStream(strFile);
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

					int read_size = 0;
					byte[] temp = new byte[10 * 1024];
					while((read_size = fis.read(temp)) > 0){
						byteStream.write(temp, 0, read_size);
					}

					String strNotes = new String(byteStream.toByteArray());
					
					byteStream.close();
					fis.close();
					
					// Same merge as the download: defaults first, then saved lines not already
					// present.
					reset();
					String[] notes = strNotes.split("\r\n");
					
					if(notes != null) {
						for(int i = 0; i < notes.length; i++) {
							String note = notes[i] + "\r\n";
							if(!sNotes.contains(note)) {
								sNotes += note;
							}
						}
					}
					
					succeed = true;
				} catch (Exception e) {}
			}
		}
		
		return succeed;
	}
}
