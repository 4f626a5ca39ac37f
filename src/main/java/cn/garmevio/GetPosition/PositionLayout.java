/*
 * Builds one tappable list row that shows a position string above a bottom divider and passes that
 * same string to the callback when tapped.
 */
package cn.garmevio.GetPosition;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class PositionLayout extends FrameLayout {

    /**
     * Serves as both the displayed label and the value reported on tap.
     */
    private String position;
    private PositionActivity.getPosition callback;

    public PositionLayout(Context context, String position , PositionActivity.getPosition callback) {
        super(context);
        this.position = position;
        this.callback = callback;
        init(context);
    }

    private void init(Context context){
        // 设置主布局
        FrameLayout layout = new FrameLayout(context);
        // Its height wraps the text, so the row is as tall as the text plus its 27-unit top and
        // bottom padding.
        LayoutParams Main = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(layout,Main);

        // 设置文本及其布局
        TextView textView = new TextView(context);
        textView.setText(position);
        textView.setTextSize(18f);
        textView.setTextColor(0xFF818080);
        textView.setPadding(0, Utils.getRealPixel(27), 0, Utils.getRealPixel(27));
        LayoutParams TextPra = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextPra.gravity = Gravity.CENTER_VERTICAL;
        TextPra.leftMargin = Utils.getRealPixel(36);
        layout.addView(textView, TextPra);

        //设置点击监听
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onClick(position);
                }
            }
        });


        // 设置分割线
        ImageView Iv_line = new ImageView(context);
        Iv_line.setImageResource(R.drawable.position_list_line);
        LayoutParams Line = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(3));
        // Added after the text, this 3-unit line sits on the inner frame's bottom edge and draws
        // over anything it overlaps.
        Line.gravity = Gravity.BOTTOM;
        layout.addView(Iv_line , Line);
    }
}
