/*
 * Runs image work for the beautify page on the looper it is built with, and reports each result to
 * the UI handler. Each case reads the message object, fills bitmaps or frame data into that same
 * object and posts it back: MSG_INPUT_BMP and MSG_INPUT_PATH reply as MSG_INIT_UI, queued commands
 * reply as MSG_UPDATE_UI, and the other cases reply with their own code. The input and rotation
 * cases call MakeScale before GetFrameRes, and m_imgScale carries that aspect class on to later
 * frame requests. MSG_CYC_QUEUE takes one command from m_queue per message, so draining the queue
 * takes one such message per command.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.activity_image.CoreItem;
import cn.garmevio.activity_image.CoreView;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.common.ProcessQueue;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.BaseCmd;
import cn.garmevio.data_type.BaseItemInfo;
import cn.garmevio.data_type.ColorCmd;
import cn.garmevio.data_type.CreatePendantImgMsg;
import cn.garmevio.data_type.FrameCmd;
import cn.garmevio.data_type.FrameItemInfo;
import cn.garmevio.data_type.FrameResInfo;
import cn.garmevio.data_type.InitUIMsg;
import cn.garmevio.data_type.PendantItemInfo;
import cn.garmevio.data_type.RotationImgMsg;
import cn.garmevio.data_type.SaveImageMsg;
import cn.garmevio.data_type.UpdateTextMsg;

import java.util.ArrayList;

public class MainHandler extends Handler
{
	public static final int MSG_INPUT_BMP = 100;
	public static final int MSG_INPUT_PATH = MSG_INPUT_BMP + 1;

	public static final int MSG_INIT_UI = 200;
	public static final int MSG_UPDATE_TEXT = 200 + 2;
	public static final int MSG_ROTATION_IMG = 200 + 3;
	public static final int MSG_CREATE_PENDANT_IMG = 200 + 4;

	public static final int MSG_SAVE_IMAGE = 200 + 10;

	public static final int MSG_CYC_QUEUE = 900;

	public static final int MSG_UPDATE_UI = 400;

	private Context m_context;
	/**
	 * Aspect class set by MakeScale (1 = 1:1, 2 = 4:3, 3 = 16:9, 4 = 3:4, 5 = 9:16). It stays 0
	 * until the first input or rotation message, and until then GetFrameRes goes straight to its
	 * fallback chain.
	 */
	private int m_imgScale;

	private Handler m_UIHandler;
	/**
	 * Read here only through GetItem, and each MSG_CYC_QUEUE message takes at most one entry.
	 */
	public ProcessQueue m_queue;

	public MainHandler(Looper looper, Context context, Handler UIHandler)
	{
		super(looper);
		m_context = context;

		m_UIHandler = UIHandler;

		m_queue = new ProcessQueue();
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case MSG_INPUT_BMP:
			case MSG_INPUT_PATH:
				// For MSG_INPUT_PATH only the first entry of m_imgs is used, so the array must
				// hold at least one image. Its path and rotation are copied back into m_orgPath
				// and m_rotation.
				InitUIMsg params = (InitUIMsg)msg.obj;

				//生成可显示的预览图
				Bitmap tempBmp = null;
				if(msg.what == MSG_INPUT_BMP)
				{
					BaseItemInfo tempImgParams = new BaseItemInfo();
					tempImgParams.m_pic = params.m_inputBmp;
					tempImgParams.m_rotation = params.m_rotation;
					tempBmp = MakeShowImage(tempImgParams, params.m_frW, params.m_frH);
				}
				else
				{
					BaseItemInfo tempImgParams = new BaseItemInfo();
					tempImgParams.m_pic = params.m_imgs[0].pic;
					tempImgParams.m_rotation = params.m_imgs[0].rotation;
					tempBmp = MakeShowImage(tempImgParams, params.m_frW, params.m_frH);
					params.m_orgPath = params.m_imgs[0].pic;
					params.m_rotation = params.m_imgs[0].rotation;
				}
				if(tempBmp == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist!");
					throw ex;
				}

				// m_orgThumb keeps the uncoloured preview, while the color filter runs on a
				// mutable ARGB_8888 copy. A later MSG_COLOR command can then recolour from
				// m_orgThumb without stacking filters.
				params.m_orgThumb = tempBmp;
				//缩略图处理
				Bitmap outThumb = ImageProcessor.ConversionImgColor(m_context, params.m_colorUri, tempBmp.copy(Bitmap.Config.ARGB_8888, true));
				params.m_thumb = outThumb;
				// This must run before GetFrameRes, which picks the frame variant from m_imgScale.
				// For example, an 800x600 thumbnail gives 1.333, whose nearest ratio is 4:3, so
				// m_imgScale becomes 2.
				MakeScale(outThumb.getWidth() / (float)outThumb.getHeight());

				// A frame uri of 0 means no frame, and m_frameItemInfo and m_fThumb are left as
				// the caller set them.
				if(params.m_frame != null && params.m_frame.m_uri != 0)
				{
					FrameItemInfo info = GetFrameRes(params.m_frame);
					params.m_frameItemInfo = info;
					params.m_fThumb = MakeFrame(info, outThumb.getWidth(), outThumb.getHeight(), params.m_frW, params.m_frH);
				}

				//添加贴图信息
				params.m_pendantDataArr = InitPendantData(params.m_pendantDataArr, params.m_frW, params.m_frH);

				//发送创建完成的消息
				Message ui_msg = m_UIHandler.obtainMessage();
				ui_msg.obj = params;
				ui_msg.what = MSG_INIT_UI;
				m_UIHandler.sendMessage(ui_msg);
				break;
			case MSG_UPDATE_TEXT:
				UpdateTextMsg params1 = (UpdateTextMsg)msg.obj;
				if(params1.m_frame != null && params1.m_frame.m_uri != 0)
				{
					FrameItemInfo info = GetFrameRes(params1.m_frame);
					params1.m_frameItemInfo = info;
					params1.m_fThumb = MakeFrame(info, params1.m_orgThumbW, params1.m_orgThumbH, params1.m_frW, params1.m_frH);
				}

				Message ui_msg1 = m_UIHandler.obtainMessage();
				ui_msg1.obj = params1;
				ui_msg1.what = MSG_UPDATE_TEXT;
				m_UIHandler.sendMessage(ui_msg1);
				break;
			case MSG_ROTATION_IMG:
				RotationImgMsg params6 = (RotationImgMsg)msg.obj;
				// m_obj must be non-null. A String starts a new rotation: the angle grows by 90
				// and that path replaces m_orgPath. Any other type reuses the stored path and
				// angle unchanged.
				if(params6.m_obj.getClass().equals(String.class))
				{
					params6.m_rotation += 90;
					params6.m_orgPath = (String)params6.m_obj;
				}

				//生成可显示的预览图
				BaseItemInfo tempImgParams = new BaseItemInfo();
				tempImgParams.m_pic = params6.m_orgPath;
				tempImgParams.m_rotation = params6.m_rotation;
				Bitmap tempBmp1 = MakeShowImage(tempImgParams, params6.m_frW, params6.m_frH);
				if(tempBmp1 == null)
				{
					RuntimeException ex = new RuntimeException("MyLog--Image does not exist!");
					throw ex;
				}

				params6.m_orgThumb = tempBmp1;
				//缩略图处理
				Bitmap outThumb2 = ImageProcessor.ConversionImgColor(m_context, params6.m_colorUri, tempBmp1.copy(Bitmap.Config.ARGB_8888, true));
				params6.m_thumb = outThumb2;
				// A 90-degree turn flips the thumbnail's aspect, so m_imgScale is recomputed
				// before the frame is chosen again. For example, class 2 (4:3) becomes class 4
				// (3:4).
				MakeScale(outThumb2.getWidth() / (float)outThumb2.getHeight());

				if(params6.m_frame != null && params6.m_frame.m_uri != 0)
				{
					FrameItemInfo info = GetFrameRes(params6.m_frame);
					params6.m_frameItemInfo = info;
					params6.m_fThumb = MakeFrame(info, outThumb2.getWidth(), outThumb2.getHeight(), params6.m_frW, params6.m_frH);
				}

				//发送创建完成的消息
				Message ui_msg6 = m_UIHandler.obtainMessage();
				ui_msg6.obj = params6;
				ui_msg6.what = MSG_ROTATION_IMG;
				m_UIHandler.sendMessage(ui_msg6);
				break;
			case MSG_CREATE_PENDANT_IMG:
				CreatePendantImgMsg params7 = (CreatePendantImgMsg)msg.obj;

				//添加贴图信息
				params7.m_pendantDataArr = InitPendantData(params7.m_pendantDataArr, params7.m_frW, params7.m_frH);

				//发送创建完成的消息
				Message ui_msg7 = m_UIHandler.obtainMessage();
				ui_msg7.what = MSG_CREATE_PENDANT_IMG;
				ui_msg7.obj = params7;
				m_UIHandler.sendMessage(ui_msg7);
				break;
			case MSG_SAVE_IMAGE:
				final SaveImageMsg params2 = (SaveImageMsg)msg.obj;
				// The else branch casts m_pic to Integer, so on save the source must be a path
				// String or a resource id. The bounds-only decode reads its size without loading
				// pixels.
				BaseItemInfo imgInfo = (BaseItemInfo)params2.m_view.m_img.m_info;

				//计算保存图片的缩放比例
				float scale = 1f;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				int tempW = 0;
				int tempH = 0;
				if(imgInfo.m_pic instanceof String)
				{
					BitmapFactory.decodeFile((String)imgInfo.m_pic, opts);
					tempW = opts.outWidth;
					tempH = opts.outHeight;
				}
				else
				{
					BitmapFactory.decodeResource(m_context.getResources(), (Integer)imgInfo.m_pic, opts);
					tempW = opts.outWidth;
					tempH = opts.outHeight;
				}
				// This scale renders the view at source resolution: the source's short side over
				// the on-screen image's short side, divided by m_img.m_scale. For example, a
				// 3000x2000 source shown at 600x400 with m_scale 1 gives 2000/400/1 = 5.
				scale = (float)Math.min(tempW, tempH) / (float)Math.min(params2.m_view.m_img.m_w, params2.m_view.m_img.m_h) / params2.m_view.m_img.m_scale;
				// Clamps the scale so the output fits m_outW x m_outH, fitting width first and
				// then height. Continuing the example with a 720x960 view and a 2048x2048 limit:
				// 720*5 = 3600 is too wide, so scale = 2048/720 ≈ 2.844. Then 960*2.844 ≈ 2731 is
				// still too tall, so scale = 2048/960 ≈ 2.133, giving 1536x2048.
				if(params2.m_view.m_viewW * scale > params2.m_outW || params2.m_view.m_viewH * scale > params2.m_outH)
				{
					scale = params2.m_outW / (float)params2.m_view.m_viewW;
					if(params2.m_view.m_viewH * scale > params2.m_outH)
					{
						scale = params2.m_outH / (float)params2.m_view.m_viewH;
					}
				}
				// The callback makes GetOutputBmp apply the same color filter as the preview to
				// the rendered bitmap. The result goes back to the UI handler in m_saveBmp.
				params2.m_saveBmp = params2.m_view.GetOutputBmp(scale, new CoreView.ImageProcessor()
				{
					@Override
					public Bitmap Conversion(Bitmap bmp)
					{
						return ImageProcessor.ConversionImgColor(m_context, params2.m_colorUri, bmp);
					}
				});
				// 保存
				Message ui_msg2 = m_UIHandler.obtainMessage();
				ui_msg2.obj = params2;
				ui_msg2.what = MSG_SAVE_IMAGE;
				m_UIHandler.sendMessage(ui_msg2);
				break;
			case MSG_CYC_QUEUE:
				/*
 * 处理异步队列
 * 每次取出一条记录进行处理，处理完成后，发送UI消息使其更新UI界面
*/
				BaseCmd item = (BaseCmd)m_queue.GetItem();
				// An empty queue (GetItem returns null) posts no reply.
				if(item != null)
				{
					// Any other command type is dropped without a reply.
					switch(item.m_type)
					{
						case BaseCmd.MSG_COLOR:
							ColorCmd params3 = (ColorCmd)item;
							// Recolours from a fresh copy of the untouched m_orgThumb, so
							// switching colors never compounds earlier filters.
							params3.m_thumb = ImageProcessor.ConversionImgColor(m_context, params3.m_color.m_uri, params3.m_orgThumb.copy(Bitmap.Config.ARGB_8888, true));

							Message ui_msg3 = m_UIHandler.obtainMessage();
							ui_msg3.obj = params3;
							ui_msg3.what = MSG_UPDATE_UI;
							m_UIHandler.sendMessage(ui_msg3);
							break;
						case BaseCmd.MSG_FRAME:
							FrameCmd params4 = (FrameCmd)item;

							// Same frame rebuild as MSG_UPDATE_TEXT, sized from the stored
							// thumbnail dimensions. The frame choice still follows the m_imgScale
							// left by the last input or rotation message.
							if(params4.m_frame != null && params4.m_frame.m_uri != 0)
							{
								FrameItemInfo info = GetFrameRes(params4.m_frame);
								params4.m_frameItemInfo = info;
								params4.m_fThumb = MakeFrame(info, params4.m_orgThumbW, params4.m_orgThumbH, params4.m_frW, params4.m_frH);
							}

							Message ui_msg4 = m_UIHandler.obtainMessage();
							ui_msg4.obj = params4;
							ui_msg4.what = MSG_UPDATE_UI;
							m_UIHandler.sendMessage(ui_msg4);
							break;
					}
				}
				break;
		}
	}

	/**
	 * Sorts a width/height ratio into the nearest of five aspect classes, with ties going to the
	 * earlier check in the order 1:1, 4:3, 16:9, 3:4, 9:16. For example, 1000x1200 gives 0.833,
	 * with distances 0.167, 0.5, 0.944, 0.083 and 0.271, so m_imgScale becomes 4.
	 */
	private void MakeScale(float whScale)
	{
		float s1 = Math.abs(whScale - 1);
		float s2 = Math.abs(whScale - 4f / 3f);
		float s3 = Math.abs(whScale - 16f / 9f);
		float s4 = Math.abs(whScale - 3f / 4f);
		float s5 = Math.abs(whScale - 9f / 16f);

		float min = Math.min(Math.min(Math.min(Math.min(s1, s2), s3), s4), s5);

		if(s1 == min)
		{
			m_imgScale = 1;
		}
		else if(s2 == min)
		{
			m_imgScale = 2;
		}
		else if(s3 == min)
		{
			m_imgScale = 3;
		}
		else if(s4 == min)
		{
			m_imgScale = 4;
		}
		else
		{
			m_imgScale = 5;
		}
	}

	/**
	 * Decodes the chosen frame picture at frW x frH through MakeShowImage, so it throws rather
	 * than returning null when the frame has no picture. thumbW and thumbH do not affect the
	 * result.
	 */
	private Bitmap MakeFrame(FrameItemInfo info, int thumbW, int thumbH, int frW, int frH)
	{
		Bitmap outBmp = null;

		outBmp = MakeShowImage(info, frW, frH);
		return outBmp;
	}

	/**
	 * Fills m_bmp of every pendant in place and returns the same list; a null list comes back as
	 * null.
	 */
	private ArrayList<CoreItem> InitPendantData(ArrayList<CoreItem> pendantDataArr, int frW, int frH)
	{
		//添加贴图信息
		if(pendantDataArr != null)
		{
			int len = pendantDataArr.size();
			for(int i = 0; i < len; i++)
			{
				CoreItem item = pendantDataArr.get(i);

				//生成可显示的预览图
				//对贴图尺寸做限制，避免原图过大，占用过多内存
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				if(((PendantItemInfo)item.m_info).m_pic.getClass().equals(Integer.class))
				{
					BitmapFactory.decodeResource(m_context.getResources(), (Integer)((PendantItemInfo)item.m_info).m_pic, opts);
				}
				else if(((PendantItemInfo)item.m_info).m_pic.getClass().equals(String.class))
				{
					BitmapFactory.decodeFile((String)((PendantItemInfo)item.m_info).m_pic, opts);
				}
				// Pendant size scales with screen width against a 640-wide base at 80%, then each
				// side is capped at the frame on its own. For example, on a 1080-wide screen a
				// 200x150 pendant gives 200*1080/640*0.8 = 270 and 150*1080/640*0.8 = 202
				// (truncated).
				int w = (int)(opts.outWidth * ShareData.m_screenWidth / 640f * 0.80f);
				int h = (int)(opts.outHeight * ShareData.m_screenWidth / 640f * 0.80f);
				if(w >= frW)
				{
					w = frW;
				}
				if(h >= frH)
				{
					h = frH;
				}

				Bitmap tempBmp = MakeShowImage((PendantItemInfo)item.m_info, w, h);

				item.m_bmp = tempBmp;
			}
		}
		return pendantDataArr;
	}

	/**
	 * Reads the file's size with a bounds-only decode and swaps it for 90 or 270 degree rotations.
	 * It passes scale2 on for a portrait result and scale1 otherwise. frW and frH must be non-zero
	 * because they are integer divisors.
	 */
	public Bitmap MakeShowImage(String path, int rotation, int frW, int frH, float scale1, float scale2)
	{
		//生成可显示的预览图
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		if(rotation % 180 != 0)
		{
			// Swaps w and h without a temporary. For example, w=4000, h=3000 gives w=7000, then
			// h=4000, then w=3000.
			w = w + h;
			h = w - h;
			w = w - h;
		}
		// Takes the smaller integer ratio, floored at 1. For example, 4000x3000 into 1000x1000
		// gives min(4, 3) = 3.
		opts.inSampleSize = ((w / frW < h / frH) ? w / frW : h / frH);
		if(opts.inSampleSize < 1)
		{
			opts.inSampleSize = 1;
		}
		float scale = 1f;
		if(w < h)
		{
			scale = scale2;
		}
		else
		{
			scale = scale1;
		}
		return MakeBmp.CreateBitmap(MyBitmapFactoryV2.MyDecodeImage(m_context, path, rotation, scale, frW, frH), frW, frH, scale, rotation, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Accepts only an exact Bitmap, String or Integer in m_pic and never returns null. A null
	 * m_pic or an empty result throws "does not exist", and any other type throws "unknown type".
	 */
	public Bitmap MakeShowImage(BaseItemInfo info, int frW, int frH)
	{
		Bitmap outBmp = null;
		if(info.m_pic != null)
		{
			if(info.m_pic.getClass().equals(Bitmap.class))
			{
				outBmp = MakeBmp.CreateBitmap((Bitmap)info.m_pic, frW, frH, -1, info.m_rotation, Bitmap.Config.ARGB_8888);
			}
			else if(info.m_pic.getClass().equals(String.class) || info.m_pic.getClass().equals(Integer.class))
			{
				outBmp = MakeBmp.CreateBitmap(MyBitmapFactoryV2.MyDecodeImage(m_context, info.m_pic, info.m_rotation, -1, frW, frH), frW, frH, -1, info.m_rotation, Bitmap.Config.ARGB_8888);
			}
			else
			{
				RuntimeException ex = new RuntimeException("MyLog--Image is unknown type!");
				throw ex;
			}
		}
		if(outBmp == null)
		{
			RuntimeException ex = new RuntimeException("MyLog--Image does not exist!");
			throw ex;
		}
		return outBmp;
	}

	/**
	 * Builds the frame descriptor for the current m_imgScale. It tries the matching aspect asset
	 * first. If that is missing and a 1:1 asset exists, it tries the transposed asset rotated 90.
	 * Next comes one alternative of the same orientation, then the fixed chain 3:4, 1:1, 4:3,
	 * 16:9, 9:16 at rotation 0. For example, class 2 with only 1:1 and 3:4 assets picks 3:4 at 90.
	 * If every asset is null, m_pic stays null and MakeFrame throws.
	 */
	private FrameItemInfo GetFrameRes(FrameResInfo inInfo)
	{
		FrameItemInfo outInfo = new FrameItemInfo();
		outInfo.m_fType = inInfo.m_fType;
		outInfo.m_uri = inInfo.m_uri;
		switch(m_imgScale)
		{
			case 1:
				outInfo.m_pic = inInfo.m_1_1;
				outInfo.m_rotation = 0;
				break;
			case 2:
				outInfo.m_pic = inInfo.m_4_3;
				if(outInfo.m_pic == null && inInfo.m_1_1 != null)
				{
					outInfo.m_pic = inInfo.m_3_4;
					outInfo.m_rotation = 90;
				}
				// This is also reached when the transposed asset is null. Resetting rotation to 0
				// here means 90 survives only for a transposed asset actually found.
				if(outInfo.m_pic == null)
				{
					outInfo.m_pic = inInfo.m_16_9;
					outInfo.m_rotation = 0;
				}
				break;
			case 3:
				outInfo.m_pic = inInfo.m_16_9;
				if(outInfo.m_pic == null && inInfo.m_1_1 != null)
				{
					outInfo.m_pic = inInfo.m_9_16;
					outInfo.m_rotation = 90;
				}
				if(outInfo.m_pic == null)
				{
					outInfo.m_pic = inInfo.m_4_3;
					outInfo.m_rotation = 0;
				}
				break;
			case 4:
				outInfo.m_pic = inInfo.m_3_4;
				if(outInfo.m_pic == null && inInfo.m_1_1 != null)
				{
					outInfo.m_pic = inInfo.m_4_3;
					outInfo.m_rotation = 90;
				}
				if(outInfo.m_pic == null)
				{
					outInfo.m_pic = inInfo.m_9_16;
					outInfo.m_rotation = 0;
				}
				break;
			case 5:
				outInfo.m_pic = inInfo.m_9_16;
				if(outInfo.m_pic == null && inInfo.m_1_1 != null)
				{
					outInfo.m_pic = inInfo.m_16_9;
					outInfo.m_rotation = 90;
				}
				if(outInfo.m_pic == null)
				{
					outInfo.m_pic = inInfo.m_3_4;
					outInfo.m_rotation = 0;
				}
				break;
		}
		// This chain is the whole selection when m_imgScale is 0 or outside 1..5.
		if(outInfo.m_pic == null)
		{
			outInfo.m_pic = inInfo.m_3_4;
			outInfo.m_rotation = 0;
		}
		if(outInfo.m_pic == null)
		{
			outInfo.m_pic = inInfo.m_1_1;
			outInfo.m_rotation = 0;
		}
		if(outInfo.m_pic == null)
		{
			outInfo.m_pic = inInfo.m_4_3;
			outInfo.m_rotation = 0;
		}
		if(outInfo.m_pic == null)
		{
			outInfo.m_pic = inInfo.m_16_9;
			outInfo.m_rotation = 0;
		}
		if(outInfo.m_pic == null)
		{
			outInfo.m_pic = inInfo.m_9_16;
			outInfo.m_rotation = 0;
		}
		return outInfo;
	}
}
