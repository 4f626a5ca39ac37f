/*
 * Builds a vertical form inside a dialog. setActInfo rebuilds one label and text field per
 * campaign input, prefilled from ActConfigure. On OK, fields are read in order: each non-empty
 * value is saved and appended to the post string. The first empty value shows an alert and stops.
 * Only a fully filled form dismisses the dialog and reaches the listener.
 */
package cn.garmevio.Business;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;

/**
 * Sign-up form: one labelled field for each of the campaign's inputs, filled with what was
 * entered last time. OK keeps the values (act.xml's form_info) and hands the listener the post
 * string "name:value|name:value"; an empty field keeps the dialog open.
 */
public class ActSignUpDialog extends Dialog
{
	public interface OkListener
	{
		void onOk(ActInfo actInfo, String postStr);
	}

	private LinearLayout mForm;
	/**
	 * Parallel to mActInfo.inputInfos by index. onOk relies on both having the same order and
	 * length, which setActInfo keeps.
	 */
	private ArrayList<EditText> mFields = new ArrayList<EditText>();
	private ActInfo mActInfo;
	private OkListener mOkListener;

	public ActSignUpDialog(Context context, int theme)
	{
		super(context, theme);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		int pad = Utils.getRealPixel(20);
		root.setPadding(pad, pad, pad, pad);
		mForm = new LinearLayout(context);
		mForm.setOrientation(LinearLayout.VERTICAL);
		root.addView(mForm);
		LinearLayout buttons = new LinearLayout(context);
		root.addView(buttons);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onOk();
			}
		});
		buttons.addView(ok);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		buttons.addView(cancel);
		setContentView(root);
	}

	public void setOkListener(OkListener l)
	{
		mOkListener = l;
	}

	public void setActInfo(ActInfo actInfo)
	{
		mActInfo = actInfo;
		// Clearing both views and fields lets the same dialog be reused for another campaign
		// without leftover inputs.
		mForm.removeAllViews();
		mFields.clear();
		for(ActInfo.InputInfo input : actInfo.inputInfos)
		{
			TextView label = new TextView(getContext());
			label.setText(input.title);
			label.setTextColor(0xff000000);
			mForm.addView(label);
			EditText field = new EditText(getContext());
			field.setText(ActConfigure.getFormInfo(input.name));
			mForm.addView(field);
			mFields.add(field);
		}
	}

	private void onOk()
	{
		StringBuilder postStr = new StringBuilder();
		for(int i = 0; i < mFields.size(); i++)
		{
			// Values are trimmed, so a field holding only spaces counts as empty.
			String value = mFields.get(i).getText().toString().trim();
			if(value.length() == 0)
			{
				// Values of fields before this one have already been saved by then; only the post
				// string and the listener call are skipped.
				Utils.msgBox(getContext(), "请填写" + mActInfo.inputInfos.get(i).title);
				return;
			}
			String name = mActInfo.inputInfos.get(i).name;
			ActConfigure.setFormInfo(name, value);
			// Example: inputs name and phone filled with Tom and 123 give "name:Tom|phone:123".
			// Values are not escaped, so a value containing ':' or '|' appears as is.
			postStr.append(i > 0 ? "|" : "").append(name).append(':').append(value);
		}
		// The dialog closes before the listener runs. If setActInfo was never called, the form is
		// empty, and the listener gets null with an empty string.
		dismiss();
		if(mOkListener != null)
		{
			mOkListener.onOk(mActInfo, postStr.toString());
		}
	}
}
