/*
 * Shows one photo at a time from the current baby's album. The constructor builds the whole view
 * tree in code, loads the album from PhotoDatabase and keeps only entries whose files exist.
 * Callers then pick a photo with setSelected or setImages, which lead to update. update redraws
 * the image, description, milestone badge, dated title and weather icon, and copies the array and
 * index into page-stack slot 9. Swipes on the browser call next or prev, which animate a snapshot
 * of the old image before update draws the new one. Rotation rewrites the file on a worker thread
 * and posts the reload back to the main looper.
 */
package cn.garmevio.PagePhotos;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PageStack;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.StateTableDatabase;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BabyCamera.WeatherResInfo;
import cn.garmevio.BackUp.FileItem;
import cn.garmevio.PageGif.GifView;
import cn.garmevio.PhotoPicker.ImageStore;
import cn.garmevio.imagecore.ProcessorV2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PhotosPage extends RelativeLayout implements IPage{
	/**
	 * Position in mPhotos of the photo on screen. update reads mPhotos[mCurrentIndex] without its
	 * own range check, so callers must set it inside the array first.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Longest side passed to Utils.decodeFile for type-3 images; initialize replaces the 640
	 * default with a value taken from the screen height.
	 */
	private int mPhotoSize = 640;
    private ImageButton mBtnBack;
    private ImageButton mBtnFinish;
    private ImageButton mBtnEdit;
    private ImageButton mBtnShare;
    private ImageButton mBtnDelete;
    private ImageButton mBtnEditInfo;
    private ImageButton mBtnRotate;
    private ImageButton mBtnBeautify;
    private TextView mTxHelp;
    private ImageBrowser mImageBrowser;
    private ImageView mAnimationView;
    private TextView mTitle;

    private RelativeLayout mTitleBarAndBrowser,mBrowserGroup;
    private boolean mEditMode;
    private LinearLayout mBottomBar;
    private RelativeLayout editGroup;
    private ImageView mMsIcon;
    private RelativeLayout mMsGroup;
    /**
     * Photos the page can show, already filtered to files that exist on disk. It stays null when
     * no baby is configured or the database returns null.
     */
    private PhotoInfo[] mPhotos;
    private ImageView mArrbtn;
    private TextView mDescText;
    private BabyInfo mBabyInfo;
    private ImageView mWeatherIcon;
    private ProgressBar mProgressBar;
    /**
     * Text placed in mDescText when a description is blank.
     */
    private String mDefaultText="";
    /**
     * Converts description text into what mDescText displays; update and setPhotoDesc both pass
     * text through it.
     */
    private SmileyParser parser;
    

    /**
     * Every constructor builds the same view tree through initialize and then adds one usage count
     * under the same statistics path.
     */
    public PhotosPage(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initialize();
        TongJi.add_using_count("/日记本/照片最终页/");
        
    }

    public PhotosPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        TongJi.add_using_count("/日记本/照片最终页/");
    }

    public PhotosPage(Context context) {
        super(context);
        initialize();
        TongJi.add_using_count("/日记本/照片最终页/");
    }

    private void initialize(){
        setBackgroundColor(0xffcccccc);

        //图片大小
        int sh = Utils.getScreenH();
        // The photo size is 80% of the screen height, capped at 1000. A 1920-pixel screen gives
        // 1536, which is clipped to 1000, while an 800-pixel screen gives 640.
        mPhotoSize = (int)(sh * 0.8);
        parser=new SmileyParser(getContext());
        if(mPhotoSize > 1000){
            mPhotoSize = 1000;
        }

        //背景
        BitmapDrawable draw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
        draw.setTileModeX(Shader.TileMode.REPEAT);
        draw.setTileModeY(Shader.TileMode.REPEAT);
        // The tiled drawable replaces the flat grey colour set above as the page background.
        this.setBackgroundDrawable(draw);

        RelativeLayout.LayoutParams rp;
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_IN_PARENT);

        //提示文本
        mTxHelp = new TextView(getContext());
        // The centred help text stays hidden until deletePhoto removes the last photo.
        addView(mTxHelp, rp);
        mTxHelp.setTextSize(20);
        mTxHelp.setTextColor(0xff000000);
        mTxHelp.setVisibility(View.GONE);

        //底部条背景
        new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));

        //修图条
        rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_PARENT_BOTTOM);
        LinearLayout bottomBar = new LinearLayout(getContext());
        addView(bottomBar, rp);
        bottomBar.setBackgroundColor(0xfff5f1e8);
        // The separator line's ABOVE rule points at this id, ID_BOTTOMBAR (1).
        bottomBar.setId(ID_BOTTOMBAR);

        //底部按钮
        rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(92));
        mBottomBar = new LinearLayout(getContext());
        bottomBar.addView(mBottomBar, rp);
        
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on each of the four button groups splits the row into equal columns.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        RelativeLayout btnGroup = new RelativeLayout(getContext());
        mBottomBar.addView(btnGroup, lp);

        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_HORIZONTAL);
        mBtnDelete = new ImageButton(getContext());
        btnGroup.addView(mBtnDelete, rp);
        // Id 1 is local to this group. The label's BELOW rule resolves against its siblings, so
        // each of the four groups reuses the same id for its own button.
        mBtnDelete.setId(1);
        mBtnDelete.setButtonImage(R.drawable.photos_deletebtn_normal, R.drawable.photos_deletebtn_press);
        mBtnDelete.setOnClickListener(mClickListener);
        
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(BELOW, 1);
        rp.addRule(CENTER_HORIZONTAL);
        TextView name = new TextView(getContext());
        name.setText(R.string.photos_delete_btn);
        name.setTextSize(14);
        name.setTextColor(0xff59554a);
        btnGroup.addView(name, rp);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        btnGroup = new RelativeLayout(getContext());
        mBottomBar.addView(btnGroup, lp);

        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_HORIZONTAL);
        mBtnRotate = new ImageButton(getContext());
        btnGroup.addView(mBtnRotate, rp);
        mBtnRotate.setButtonImage(R.drawable.photos_rotatebtn_normal, R.drawable.photos_rotatebtn_press);
        mBtnRotate.setOnClickListener(mClickListener);
        mBtnRotate.setId(1);
        
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(BELOW, 1);
        rp.addRule(CENTER_HORIZONTAL);
        name = new TextView(getContext());
        name.setText(R.string.photos_rotation_btn);
        name.setTextSize(14);
        name.setTextColor(0xff59554a);
        btnGroup.addView(name, rp);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        btnGroup = new RelativeLayout(getContext());
        mBottomBar.addView(btnGroup, lp);

        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_HORIZONTAL);
        mBtnBeautify = new ImageButton(getContext());
        btnGroup.addView(mBtnBeautify, rp);
        mBtnBeautify.setButtonImage(R.drawable.photos_beautifybtn_normal, R.drawable.photos_beautifybtn_press);
        mBtnBeautify.setOnClickListener(mClickListener);
        mBtnBeautify.setId(1);
        
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(BELOW, 1);
        rp.addRule(CENTER_HORIZONTAL);
        name = new TextView(getContext());
        name.setText(R.string.photos_beautify_btn);
        name.setTextSize(14);
        name.setTextColor(0xff59554a);
        btnGroup.addView(name, rp);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        btnGroup = new RelativeLayout(getContext());
        mBottomBar.addView(btnGroup, lp);

        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_HORIZONTAL);
        mBtnEditInfo = new ImageButton(getContext());
        btnGroup.addView(mBtnEditInfo, rp);
        mBtnEditInfo.setButtonImage(R.drawable.photos_editinfobtn_normal, R.drawable.photos_editinfobtn_press);
        mBtnEditInfo.setOnClickListener(mClickListener);
        mBtnEditInfo.setId(1);
        
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(BELOW, 1);
        rp.addRule(CENTER_HORIZONTAL);
        name = new TextView(getContext());
        name.setText(R.string.photos_diary_btn);
        name.setTextSize(14);
        name.setTextColor(0xff59554a);
        btnGroup.addView(name, rp);

        //分隔条
        rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ABOVE 1 matches the outer bottom bar, whose id ID_BOTTOMBAR is 1. The buttons with id 1
        // sit inside nested groups and are not siblings of this line.
        rp.addRule(ABOVE, 1);
        ImageView splitLine = new ImageView(getContext());
        addView(splitLine, rp);
        splitLine.setBackgroundResource(R.drawable.photos_separator_line);
        splitLine.setId(ID_BOTTOMBARLINE);

        //图片集
        rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The title bar and browser fill everything above the separator, so the browser grows
        // downward when edit mode is turned off and the button row collapses.
        rp.addRule(ABOVE, ID_BOTTOMBARLINE);
        mTitleBarAndBrowser = new RelativeLayout(getContext());
        addView(mTitleBarAndBrowser, rp);
        mTitleBarAndBrowser.setId(ID_TITLEBAR_BROWSER);

            //顶部条
            rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rp.addRule(ALIGN_PARENT_TOP);
            RelativeLayout topBar = new RelativeLayout(getContext());
            mTitleBarAndBrowser.addView(topBar, rp);
            // mBrowserGroup, mAnimationView and mMsGroup are placed BELOW this id 1.
            topBar.setId(1);
            // The empty listener makes the bar clickable, so taps on it are consumed instead of
            // reaching the views underneath.
            topBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            
            //顶部条背景填充
            rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout backgroundLayout = new RelativeLayout(getContext());
            topBar.addView(backgroundLayout, rp);
            
          //添加背景图片
            rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ImageView fillBlock = new ImageView(getContext());
            BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
        	bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
        	fillBlock.setBackgroundDrawable(bmpDraw);
        	backgroundLayout.addView(fillBlock, rp);

            //返回按钮
            rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.leftMargin= Utils.getRealPixel(10);
            rp.topMargin= Utils.getRealPixel(3);
            rp.addRule(ALIGN_PARENT_LEFT);
            mBtnBack = new ImageButton(getContext());
            topBar.addView(mBtnBack, rp);
            mBtnBack.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
            mBtnBack.setOnClickListener(mClickListener);
            
            //完成按钮
            rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.leftMargin = Utils.getRealPixel(10);
            rp.topMargin= Utils.getRealPixel(4);
            // The finish button shares the back button's top-left spot; setEditMode keeps exactly
            // one of the two visible.
            mBtnFinish = new ImageButton(getContext());
            topBar.addView(mBtnFinish, rp);
            mBtnFinish.setButtonImage(R.drawable.photos_finishbtn_normal, R.drawable.photos_finishbtn_press);
            mBtnFinish.setOnClickListener(mClickListener);

            //分享按钮
            rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.rightMargin = Utils.getRealPixel(10);
            rp.topMargin=  Utils.getRealPixel(4);
            rp.addRule(ALIGN_PARENT_RIGHT);
            mBtnShare = new ImageButton(getContext());
            topBar.addView(mBtnShare, rp);
            mBtnShare.setButtonImage(R.drawable.photos_sharebtn_normal, R.drawable.photos_sharebtn_press);
            mBtnShare.setOnClickListener(mClickListener);
            
            rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.addRule(CENTER_IN_PARENT);
            mTitle = new TextView(getContext());
            mTitle.setTextSize(17);
            mTitle.setTextColor(0xffffffff);
            
            topBar.addView(mTitle, rp);

            //图片集合
            rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rp.addRule(BELOW, 1);
            mBrowserGroup = new RelativeLayout(getContext());
            mTitleBarAndBrowser.addView(mBrowserGroup, rp);
            mBrowserGroup.setClickable(true);
            // Swipes and taps are read on this group rather than on the inner browser. Making the
            // group clickable lets it receive the whole gesture even though the listener returns
            // false.
            mBrowserGroup.setOnTouchListener(mOnTouchListener);
            mBrowserGroup.setId(3);
            
            //动画用
            rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rp.addRule(BELOW, 1);
            // This view has the same bounds as mBrowserGroup and is added after it. When visible,
            // it covers the browser with the snapshot that doAnimation draws.
            mAnimationView = new ImageView(getContext());
            mTitleBarAndBrowser.addView(mAnimationView, rp);
            mAnimationView.setVisibility(View.GONE);

            //图片
            rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mImageBrowser = new ImageBrowser(getContext());
            mBrowserGroup.addView(mImageBrowser, rp);
            
            //里程碑
            rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.addRule(BELOW, 1);
            rp.leftMargin = Utils.getRealPixel(5);
            // The milestone badge floats over the top-left of the browser, just below the top bar.
            // update shows it only when the photo's milestone id is not -1.
            mMsGroup = new RelativeLayout(getContext());
            mMsGroup.setBackgroundResource(R.drawable.photos_milestone_bk);
            mTitleBarAndBrowser.addView(mMsGroup, rp);
            mMsGroup.setVisibility(View.GONE);
            
            rp = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(54));
            rp.addRule(CENTER_HORIZONTAL);
            rp.topMargin = Utils.getRealPixel(10);
            mMsIcon = new ImageView(getContext());
            mMsIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            mMsGroup.addView(mMsIcon, rp);

            //设置标题
            mBabyInfo = Configure.getCurrentBabyInfo();
            if(mBabyInfo != null){
            	setTitle(mBabyInfo.name + Utils.getString(R.string.topbar_titile_text));
            }
           
            
        rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ABOVE, ID_BOTTOMBARLINE);

        //描述栏
        editGroup = new RelativeLayout(getContext());
        // The description bar is added after mTitleBarAndBrowser and anchored above the separator,
        // so it overlays the bottom of the photo.
        addView(editGroup, rp);
        editGroup.setId(ID_EDITGROUP);
        editGroup.setBackgroundResource(R.drawable.pagephoto_editgroup_bk);
        editGroup.setPadding(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(10));
        // A tap anywhere on the bar toggles the description in the same way the arrow does.
        editGroup.setOnClickListener(mClickListener);
        //天气图标
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       
        mWeatherIcon = new ImageView(getContext());
        editGroup.addView(mWeatherIcon,rlp);
        // Ids 1 to 4 chain the row from left to right: weather icon, separator, description,
        // arrow. The description stretches between the separator and the arrow.
        mWeatherIcon.setId(1);
        
        RelativeLayout.LayoutParams rlp6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp6.addRule(RIGHT_OF, 1);
        
        ImageView wseparator = new ImageView(getContext());
        wseparator.setImageResource(R.drawable.photos_weather_line);
        editGroup.addView(wseparator, rlp6);
        
        wseparator.setId(2);
		
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF,2);
        params.addRule(RelativeLayout.LEFT_OF,4);
        params.leftMargin=Utils.getRealPixel(5);
        mDescText = new TextView(getContext());
        mDescText.setTextSize(16);
        // Two lines with an end ellipsis is the collapsed state. Clicks on the arrow or the bar
        // switch to 100 lines without an ellipsis, and back again.
        mDescText.setMaxLines(2);
        mDescText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mDescText.setTextColor(0xff454545);
        mDescText.setText(mDefaultText);
        mDescText.setId(3);
        editGroup.addView(mDescText,params);
        
        
        
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp4.addRule(ALIGN_PARENT_RIGHT);
        // The arrow lines up with the bottom of the description, so it follows the last line as
        // the text expands.
        lp4.addRule(ALIGN_BOTTOM, 3);

        mArrbtn = new ImageView(getContext());

        mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
        mArrbtn.setPadding(Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10), 0);
        mArrbtn.setId(4);
        editGroup.addView(mArrbtn, lp4);
        mArrbtn.setOnClickListener(mClickListener);

            //编辑按钮
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        // The edit button floats just above the description bar, at the right edge.
        rp.addRule(ABOVE, ID_EDITGROUP);
        rp.rightMargin= Utils.getRealPixel(30);
        mBtnEdit = new ImageButton(getContext());
        addView(mBtnEdit, rp);
        mBtnEdit.setButtonImage(R.drawable.photos_editbtn_normal, R.drawable.photos_editbtn_normal);
        mBtnEdit.setOnClickListener(mClickListener);

        // This call must come after mBottomBar, mBtnEdit, mBtnFinish and mBtnBack exist, because
        // setEditMode touches all four. The page starts in view mode.
        setEditMode(false);
        
        //进度
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(CENTER_IN_PARENT);
        mProgressBar = new ProgressBar(getContext());
        addView(mProgressBar, rp);
        mProgressBar.setVisibility(View.GONE);
        
        // Without a current baby no query is made and mPhotos stays null. Otherwise only entries
        // whose image file exists are kept, so files removed from disk are skipped. Nothing is
        // drawn yet; a caller must still call setSelected or setImages.
        PhotoInfo[] temp = mBabyInfo != null ? PhotoDatabase.getPhotos(mBabyInfo.album) : null;
        if(temp != null){
        	 ArrayList<PhotoInfo> al = new ArrayList<PhotoInfo> ();
             if(temp != null){
                 for(int i = 0;i < temp.length;++i){
                     PhotoInfo info = temp[i];
                     File f=new File(info.image);
                     if(f.exists()){
                     	al.add(info);
                     }
                 }
             }
 			mPhotos = al.toArray(new PhotoInfo[al.size()]);
        }
       
    }

    /**
     * Clamps the index into the array and redraws. For example, -3 becomes 0, and 9 with five
     * photos becomes 4. With an empty array the index clamps to -1 and fails the final check. With
     * a null mPhotos nothing happens, so update is never reached without a photo.
     */
    public void setSelected(int index)
    {
        if(index < 0){
            index = 0;
        }
        if(mPhotos != null && index >= mPhotos.length){
            index = mPhotos.length - 1;
        }

        if(mPhotos != null && index >= 0 && index < mPhotos.length) {
            mCurrentIndex = index;
            update();
        }
    }
    
    /**
     * Selects the first photo whose path equals file, ignoring case, and redraws. With no match, a
     * null file or a null mPhotos, the index is left unchanged. The index is returned in every
     * case.
     */
    public int setSelected(String file)
    {
        if(mPhotos != null && file != null){
            for(int i = 0;i < mPhotos.length;++i){
                PhotoInfo info = mPhotos[i];

                if(info.image != null && info.image.equalsIgnoreCase(file)){
                    mCurrentIndex = i;
                    update();
                    break;
                }
            }
        }

        return mCurrentIndex;
    }

    /**
     * Replaces the array with the entries whose files exist, then selects by index using
     * setSelected's clamping. A null argument leaves an empty array, and nothing is redrawn.
     */
    public void setImages(PhotoInfo[] images, int selectIndex)
    {
        ArrayList<PhotoInfo> al = new ArrayList<PhotoInfo> ();
        if(images != null){
            for(int i = 0;i < images.length;++i){
                PhotoInfo info = images[i];
                File f=new File(info.image);
            	if(f.exists()){
                	al.add(info);
                }
            }
        }
        mPhotos = al.toArray(new PhotoInfo[al.size()]);

        setSelected(selectIndex);
    }

    /**
     * Applies the same filtering as the index overload, then selects by path and returns the
     * resulting index. When the path is not found, the returned index is whatever was current
     * before.
     */
    public int setImages(PhotoInfo[] images, String file)
    {
        ArrayList<PhotoInfo> al = new ArrayList<PhotoInfo> ();
        if(images != null){
            for(int i = 0;i < images.length;++i){
                PhotoInfo info = images[i];
                File f=new File(info.image);
            	if(f.exists()){
                	al.add(info);
                }
            }
        }
        mPhotos = al.toArray(new PhotoInfo[al.size()]);

        setSelected(file);

        return mCurrentIndex;
    }

    public void setTitle(String title)
    {
        mTitle.setText(title);
    }

    /**
     * Edit mode shows the bottom action row, swaps the back button for the finish button and hides
     * the edit button. View mode reverses all four.
     */
    public void setEditMode(boolean edit)
    {
        mEditMode = edit;
        if(mEditMode)
        {
            mBottomBar.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mBtnFinish.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.GONE);
        }
        else{
            mBottomBar.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            mBtnFinish.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the photo from the album database and from mPhotos, then refreshes or leaves the
     * page, and finally clears the media-store row and the image cache. Entries are removed by
     * identity, so info must be the same object held in mPhotos. With three photos and the last
     * one shown, two remain and setImages clamps index 2 to 1. When none remain, the page hides
     * its browser, shows the help text, opens the album and pops itself. The return value is only
     * the database result.
     */
    protected boolean deletePhoto(PhotoInfo info)
    {
        boolean success = PhotoDatabase.delete(info, Configure.getCurrentBabyAlbum());

        ArrayList<PhotoInfo> al = new ArrayList<PhotoInfo> ();
        for(int i = 0;i < mPhotos.length;++i){
            if(mPhotos[i] != info){
                al.add(mPhotos[i]);
            }
        }
        mPhotos = al.toArray(new PhotoInfo[al.size()]);

        if(al.size() > 0){
            setImages(mPhotos, mCurrentIndex);
        }
        else{
            mTitleBarAndBrowser.setVisibility(View.GONE);
            mTxHelp.setText("Have no photo");
            mTxHelp.setVisibility(View.VISIBLE);

            BabyCamera.main.openAlbum();
            PageStack.popFromPageStack();
        }
        

        // The media-store row, matched by its _data path, is deleted only once the file is gone
        // from disk. The image cache is cleared whenever the path is non-blank.
        String fileUrl = info.image;
        if (fileUrl != null && fileUrl.trim().length() > 0)
        {
            File file = new File(fileUrl);
            if (!file.exists())
            {
                String where = "_data=?";
                try{
                    getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{fileUrl});
                }
                catch(RuntimeException e){
                    // the media store may refuse this delete (no row, or no access by _data)
                }
            }
            ImageStore.clearCache();
        }

        return success;
    }

    /**
     * Shows a new description and saves it. Null becomes empty, and a blank description hides the
     * bar and resets the text. Otherwise the parsed text is shown, with the arrow appearing only
     * past 32 characters. Here the length check counts the untrimmed text, while update counts the
     * trimmed text. The description is stored on info and written to the database whether or not
     * it is blank.
     */
    protected void setPhotoDesc(PhotoInfo info,String desc){
    	mDescText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        if(desc == null){
            desc = "";
        }

        if(desc.trim().length() == 0){
            editGroup.setVisibility(View.GONE);
            mDescText.setText(mDefaultText);
        	
        }
        else{
            editGroup.setVisibility(View.VISIBLE);
            mDescText.setText(parser.replace(desc));
        	if(desc.length()>32){
        		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
        		mArrbtn.setVisibility(View.VISIBLE);
        	}
        	else{
        		mArrbtn.setVisibility(View.GONE);
        	}
        }

        info.describle = desc;

        PhotoDatabase.update(info, Configure.getCurrentBabyAlbum());
   
    }

    /**
     * Wraps forward: with five photos, index 4 goes to 0. doAnimation runs before update so that
     * its snapshot still holds the old image.
     */
    private void next(){
        if(mPhotos != null && mPhotos.length > 0){
            mCurrentIndex =  (mCurrentIndex + 1) % mPhotos.length;
            doAnimation(true);
            update();
        }
    }

    /**
     * Adding the length before subtracting keeps the modulus from seeing a negative number. With
     * five photos, index 0 becomes (0 + 5 - 1) % 5 = 4.
     */
    private void prev(){
        if(mPhotos != null && mPhotos.length > 0){
            mCurrentIndex = (mCurrentIndex + mPhotos.length - 1) % mPhotos.length;
            doAnimation(false);
            update();
        }
    }

    /**
     * Redraws everything tied to mPhotos[mCurrentIndex]. Callers must supply a valid index, and
     * describle must be non-null because it is trimmed.
     */
    private void update(){
        PhotoInfo info = mPhotos[mCurrentIndex];
        mImageBrowser.setImageFile(info.image, info.type);
        // A newly shown photo opens with its description collapsed to two lines, and mIsShowAll is
        // reset so the next tap expands it.
        if(info.describle.trim().length() > 0){
        	mIsShowAll=true;
        	editGroup.setVisibility(View.VISIBLE);
            mDescText.setMaxLines(2);
            mDescText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            mDescText.setText(parser.replace(info.describle));
        	if(info.describle.trim().length() > 32){
        		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
        		mArrbtn.setVisibility(View.VISIBLE);
        	}
        	else{
        		mArrbtn.setVisibility(View.GONE);
        	}
        }
        else{
            editGroup.setVisibility(View.GONE);
        }

        // Page-stack slot 9 receives the array and index only when it already exists with room for
        // two entries; this method never creates it.
        Object[] objs = PageStack.getStackInfo(9);
        if(objs != null && objs.length >= 2){
            objs[0] = mPhotos;
            objs[1] = mCurrentIndex;
            PageStack.setStackInfo(9, objs);
        }

        if(info.msId != -1){
        	mMsGroup.setVisibility(View.VISIBLE);
        	MilestoneInfo msInfo = Configure.getMilestoneInfo(info.msId);
        	if(msInfo != null){
        		// A restype of 1 means icon holds a file path to decode; any other restype treats
        		// icon as a drawable resource id. If the milestone id has no info, the badge shows
        		// whatever icon it last held.
        		if(msInfo.restype == 1){
        			mMsIcon.setImageBitmap(BitmapFactory.decodeFile((String) (msInfo.icon)));
        		}
        		else{
        			mMsIcon.setImageResource((Integer) msInfo.icon);
        		}
        	}
        }
        else{
        	mMsGroup.setVisibility(View.GONE);
        }
        
        
        // The title changes only for a positive date and a known baby; otherwise it keeps its
        // previous text.
        if(info.date > 0 && mBabyInfo != null)
        setTitle(mBabyInfo.name +" " + formatDate(info.date));
    	
        // Weather ids with no resource info fall back to the photos_weather_qing drawable.
        WeatherResInfo resInfo = Configure.getWeatherResInfo(info.weatherId);
        if(resInfo != null){
        	mWeatherIcon.setImageResource(resInfo.res);
        }
        else{
        	mWeatherIcon.setImageResource(R.drawable.photos_weather_qing);
        }
    }

    /**
     * Turns a gesture on the browser into either one page turn or a tap. The first move more than
     * 20 scaled pixels to the right calls prev, and to the left calls next. mDown then blocks
     * further turns until the next ACTION_DOWN. Any move past 10 pixels cancels the tap, so a
     * 15-pixel drag does neither. A tap opens ScrollImgBrowserPage at the current index, and its
     * callback selects the chosen index here.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener()
    {
    	private boolean mDown;
    	private int mOx;
    	private boolean mIsPress;
        @Override
        public boolean onTouch(View view, MotionEvent event) {
        	int action = event.getAction();
        	int x = (int)event.getX();
        	if(action == MotionEvent.ACTION_DOWN){
        		mDown = true;
        		mIsPress = true;
        		mOx = x;
        	}
        	else if(action == MotionEvent.ACTION_MOVE){
        		if(mDown){
        			int dx = x - mOx;
                	if(dx > Utils.getRealPixel(20)){
                		prev();
                		mDown = false;
                	}
                	else if(dx < -Utils.getRealPixel(20)){
                		next();
                		mDown = false;
                	}
                	
                	if(Math.abs(dx) > Utils.getRealPixel(10)){
                		mIsPress = false;
                	}
        		}
        	}
        	else if(action == MotionEvent.ACTION_UP){
        		if(mIsPress){
        			ScrollImgBrowserPage page = new ScrollImgBrowserPage(getContext());
        			page.setImages(mCurrentIndex, mPhotos);
        			page.setCallbakListener(new ScrollImgBrowserPage.CallbackInterface() {
						
						@Override
						public void callback(int index) {
							setSelected(index);
						}
					});
        			BabyCamera.main.popupPage(page);
        		}
        	}
            return false;
        }
    };

    /**
     * True while the description is collapsed, which means the next toggle expands it; update
     * resets it to true.
     */
    private boolean mIsShowAll=true;
    /**
     * One listener serves every button on the page and dispatches by comparing the clicked view
     * against each field.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            if(view == mBtnBack){
                BabyCamera.main.onBackPressed();
            }
            else if(view == mBtnDelete){
                // The confirm action reads mCurrentIndex when it is pressed, not when the dialog
                // opened. Type 2 entries get the video wording.
                if(mCurrentIndex >= 0 && mCurrentIndex < mPhotos.length){
                    AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
                    dlg.setTitle(R.string.dialog_tips_title);
                    if(mPhotos[mCurrentIndex].type != 2){
                        dlg.setMessage(Utils.getString(R.string.photos_delete_pic_tips));
                    }
                    else{
                        dlg.setMessage(Utils.getString(R.string.photos_delete_video_tips));
                    }
                    dlg.setButton(AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.photos_delete_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deletePhoto(mPhotos[mCurrentIndex]);
                            TongJi.add_using_count("/日记本/删除按钮");
                        }
                    });
                    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_cancal), (DialogInterface.OnClickListener)null);
                    dlg.show();
                }
            }
            else if(view == mBtnEditInfo){
                if(mCurrentIndex >= 0 && mCurrentIndex < mPhotos.length){
                    BabyCamera.main.openEditPage(mPhotos[mCurrentIndex]);
                    TongJi.add_using_count("/日记本/编辑按钮");
                }
            }
            else if(view == mBtnRotate){
                TongJi.add_using_count("/日记本/旋转按钮");
                onRotation();
            }
            else if(view == mBtnBeautify && mCurrentIndex >= 0 && mCurrentIndex < mPhotos.length){
                PhotoInfo info = mPhotos[mCurrentIndex];
                if(info.type == 2){
                    Toast.makeText(getContext(), R.string.photos_video_beautify, Toast.LENGTH_SHORT).show();
                }
                else if(info.type == 1){
                    Toast.makeText(getContext(), R.string.photos_gif_beautify, Toast.LENGTH_SHORT).show();
                }
                else if(mCurrentIndex >= 0 && mCurrentIndex < mPhotos.length){
                    BabyCamera.main.openBeautifyPage(info);
                }
            }
            else if(view == mBtnEdit){
                setEditMode(true);
                // Records edit mode in the third entry of page-stack slot 9, but only when that
                // slot holds at least three entries.
                Object[] objs = PageStack.getStackInfo(9);
                if(objs != null && objs.length >= 3 ){
                    objs[2] = true;
                    PageStack.setStackInfo(9, objs);
                }
            }
            else if(view == mBtnShare){
                if(mCurrentIndex >= 0 && mCurrentIndex < mPhotos.length){
                    // Type 2 entries are not shared and show a toast instead; other types open the
                    // share page.
                    if(mPhotos[mCurrentIndex].type != 2){
                    	 BabyCamera.main.openSharePage(mPhotos[mCurrentIndex]);
                    }
                    else{
                        Toast.makeText(getContext(), R.string.photos_video_share, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if(view == mBtnFinish){
                // When getStartBy() returns 6, finish decodes the current non-video image with a
                // 640 size limit, hands it to setResultForWX and exits; a failed decode shows a
                // toast. In every other start mode, finish returns to the album.
                if(BabyCamera.main.getStartBy() == 6){
                    PhotoInfo info = mPhotos[mCurrentIndex];
                    if(info.type == 2){
                        Toast.makeText(getContext(), R.string.photos_video_share, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Bitmap bmp = Utils.decodeFile(info.image, 640);
                        if(bmp != null){
                            BabyCamera.main.setResultForWX(bmp);
                            BabyCamera.main.exit(true);
                        }
                        else{
                            Toast.makeText(getContext(), R.string.wx_share_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else{
                    BabyCamera.main.openAlbum();
                }

            }
            else if(view == mArrbtn)
            {
            	// Expands to 100 lines without an ellipsis, or collapses back to two lines,
            	// swapping the arrow image. It then flips the flag.
            	if(mIsShowAll){
            		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr_over);
            	    mDescText.setMaxLines(100);
            	      mDescText.setEllipsize(null);
            	}
            	else{
            		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
            		 mDescText.setMaxLines(2);
            	      mDescText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            	}
            	mIsShowAll=!mIsShowAll;
            	
            	
            }
            else if( view == editGroup)
            {
            	if(mIsShowAll){
            		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr_over);
            	    mDescText.setMaxLines(100);
          	        mDescText.setEllipsize(null);
            	}
            	else{
            		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
          		    mDescText.setMaxLines(2);
          	        mDescText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            	}
            	mIsShowAll=!mIsShowAll;
            }
        }
    };

    /**
     * Ids for direct children of the page, used by the RelativeLayout rules in initialize. As
     * constant fields they already hold these values when the constructor calls initialize.
     */
    private final int ID_TITLEBAR_BROWSER = 4;
    private final int ID_EDITGROUP = 2;
    private final int ID_BOTTOMBARLINE = 6;
    private final int ID_BOTTOMBAR = 1;

    /**
     * Stacks an image view, a GIF view, a progress spinner and a play button in one frame;
     * setImageFile chooses which of them are visible for the entry's type.
     */
    private class ImageBrowser extends RelativeLayout{
        private ImageView mImageContainer;
        private GifView mGifView;
        private ProgressBar mProgressBar;
        private ImageButton mBtnPlay;

        public ImageBrowser(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initialize(context);
        }

        public ImageBrowser(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }

        public ImageBrowser(Context context) {
            super(context);
            initialize(context);
        }

        private void initialize(Context context){
            LayoutParams rp;

            rp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mImageContainer = new ImageView(context);
            addView(mImageContainer, rp);

            //添加gif
            rp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            mGifView = new GifView(getContext());
            mGifView.setShowDimension(Utils.getRealPixel2(280), Utils.getRealPixel2(400));
            mGifView.setScaleType(2);
            addView(mGifView,rp);
            mGifView.setVisibility(View.GONE);

            rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.addRule(CENTER_IN_PARENT);
            mProgressBar = new ProgressBar(getContext());
            addView(mProgressBar, rp);
            mProgressBar.setVisibility(View.GONE);

            rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rp.addRule(CENTER_IN_PARENT);
            mBtnPlay = new ImageButton(getContext());
            mBtnPlay.setButtonImage(R.drawable.photos_play_button_normal, R.drawable.photos_play_button_press);
            addView(mBtnPlay, rp);
            mBtnPlay.setVisibility(View.GONE);
            mBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoInfo info = mPhotos[mCurrentIndex];
                    if(info.type == 2 && info.image != null){
                        Intent openintent = new Intent(Intent.ACTION_VIEW);
                        openintent.setDataAndType(Uri.fromFile(new File(info.image)), "video/*");
                        try{
                            getContext().startActivity(openintent);
                        }
                        catch(Exception e3){
                            Utils.msgBox(getContext(),  "没有找到播放器");
                        }
                    }
                }
            });
        }

        /**
         * Resets every layer to its hidden default and clears the old bitmap before loading, so a
         * null file or an unhandled type leaves a blank frame. Type 3 decodes a bitmap bounded by
         * mPhotoSize. Type 2 shows a mini video thumbnail with the play button. Type 1 shows the
         * GIF view with a spinner until loading finishes.
         */
        public void setImageFile(String file, int type){
            mImageContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mGifView.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.GONE);

            mImageContainer.setImageBitmap(null);
            if(file != null){
                // Requests a garbage collection after the previous bitmap has been released and
                // before the next decode.
                System.gc();
                if(type == 3){
                    Bitmap bmp = Utils.decodeFile(file, mPhotoSize);
                    mImageContainer.setImageBitmap(bmp);
                }
                else if(type == 2){
                    Bitmap bmp = ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MINI_KIND);
                    mImageContainer.setImageBitmap(bmp);
                    mBtnPlay.setVisibility(View.VISIBLE);
                }
                else if(type == 1){
                    mProgressBar.setVisibility(View.VISIBLE);
                    mGifView.setVisibility(View.VISIBLE);
                    mImageContainer.setVisibility(View.GONE);
                    mGifView.setGifImage(file);
                    mGifView.setOnLoadListener(mOnLoadFinsishListener);
                }
            }
        }
        
        /**
         * The finish callback is not assumed to run on the UI thread, so hiding the spinner is
         * posted to the main looper.
         */
        private GifView.OnLoadFinishListener mOnLoadFinsishListener = new GifView.OnLoadFinishListener()
		{
			@Override
			public void finish() {
				 final Handler handler = new Handler(Looper.getMainLooper());
		            handler.post(new Runnable() {
		                @Override
		                public void run() {
		                	mProgressBar.setVisibility(View.GONE);
		                }
		            });
			}
		};
    }

    /**
     * Rotates only entries whose type is neither 2 nor 1. The rotation runs on a worker thread,
     * while the state-table record, holding the current time and the baby's id, is written right
     * away.
     */
    private void onRotation(){
        PhotoInfo info = mPhotos[mCurrentIndex];
        if(info.image != null){
        	if(info.type == 2){
                Toast.makeText(getContext(), R.string.photos_video_rotation, Toast.LENGTH_SHORT).show();
            }
        	else if(info.type == 1){
        		Toast.makeText(getContext(), R.string.photos_gif_rotation, Toast.LENGTH_SHORT).show();
        	}
        	else{
        		rotateImage1(info.image);

        		FileItem fileItem = new FileItem();
        		fileItem.path = info.image;
        		fileItem.modifile = new Date().getTime(); // 修改后的时间
        		fileItem.id = mBabyInfo.id; // baby 的id
        		StateTableDatabase.update(fileItem, mBabyInfo.album); // 更新本地数据库
        	}
        }
    }
    
    /**
     * Rotates the file on a worker thread while the page spinner shows. It renames the file to a
     * -temp name (photo.jpg becomes photo-temp.jpg) and removes the media-store row for the
     * original path. It then rotates the renamed file, renames it back and restores the original
     * modification time. Finally it rescans the path and reloads it as type 3 on the main looper.
     */
    private void rotateImage1(final String image){
    	if(image != null){
    		mProgressBar.setVisibility(View.VISIBLE);
    		new Thread(new Runnable() {
				@Override
				public void run() {
					long l = new File(image).lastModified();
			        
			        ContentResolver cr = getContext().getContentResolver();
			        String newName = image;
			        int pos = image.lastIndexOf('.');
			        // With no dot in the path, or when the rename fails, newName keeps the same
			        // reference as image. The != checks below rely on that identity to skip the
			        // row delete and the rename back.
			        if(pos != -1){
			            newName = image.substring(0, pos) + "-temp"  + image.substring(pos);
			           
			            if(!new File(image).renameTo(new File(newName))){
			                newName = image;
			            }
			        }
			        
			        String where = "_data=?";
			        if(newName != image && cr != null){
			            try{
			                cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{image});
			            }
			            catch(RuntimeException e){
			                // the media store may refuse this delete (no row, or no access by
			                // _data); the scan below indexes the file again either way
			            }
			        }
			        rotateImage(newName);
			        
			        // The old timestamp is restored only when the rename back succeeds.
			        if(newName != image){
			            if(new File(newName).renameTo(new File(image))){
			            	File file = new File(image);
			            	file.setLastModified(l);
			            }
			        }

			        // The scan indexes the file again, which restores the media-store row removed
			        // above.
			        Utils.fileScan(getContext(), image);
			        //刷新主线程
			        final String image1 = image;
		            final Handler handler = new Handler(Looper.getMainLooper());
		            handler.post(new Runnable() {
		                @Override
		                public void run() {
		                	// The reload uses type 3, so the rotated file is decoded as a still
		                	// image.
		                	mImageBrowser.setImageFile(image1, 3);
			                mProgressBar.setVisibility(View.GONE);
		                }
		            });
				}
			}).start();
    	}
    }
    
    /**
     * Adds 90 degrees to the JPEG's current rotation and applies the total: 0 gives a 90-degree
     * ProcessorV2 conversion, 90 gives 180, and 180 gives 270. At 270 the sum wraps to 0; in that
     * case, and for any sum matching no case, only the EXIF orientation is reset to normal.
     * Returns false when the conversion returns non-zero or the EXIF write throws.
     */
    private boolean rotateImage(String image)
    {
        boolean success = true;

        int angle = Utils.getJpgRotation(image);
        angle += 90;
        angle = angle % 360;
        int cmd = 0;
        switch (angle)
        {
            case 90:
                cmd = ProcessorV2.CONVERT_ROTATE_90;
                break;
            case 180:
                cmd = ProcessorV2.CONVERT_ROTATE_180;
                break;
            case 270:
                cmd = ProcessorV2.CONVERT_ROTATE_270;
                break;
        }

        if(cmd != 0){
            int ret = -1;
            // The source and destination are the same path, so the file is converted in place.
            ret = ProcessorV2.ConvertImageSafe(image, cmd, image);
            if(ret != 0){
                success = false;
            }
        }
        else{
            try {
                ExifInterface ei = new ExifInterface(image);
                ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                ei.saveAttributes();
            }
            catch (IOException e) {
               success = false;
            }
        }

        return success;
    }



    /**
     * Adds angleold to the current JPEG rotation and writes the matching EXIF orientation tag for
     * totals of 0, 90, 180 or 270. For other totals, such as 90 added to 270, no case matches and
     * value keeps its initial content. Any exception is logged rather than thrown.
     */
    private void rotationImg(String image, int angleold) {
        try {
            String value = "";
            ExifInterface exif = new ExifInterface(image);
            angleold += Utils.getJpgRotation(image);
            switch (angleold) {
                case 0:
                    value = String.format("%d", ExifInterface.ORIENTATION_NORMAL);
                    break;
                case 90:
                    value = String.format("%d", ExifInterface.ORIENTATION_ROTATE_90);
                    break;
                case 180:
                    value = String.format("%d", ExifInterface.ORIENTATION_ROTATE_180);
                    break;
                case 270:
                    value = String.format("%d", ExifInterface.ORIENTATION_ROTATE_270);
                    break;
            }

            exif.setAttribute(ExifInterface.TAG_ORIENTATION, value);
            exif.saveAttributes();
        } catch (Exception e) {
            PLog.out("旋转失败");
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone as year-month-day for Chinese and
     * month-day-year otherwise, without zero padding. Calendar.MONTH counts from 0, hence the +1.
     */
    private String formatDate(long date){
        Calendar calendar = Calendar.getInstance();
        String strDate="";
        calendar.setTimeInMillis(date);
        if (Utils.isChinseLan()) {
        	strDate+= String.format("%d-%d-%d", calendar.get(Calendar.YEAR),
                    (calendar.get(Calendar.MONTH)+1) , calendar.get(Calendar.DAY_OF_MONTH));	
		}else {
			strDate+= String.format("%d-%d-%d", (calendar.get(Calendar.MONTH)+1) ,calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.YEAR) );
		}
       	
        return strDate;
    }

    /**
     * Slides the old frame out and the new one in over 300 ms. The browser group is drawn into a
     * bitmap shown on mAnimationView, which moves by -width while the group slides in from +width.
     * For next with a 1080-pixel width, the snapshot goes from 0 to -1080 and the group comes from
     * 1080 to 0. prev negates width, so both move the other way. Nothing happens until the group
     * has a non-zero laid-out size.
     */
    private void doAnimation(boolean isNext){
        int width = mBrowserGroup.getWidth();

        int height = mBrowserGroup.getHeight();
        if(width > 0 && height > 0){
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            mBrowserGroup.draw(canvas);

            mAnimationView.setImageBitmap(bmp);
            mAnimationView.setVisibility(View.VISIBLE);


            if(!isNext){
                width = -width;
            }

            AnimationSet aniSet = new AnimationSet(false);
            Animation ani = new TranslateAnimation(0, -width, 0, 0);
            ani.setDuration(300);
            ani.setFillAfter(false);
            ani.setFillBefore(false);
            ani.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            aniSet.addAnimation(ani);
            mAnimationView.startAnimation(aniSet);

            aniSet = new AnimationSet(false);
            ani = new TranslateAnimation(width, 0, 0, 0);
            ani.setDuration(300);
            ani.setFillAfter(false);
            ani.setFillBefore(false);
            ani.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            aniSet.addAnimation(ani);
            aniSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mBrowserGroup.startAnimation(aniSet);
        }
    }

    /**
     * The IPage hooks from here down do nothing; those that return a boolean return false.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRestore(){}

}
