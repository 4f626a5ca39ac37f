/*
 * Builds a one-row bar of three image buttons and forwards each tap to an OnTopbarClickListener. A
 * puzzle button sits at the left, a front/back camera switch in the centre and a flash toggle at
 * the right. Clicks are routed by the view id each button receives in initLayout, and switchStatus
 * swaps the flash button's images to reflect its state.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class CameraTopbar extends LinearLayout {

    /**
     * Fixed view ids used only to tell the three buttons apart in the shared click handler, so
     * they must stay distinct from each other.
     */
    private static final int ID_BTN_CAMERA_FLASH = 18;

    private static final int ID_BTN_CAMERA_PATCH = 19;

    private static final int ID_BTN_CAMERA_SWITCH = 17;

    public ImageButton cameraFlash;

    private ImageButton cameraPatch;

    public ImageButton cameraSwitch;

    /**
     * Must be set through setOnTopbarClickListener before any button is tapped, because the click
     * handler calls it without checking.
     */
    OnTopbarClickListener mListener;

    public interface OnTopbarClickListener {
        public void onClickSetting();

        public void onClickFlashSwitch();

        public void onClickCameraSwitch();

        public void onClickCameraPatch();
    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        public void onClick(View v) {

            // Dispatches on the id assigned in initLayout; a view with any other id is ignored.
            switch (v.getId()) {

                case ID_BTN_CAMERA_FLASH:
                    mListener.onClickFlashSwitch();
                    break;

                case ID_BTN_CAMERA_PATCH:
                    mListener.onClickCameraPatch();
                    break;

                case ID_BTN_CAMERA_SWITCH:
                    mListener.onClickCameraSwitch();
                    break;

                default:
                    break;
            }
        }
    };

    public CameraTopbar(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // The inner RelativeLayout spans the full width, so the left, centre and right rules place
        // the buttons at the edges and the middle of the bar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout barLayout = new RelativeLayout(context);
        barLayout.setGravity(Gravity.CENTER_VERTICAL);
        barLayout.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(3), Utils.getRealPixel2(10), Utils.getRealPixel2(3));
        addView(barLayout, linearParams);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // 拼图
        cameraPatch = new ImageButton(context);
        cameraPatch.setButtonImage(R.drawable.camera_topbar_camera_patch,
                R.drawable.camera_topbar_camera_patch_over);
        cameraPatch.setOnClickListener(mOnClickListener);
        cameraPatch.setId(ID_BTN_CAMERA_PATCH);
        barLayout.addView(cameraPatch, relativeParams);

        // 前后摄像头
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cameraSwitch = new ImageButton(context);
        cameraSwitch.setButtonImage(R.drawable.camera_topbar_camera_switch,
                R.drawable.camera_topbar_camera_switch_over);
        cameraSwitch.setOnClickListener(mOnClickListener);
        cameraSwitch.setId(ID_BTN_CAMERA_SWITCH);

        barLayout.addView(cameraSwitch, relativeParams);

        // 闪光灯
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Starts with the flash-off images; switchStatus(true) replaces them with the flash-on
        // pair.
        cameraFlash = new ImageButton(context);
        cameraFlash.setButtonImage(R.drawable.camera_topbar_flash_off,
                R.drawable.camera_topbar_flash_off_over);
        cameraFlash.setOnClickListener(mOnClickListener);
        cameraFlash.setId(ID_BTN_CAMERA_FLASH);
        barLayout.addView(cameraFlash, relativeParams);

    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setFlashVisibility(int visible) {
        cameraFlash.setVisibility(visible);
    }

    /**
     * Changes only the button's images, replacing both the normal and the pressed image on each
     * call.
     */
    public void switchStatus(boolean isOn) {
        if (isOn) {
            cameraFlash.setButtonImage(R.drawable.camera_topbar_flash_on,
                    R.drawable.camera_topbar_flash_on_over);
        } else {
            cameraFlash.setButtonImage(R.drawable.camera_topbar_flash_off,
                    R.drawable.camera_topbar_flash_off_over);
        }
    }

    public void setOnTopbarClickListener(OnTopbarClickListener listener) {
        this.mListener = listener;
    }
}
