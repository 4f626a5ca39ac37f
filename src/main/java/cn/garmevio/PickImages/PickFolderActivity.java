/*
 * A full-screen activity whose entire content is a PickImagePage. When the optional "puzzle"
 * intent extra is present, it passes that extra to the page as the selection count. While the
 * activity exists, the public static PickFolderAct holds the running instance, and onDestroy
 * resets it to null.
 */
package cn.garmevio.PickImages;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class PickFolderActivity extends Activity {
    private PickImagePage mPickImage;
    public static PickFolderActivity PickFolderAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PickFolderAct = this;
        // The title and fullscreen flags are set before setContentView, which requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mPickImage = new PickImagePage(this, false);
        int puzzleNum = getIntent().getIntExtra("puzzle", -1);
        Log.e("debug", "puzzle:" + puzzleNum);
        // A result of -1 means the extra was absent, so the page keeps its own default of -1.
        if (puzzleNum != -1) {
            mPickImage.setPuzzleNum(puzzleNum);
        }
        setContentView(mPickImage);
    }

    @Override
    protected void onDestroy() {
        PickFolderAct = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
