/*
 * Drives one android.hardware.Camera through a small state machine, READY, FOCUS, PIC, WAIT and
 * STOP, for still shots with an optional countdown and for bursts of preview frames. init attaches
 * preview and error callbacks, and the preview callback keeps the latest frame in preview_dt for
 * catch_pic_f. takepic and catchpic only start work in READY. If the camera is not yet focused,
 * they set a wait_4 flag and call focus, whose callback then runs take_pic_f or catch_pic_f.
 * Progress goes to s_s.currnt_main_handler as what codes 1001 countdown, 1005 focus result, 997
 * saved file, 1004 mission complete and 1006 frame captured, and counts and timings are read from
 * s_s statics.
 */
package my.torlenia;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import my.veltedex.cTimerFactory;
import my.veltedex.cUtils;

public class camera_ctrl {

	public final int CAMERA_READY = 10001;
	public final int CAMERA_FOCUS = 10002;
	public final int CAMERA_PIC = 10003;
	public final int CAMERA_STOP = 10004;
	public final int CAMERA_WAIT = 10005;
	/**
	 * Starts as STOP, and only init with a non-null camera moves it to READY.
	 */
	public int state = CAMERA_STOP;

	public interface change_camera {
		public void change(int id);
	}

	Camera c;
	change_camera change_c;
	/**
	 * Set by the focus callback and cleared after each take_pic_f. catch_pic_f leaves it set, so
	 * later frames skip focusing.
	 */
	boolean focused = false;
	boolean wait_4_take_pic = false;
	boolean wait_4_catch_pic = false;
	save_stuff save_pic;
	/**
	 * Timer id from cTimerFactory. It is killed before each setTimer so that only one countdown or
	 * frame timer runs.
	 */
	int left_timer;
	int current_left_time = 0;
	public int ori;
	/**
	 * ori is copied here at shutter time, so a later orientation change does not alter the saved
	 * picture's rotation.
	 */
	int ori_frozen;
	public boolean can_zoom = false;
	public byte[] preview_dt;
	/**
	 * Counts autofocus attempts in the current round, which allows exactly one retry after a first
	 * failure.
	 */
	public int focus_tt = 0;

	/**
	 * A null camera leaves every field untouched and state at STOP.
	 */
	public void init(Camera camera, Context current_context, change_camera cc) {
		if (camera != null) {
			c = camera;
			change_c = cc;
			camera.setPreviewCallback(pcb);
			camera.setErrorCallback(ecb);
			state = CAMERA_READY;
			save_pic = new save_stuff();
			save_pic.init(current_context);
		}
	}

	public int get_camera_count() {
		return c != null ? cameraview.get_camera_count() : 0;
	}

