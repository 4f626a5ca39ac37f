/*
 * Tests of adding a baby on BabyInfoPage under the zh-rCN configuration. setUp clears Configure's
 * static baby list before launch, so the counts start from what launch itself creates. The tests
 * fill BabyInfoEditor's private views by reflection, accept DatePickerDialogs and answer the city
 * picker's activity result, then check the saved babies through Configure.getBabyInfos. The main
 * looper is idled after each dialog so that posted listeners have run.
 */
package cn.garmevio.PageBabyInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.PageCity.CityPageActivity;
import cn.garmevio.PageMain.MainPage;

/**
 * Adding a baby on the baby info page (its Chinese layout, with the city row): an empty name is
 * refused; name, birthday and the city picker's city are saved through Configure, and the baby
 * shows on the main page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BabyInfoPageTest
{
	private BabyCamera mAct;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		// each test is a new process
		((List<?>)ReflectionHelpers.getStaticField(Configure.class, "mBabyInfos")).clear();
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
	}

	@Test
	public void aBabyWithNameBirthdayAndCityIsAddedAndAnEmptyNameIsRefused()
	{
		mAct.openBabyInfoPage(false);
		BabyInfoPage page = (BabyInfoPage)BabyCameraStartTest.page(mAct);
		BabyInfoEditor editor = ReflectionHelpers.getField(page, "mBabyInfoEditor");
		View ok = ReflectionHelpers.getField(page, "mIBtnOk");

		ok.performClick();
		assertEquals(mAct.getString(R.string.babyinfo_name_empty), ShadowToast.getTextOfLatestToast());
		// Launch leaves one baby, and the refused empty name adds none.
		assertEquals(1, Configure.getBabyInfos().length);

		((EditText)ReflectionHelpers.getField(editor, "mEditName")).setText("Dudu");
		((View)ReflectionHelpers.getField(editor, "mEditBirthday")).performClick();
		DatePickerDialog date = (DatePickerDialog)ShadowDialog.getLatestDialog();
		// Month 0 is January, so the birthday is 2 January 2020.
		date.updateDate(2020, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		((View)ReflectionHelpers.getField(editor, "mEditCity")).performClick();
		// The city row starts CityPageActivity for a result; receiveResult hands back the "city"
		// extra the way the picker would.
		ShadowActivity.IntentForResult picker = shadowOf(mAct).getNextStartedActivityForResult();
		assertEquals(CityPageActivity.class.getName(), picker.intent.getComponent().getClassName());
		shadowOf(mAct).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("city", "杭州"));

		ok.performClick();
		ShadowLooper.idleMainLooper();
		BabyInfo dudu = null;
		for(BabyInfo b : Configure.getBabyInfos())
		{
			if(b.name.equals("Dudu"))
			{
				dudu = b;
			}
		}
		assertNotNull(dudu);
		assertEquals("杭州", dudu.city);
		// This checks only that a birthday was stored, not its value.
		assertTrue(dudu.birthday > 0);

		mAct.openMainPage();
		ArrayList<?> icons = ReflectionHelpers.getField(BabyCameraStartTest.page(mAct), "mBabyIconViews");
		// The main page shows one icon for the baby from launch and one for Dudu.
		assertEquals(2, icons.size());
	}

	/**
	 * Sets the city directly, skipping the picker, and accepts the date dialog's preselected date,
	 * so the form can be saved.
	 */
	private void fill(BabyInfoEditor editor, String name)
	{
		editor.setCity("杭州");
		((EditText)ReflectionHelpers.getField(editor, "mEditName")).setText(name);
		((View)ReflectionHelpers.getField(editor, "mEditBirthday")).performClick();
		((DatePickerDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theNextBabyRecordedIsSavedWithTheSexShown()
	{
		mAct.openBabyInfoPage(false);
		BabyInfoPage page = (BabyInfoPage)BabyCameraStartTest.page(mAct);
		BabyInfoEditor editor = ReflectionHelpers.getField(page, "mBabyInfoEditor");
		((View)ReflectionHelpers.getField(editor, "mIRBtngirl")).performClick();
		fill(editor, "Mimi");
		((View)ReflectionHelpers.getField(page, "mIBtnRecordNext")).performClick();
		// "Record next" saves the baby and clears the form for another one, but keeps the girl
		// choice.
		assertTrue(((RadioButton)ReflectionHelpers.getField(editor, "mIRBtngirl")).isChecked());
		fill(editor, "Nini");
		((View)ReflectionHelpers.getField(page, "mIBtnOk")).performClick();
		for(BabyInfo b : Configure.getBabyInfos())
		{
			if(b.name.equals("Nini"))
			{
				// A baby recorded with girl checked is saved with sex 2.
				assertEquals(2, b.sex);
				return;
			}
		}
		// If Nini was not saved, the latest toast usually explains why, so it becomes the failure
		// message.
		fail(ShadowToast.getTextOfLatestToast());
	}
}
