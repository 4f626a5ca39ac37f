package cn.garmevio.PageAbout;

import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ActivityMgr;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

/**
 * 关于: the app's icon, name and version.
 */
public class AboutActivity extends ActivityMgr
{
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Utils.init(this);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		BitmapDrawable bgDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bgDraw.setTileModeX(Shader.TileMode.REPEAT);
		bgDraw.setTileModeY(Shader.TileMode.REPEAT);
		root.setBackgroundDrawable(bgDraw);
		setContentView(root);

		ImageButton back = new ImageButton(this);
		back.setButtonImage(BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_out), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_over));
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT;
		root.addView(back, params);

		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.icon);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel(80);
		root.addView(icon, params);

		TextView name = new TextView(this);
		name.setText(R.string.app_name);
		name.setTextSize(22);
		name.setTextColor(0xff8b795e);
		root.addView(name);

		TextView version = new TextView(this);
		version.setText("V" + Utils.getAppVersion(this));
		version.setTextSize(16);
		version.setTextColor(0xff606060);
		root.addView(version);
	}
}
