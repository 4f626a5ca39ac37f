/*
 * Uses the inherited detail layout unchanged, sign-up button included, as the campaign sign-up
 * page.
 */
package cn.garmevio.Business;

import android.content.Context;

/**
 * The sign-up page (ActPage.PAGE_SIGNUP): the campaign with its sign-up button, as the detail page
 * shows it.
 */
public class ActSignUpView extends ActDetailView
{
	public ActSignUpView(Context context)
	{
		super(context);
	}
}
