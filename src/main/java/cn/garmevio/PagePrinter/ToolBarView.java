/*
 * Builds a full-size overlay that holds a toolbar pinned to the bottom center, constructed
 * entirely in code from the constructor. The toolbar holds a horizontal row of six buttons and,
 * below it, a brightness row that starts hidden. Each button cell stacks an icon over a shared
 * button background. The buttons, the slider, its row and the frame icon are public fields, so
 * code outside this view can reach them after construction.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class ToolBarView extends RelativeLayout
{
    public RelativeLayout mPuzzlesContainer;
    public RelativeLayout mToolBar;
    /**
     * These ids exist only so that the slider row can be placed below the button row with a
     * RelativeLayout BELOW rule inside mToolBar.
     */
    private static final int ID_TOOL = 1;
    private static final int ID_SEEK = 2;
    public ImageButton mBtnRotatePic;
    public ImageButton mBtnZoomIn;
    public ImageButton mBtnZoomOut;
    public ImageButton mBtnReplacePic;
    public ImageButton mBtnChange;
    public ImageButton mBtnLight;


    /**
     * The slider runs from 0 to 100 and starts at 0.
     */
    public SeekBar mSeekBar; // 调节亮度条
    /**
     * This row holds the slider between a small and a large icon. It starts as GONE, so the
     * toolbar initially shows only the button row.
     */
    public LinearLayout seekBar;

    /**
     * The frame-change icon is kept as a field, while the other icons are only locals, so this one
     * image can be changed after construction.
     */
    public ImageView imgCh; // 换框图标

    public ToolBarView(Context context)
    {
        super(context);
        initialize(context);
    }

    private void initialize(Context context)
    {
        // The outer container fills the whole view. The toolbar sits inside it, so the toolbar's
        // bottom-center placement is relative to the full area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPuzzlesContainer = new RelativeLayout(context);
        addView(mPuzzlesContainer, lp);

        // The toolbar width goes through Utils.getRealPixel, like most sizes here. Its height
        // wraps the button row plus the slider row when the slider is visible.
        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(350), LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mToolBar = new RelativeLayout(getContext());
        mToolBar.setBackgroundResource(R.drawable.lomo_polygon_bg_template_menu1);
        mPuzzlesContainer.addView(mToolBar, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel(16);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row gets its id before the slider row's BELOW rule refers to it.
        linearLayout.setId(ID_TOOL);

        mToolBar.addView(linearLayout, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel(6);
        lp.bottomMargin = Utils.getRealPixel(10);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The slider row sits under the button row, with 6 px above and 10 px below, each scaled
        // by getRealPixel.
        lp.addRule(RelativeLayout.BELOW, ID_TOOL);

        seekBar = new LinearLayout(getContext());
        seekBar.setOrientation(LinearLayout.HORIZONTAL);
        seekBar.setGravity(Gravity.CENTER_VERTICAL);
        seekBar.setId(ID_SEEK);
        // Hidden until some code outside this view makes it visible. While it is GONE it takes up
        // no space, so the toolbar shrinks to the button row.
        seekBar.setVisibility(View.GONE);
        mToolBar.addView(seekBar, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel(10);
        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.lomo_seek_icon_small);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        seekBar.addView(img, lp);

        // The slider is 250 px wide after scaling. Its two icons wrap their content, so the row's
        // width is the slider plus the two icons and their margins.
        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(250), LayoutParams.WRAP_CONTENT);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(100);
        mSeekBar.setProgress(0);
        Drawable d = context.getResources().getDrawable(R.drawable.seekbar_style);
        mSeekBar.setProgressDrawable(d);
        Drawable thumb = context.getResources().getDrawable(R.drawable.seek_thumb);
        mSeekBar.setThumb(thumb);
        // The thumb offset and padding are raw pixel values, not passed through getRealPixel like
        // the other sizes in this view.
        mSeekBar.setThumbOffset(15);
        mSeekBar.setPadding(10, 0, 10, 0);
        seekBar.addView(mSeekBar, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = Utils.getRealPixel(10);
        img = new ImageView(context);
        img.setImageResource(R.drawable.lomo_seek_icon_big);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        seekBar.addView(img, lp);


        //替换图片按键---------------------------------------------------------------------------------------------
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
        // Each cell is 54×50 scaled px and holds a 50×50 button centered inside it. Six cells make
        // the row about 324 px wide, inside the 350 px toolbar.
        RelativeLayout rl = new RelativeLayout(getContext());
        linearLayout.addView(rl, params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBtnReplacePic = new ImageButton(getContext());
        // Every button gets the same background image, and the symbol for each action comes from
        // the icon added over it.
        mBtnReplacePic.setButtonImage(null,BitmapFactory.decodeResource(getResources(),R.drawable.lomo_polygon_btn_template_menu_item_b));
        rl.addView(mBtnReplacePic,params2);

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(R.drawable.lomo_polygon_template_menu_replace);
        // The icon is added after the button, so RelativeLayout draws it on top of the button's
        // background.
        rl.addView(img, params2);

        //修改亮度按键--------------------------------------------------------------------------------------------
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
        rl = new RelativeLayout(getContext());
        linearLayout.addView(rl, params);

        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // This button is not linked to the slider row inside this class. Showing or hiding that
        // row is left to code outside this view.
        mBtnLight = new ImageButton(getContext());
        mBtnLight.setButtonImage(null,BitmapFactory.decodeResource(getResources(),R.drawable.lomo_polygon_btn_template_menu_item_b));
        rl.addView(mBtnLight,params2);

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

        img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(R.drawable.lomo_polygon_bg_template_seek_light);
        rl.addView(img, params2);

        //旋转按键---------------------------------------------------------------------------------------------
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
        rl = new RelativeLayout(getContext());
        linearLayout.addView(rl, params);

        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBtnRotatePic = new ImageButton(getContext());
        mBtnRotatePic.setButtonImage(null,BitmapFactory.decodeResource(getResources(),R.drawable.lomo_polygon_btn_template_menu_item_b));
        rl.addView(mBtnRotatePic,params2);

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(R.drawable.lomo_polygon_template_menu_rotate);
        rl.addView(img, params2);


        //换框按键---------------------------------------------------------------------------------------------
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
        rl = new RelativeLayout(getContext());
        linearLayout.addView(rl, params);

        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBtnChange = new ImageButton(getContext());
        mBtnChange.setButtonImage(null,BitmapFactory.decodeResource(getResources(),R.drawable.lomo_polygon_btn_template_menu_item_b));
        rl.addView(mBtnChange,params2);

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgCh = new ImageView(getContext());
        imgCh.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The frame button's icon starts with this image and is reachable through imgCh, so it can
        // be changed later.
        imgCh.setImageResource(R.drawable.lomo_polygon_template_menu_1_1);
        rl.addView(imgCh, params2);

        //放大按键---------------------------------------------------------------------------------------------
        rl = new RelativeLayout(getContext());
        // For the last two cells, the cell is created before its layout params, unlike the earlier
        // cells. The result is the same because each cell is only added once its params exist.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
        linearLayout.addView(rl, params);
        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBtnZoomIn = new ImageButton(getContext());
        mBtnZoomIn.setButtonImage(null,BitmapFactory.decodeResource(getResources(),R.drawable.lomo_polygon_btn_template_menu_item_b));
        rl.addView(mBtnZoomIn,params2);
        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(R.drawable.lomo_polygon_template_menu_zoomin);
        rl.addView(img, params2);

        //缩小按键------------------------------------------------------------------------------------------------

        rl = new RelativeLayout(getContext());
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
        linearLayout.addView(rl, params);

        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The zoom-out cell is the last one added, so it is the rightmost in the horizontal row.
        mBtnZoomOut = new ImageButton(getContext());
        mBtnZoomOut.setButtonImage(null, BitmapFactory.decodeResource(getResources(),R.drawable.lomo_polygon_btn_template_menu_item_b));
        rl.addView(mBtnZoomOut,params2);

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(R.drawable.lomo_polygon_template_menu_zoomout);
        rl.addView(img, params2);


    }


}