	/**
	 * Works only from READY. Setting STOP first makes focus, takepic and catchpic refuse work
	 * during the 100 delay before change_c.change runs. new Handler() binds to the calling
	 * thread's Looper.
	 */
	public void change_camera(final int id) {
		cUtils.trace("change_camera:" + state);
		if (state == CAMERA_READY) {
			state = CAMERA_STOP;
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					change_c.change(id);
				}
			}, 100);
		}
	}

	public boolean focus() {
		boolean res = false;
		// Returns true only when an autofocus request was actually issued.
		if (c != null && state == CAMERA_READY) {
			state = CAMERA_FOCUS;
			focus_tt++;
			c.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					// On the first failure, state goes back to READY so the recursive focus()
					// passes its check, and focus_tt becomes 2. A second failure takes the else
					// branch. On i9100 back cameras, the retry uses macro mode and auto mode is
					// restored afterwards.
					if (success == false && focus_tt == 1) {
						state = CAMERA_READY;
						if (cUtils.get_machine_mode().indexOf("i9100") != -1 && !s_s.bfront_camera) {
							Camera.Parameters cp = c.getParameters();
							cp.setFocusMode("macro");
							c.setParameters(cp);
						}
						focus();
					} else {
						state = CAMERA_READY;
						focused = success;
						// Pending capture requests run before the result is reported and before
						// focus_tt is reset.
						if (wait_4_take_pic) {
							take_pic_f();
							wait_4_take_pic = false;
						}
						if (wait_4_catch_pic) {
							catch_pic_f();
							wait_4_catch_pic = false;
						}
						if (s_s.currnt_main_handler != null) {
							Message msg = new Message();
							msg.what = 1005;
							// arg1 is 0 for success and 1 for failure.
							msg.arg1 = success ? 0 : 1;
							s_s.currnt_main_handler.sendMessage(msg);
						}
						if (cUtils.get_machine_mode().indexOf("i9100") != -1 && !s_s.bfront_camera) {
							Camera.Parameters cp = c.getParameters();
							cp.setFocusMode("auto");
							c.setParameters(cp);
						}

						focus_tt = 0;
					}
				}
			});
			res = true;
		}
		return res;
	}

	void take_pic_f() {
		state = CAMERA_PIC;
		// Detaching the preview callback stops preview_dt from changing while the still is being
		// taken.
		c.setPreviewCallback(null);
		ori_frozen = ori;
		s_s.take_pic_count++;

		final long st = System.currentTimeMillis();
		c.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				cUtils.trace("拍费时:" + (System.currentTimeMillis() - st));
				// For example, with the front camera, ori_frozen 0 and picture_rotate_f 0 on
				// meizumx, the result is 0 - 90 = -90, which becomes 270. Only negative values are
				// wrapped, so a sum over 359 is passed on as is.
				int ro = ori_frozen;
				if(s_s.bfront_camera)
					ro+=s_s.picture_rotate_f;
				else
					ro+=s_s.picture_rotate_b;
				if (cUtils.get_machine_mode().indexOf("meizumx") != -1 && s_s.bfront_camera) {
					ro -= 90;
				}
				if(ro<0)
					ro+=360;
				boolean res = save_pic.add_baby(data, s_s.auto_save_file, ro, new save_stuff.save_end_callback() {
					@Override
					public void ed(String pp) {
						if (s_s.currnt_main_handler != null) {
							// Once saved files reach the mission count, 1004 is sent ahead of the
							// 997 message for this file.
							if (save_pic.saved_files.size() >= s_s.mission_pic_count) {
								cUtils.trace("takepic HANDLER_GOTO_FINISH");
								Message msg = new Message();
								msg.what = 1004;
								s_s.currnt_main_handler.sendMessage(msg);
							}
						}
						if (s_s.currnt_main_handler != null) {
							cUtils.trace("takepic HANDLER_SAVED_PIC");
							Message msg = new Message();
							msg.what = 997;
							msg.obj = pp;
							s_s.currnt_main_handler.sendMessage(msg);
						}
					}
				});
				// add_baby returning false leads to a toast message.
				if (res == false) {
					cUtils.show_toast("存储卡空间不足");
				}
				cUtils.trace("onPictureTaken:" + state);
				// If release ran while the picture was being taken, state is STOP and the preview
				// is not restarted.
				if (state != CAMERA_STOP) {
					cUtils.trace("camera_ctrl takepic callback setPreviewCallback");
					c.setPreviewCallback(pcb);
					c.startPreview();
					state = CAMERA_READY;
				}
				// Chains shots: with mission 3 and a positive pic_time, the first shot leaves 3 -
				// 1 > 0, so the next countdown starts. take_pic_count rises at shutter time, not
				// on save.
				if (s_s.mission_pic_count - s_s.take_pic_count > 0 && s_s.pic_time > 0)
					takepic();
			}
		});
		focused = false;
	}

	public void takepic() {
		// Calling takepic during a countdown cancels it and sends 1001 with -1.
		if (state == CAMERA_WAIT) {
			cTimerFactory.killTimer(left_timer);
			Message msg = new Message();
			msg.what = 1001;
			msg.arg1 = -1;
			if (s_s.currnt_main_handler != null)
				s_s.currnt_main_handler.sendMessage(msg);
			state = CAMERA_READY;
		} else {
			if (c != null && state == CAMERA_READY) {
				String s = Environment.getExternalStorageState();
				// "mounted" is the value of Environment.MEDIA_MOUNTED.
				if (s.equals("mounted") == true) {
					if (s_s.take_pic_count<s_s.mission_pic_count) {
						if (s_s.pic_time > 0) {
							// With pic_time 3, 1001 is sent with 3 at once, then with 2, 1, 0 and
							// -1 on successive ticks. The shot happens at -1.
							current_left_time = s_s.pic_time;
							state = CAMERA_WAIT;
							Message msg = new Message();
							msg.what = 1001;
							msg.arg1 = current_left_time;
							if (s_s.currnt_main_handler != null)
								s_s.currnt_main_handler.sendMessage(msg);
							cTimerFactory.killTimer(left_timer);
							left_timer = cTimerFactory.setTimer(new cTimerFactory.OnTimerListener() {
								@Override
								public void OnTimer() {
									current_left_time--;
									Message msg = new Message();
									msg.what = 1001;
									msg.arg1 = current_left_time;
									if (s_s.currnt_main_handler != null)
										s_s.currnt_main_handler.sendMessage(msg);
									if (current_left_time == -1) {
										cTimerFactory.killTimer(left_timer);
										// READY is restored first, because focus() only works from
										// READY.
										state = CAMERA_READY;
										if (focused) {
											take_pic_f();
										} else {
											wait_4_take_pic = true;
											focus();
										}
									}
								}
							}, 1000);
						} else {
							if (focused) {
								take_pic_f();
							} else {
								wait_4_take_pic = true;
								focus();
							}
						}
					}
				} else {
					cUtils.show_toast("请先插入SD卡");
				}
			}
		}
	}

	/**
	 * Saves the current preview frame into cUtils.yuvfiles until its written count reaches
	 * current_frame_count, and sends 1006 either way.
	 */
	void catch_pic_f() {
		{
			if (cUtils.yuvfiles.getWritedCount() >= s_s.current_frame_count) {
				Message msg = new Message();
				msg.what = 1006;
				if (s_s.currnt_main_handler != null)
					s_s.currnt_main_handler.sendMessage(msg);
				state = CAMERA_READY;
			} else
				try {
					int ro;
					if(s_s.bfront_camera) {
						// The front camera adds 180 to its configured rotation, and meizumx takes
						// that 180 back off. The back camera uses picture_rotate_b alone.
						ro = 180 + s_s.picture_rotate_f;
						if (cUtils.get_machine_mode().indexOf("meizumx") != -1) {
							ro -= 180;
						}
					}
					else
						ro = 0  + s_s.picture_rotate_b;
					if (cUtils.get_machine_mode().indexOf("lt22i") != -1
							|| cUtils.get_machine_mode().indexOf("lt26i") != -1
							|| cUtils.get_machine_mode().indexOf("meizumx") != -1) {
						// These models get the raw YUV preview size. Other models get the preview
						// height and width in swapped order.
						cUtils.yuvfiles.pushData(preview_dt, cUtils.camera_preview_yuv_w, cUtils.camera_preview_yuv_h,
								ro);
					} else {
						cUtils.yuvfiles.pushData(preview_dt, cUtils.camera_preview_h, cUtils.camera_preview_w, ro);
					}
					Message msg = new Message();
					msg.what = 1006;
					if (s_s.currnt_main_handler != null)
						s_s.currnt_main_handler.sendMessage(msg);

					// With a nonzero break and frames still missing, this re-enters itself after
					// current_gif_break. With a break of 0, each call stores one frame.
					if (s_s.current_gif_break != 0 && cUtils.yuvfiles.getWritedCount() < s_s.current_frame_count) {
						state = CAMERA_WAIT;
						cTimerFactory.killTimer(left_timer);
						left_timer = cTimerFactory.setTimer(new cTimerFactory.OnTimerListener() {
							@Override
							public void OnTimer() {
								cTimerFactory.killTimer(left_timer);
								catch_pic_f();
							}
						}, s_s.current_gif_break);
					} else {
						state = CAMERA_READY;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	public void catchpic() {

		cUtils.trace("current_gif_time:" + s_s.current_gif_time);
		cUtils.trace("current_gif_break:" + s_s.current_gif_break);
		cUtils.trace("current_frame_count:" + s_s.current_frame_count);
		// Calling catchpic while waiting cancels the pending frame timer and sends 1001 with -1.
		if (c != null && state == CAMERA_WAIT) {
			cTimerFactory.killTimer(left_timer);
			Message msg = new Message();
			msg.what = 1001;
			msg.arg1 = -1;
			if (s_s.currnt_main_handler != null)
				s_s.currnt_main_handler.sendMessage(msg);
			state = CAMERA_READY;
		} else {
			if (c != null && state == CAMERA_READY) {
				// Without a frame store or a first preview frame, nothing is captured.
				if (cUtils.yuvfiles == null || preview_dt == null) {
				} else {
					if (cUtils.yuvfiles.getWritedCount() == s_s.current_frame_count) {
						// all frames already captured
						return;
					} else {
						if (focused) {
							catch_pic_f();
						} else {
							wait_4_catch_pic = true;
							focus();
						}
					}
				}
				// With a nonzero break, state ends as WAIT, so the next catchpic call cancels the
				// burst.
				if (s_s.current_gif_break != 0) {
					state = CAMERA_WAIT;
				}
			}
		}
	}

	/**
	 * Setting STOP keeps a pending picture callback from restarting the preview. Clearing c makes
	 * later focus, takepic and catchpic calls do nothing.
	 */
	public void release() {
		cTimerFactory.killTimer(left_timer);
		preview_dt = null;
		save_pic.release();
		state = CAMERA_STOP;
		c = null;
	}

	Camera.PreviewCallback pcb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Keeps only the newest frame. Earlier frames are replaced, not queued.
			preview_dt = data;
		}
	};

	Camera.ErrorCallback ecb = new Camera.ErrorCallback() {
		@Override
		public void onError(int error, Camera camera) {
			// Errors are only logged, and state does not change.
			cUtils.trace("camera error:" + error);
		}
	};
}
