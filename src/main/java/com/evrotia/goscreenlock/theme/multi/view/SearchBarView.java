/*
 * Search dialog made of a themed background, a text field and Cancel and Search buttons, laid out
 * against a 720 by 1280 design scaled to the DisplayUtils screen width and height. The backdrop
 * view passed in is hidden together with the dialog on Cancel. When the window gains focus while
 * the dialog is visible, the field takes focus and the soft keyboard is requested. Search treats
 * the typed text as an address to view and then passes "home" to AppHelper.sendUnlockBroadcast;
 * with empty text it passes "browser" instead.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

public final class SearchBarView extends FrameLayout implements View.OnClickListener
{
	TextView cancelButton;
	TextView searchButton;
	ImageView backgroundView;
	/**
	 * A separate view supplied by the caller, hidden along with this dialog on Cancel.
	 */
	ImageView backdrop;
	private EditText inputField;
	
	public SearchBarView(Context context, ImageView bg)
	{
		super(context);
		backdrop = bg;
		
		LayoutParams params;

		// Width scales from 720 and height from 1280, each on its own axis: on a 1080 by 1920
		// screen the background is 945 by 390 pixels.
		params = new LayoutParams(630 * DisplayUtils.screenWidth / 720, 260 * DisplayUtils.screenHeight / 1280, Gravity.CENTER);
		
		backgroundView = new ImageView(context);
		final int id = ThemeSetProvider.getBackground(context);
		// Only background ids 1 to 3 get an image; any other id leaves the background view without
		// one, though it is still added.
		if (id == 1) {
			{
				Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.search_bg1);
				backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
		else if (id == 2) {
			{
				Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.search_bg2);
				backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
		else if (id == 3) {
			{
				Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.search_bg3);
				backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		addView(backgroundView, params);

		params = new LayoutParams(552 * DisplayUtils.screenWidth / 720, 60 * DisplayUtils.screenHeight / 1280, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		params.topMargin = 60 * DisplayUtils.screenHeight / 1280;
		
		inputField = new EditText(context);
		inputField.setSingleLine(false);
		inputField.setGravity(Gravity.CENTER_VERTICAL);
		{
			Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.input_in);
			inputField.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		// The size is integer-divided before Math.round sees it, so 25*1920/1280 yields 37 pixels
		// on a 1920-high screen.
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(25 * DisplayUtils.screenHeight / 1280));
		inputField.setTextColor(Color.parseColor("#05324f"));
		// The leading 81 in the ARGB string sets the hint alpha to 0x81, about half opacity, over
		// the same blue as the text.
		inputField.setHintTextColor(Color.parseColor("#8105324f"));
		inputField.setHint("Type keywords here");
		inputField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		addView(inputField, params);

		params = new LayoutParams(200 * DisplayUtils.screenWidth / 720, 60 * DisplayUtils.screenHeight / 1280, Gravity.LEFT | Gravity.BOTTOM);
		params.bottomMargin = 50 * DisplayUtils.screenHeight / 1280;
		params.leftMargin = 80 * DisplayUtils.screenWidth / 720;
		
		cancelButton = new TextView(context);
		cancelButton.setOnClickListener(this);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(Color.parseColor("#ffffff"));
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(25 * DisplayUtils.screenHeight / 1280));
		{
			Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.search_cancel);
			cancelButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		addView(cancelButton, params);


		params = new LayoutParams(200 * DisplayUtils.screenWidth / 720, 60 * DisplayUtils.screenHeight / 1280, Gravity.RIGHT | Gravity.BOTTOM);
		params.bottomMargin = 50 * DisplayUtils.screenHeight / 1280;
		params.rightMargin = 80 * DisplayUtils.screenWidth / 720;
		
		searchButton = new TextView(context);
		searchButton.setOnClickListener(this);
		searchButton.setGravity(Gravity.CENTER);
		searchButton.setText("Search");
		searchButton.setTextColor(Color.parseColor("#05324f"));
		searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(25 * DisplayUtils.screenHeight / 1280));
		{
			Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.search_search);
			searchButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		addView(searchButton, params);
	}

	@Override
	public void onWindowFocusChanged(boolean focused)
	{
		super.onWindowFocusChanged(focused);
		// Only a visible dialog takes focus, so gaining window focus while hidden does not raise
		// the keyboard.
		if (focused && getVisibility() == VISIBLE)
		{
			inputField.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) inputField.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(inputField, 0);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == cancelButton)
		{
			// Hides the dialog and the backdrop but leaves any typed text in place for the next
			// showing.
			setVisibility(GONE);
			backdrop.setVisibility(GONE);
		}
		else if (v == searchButton)
		{
			String text = inputField.getText().toString();
			// Empty text takes the else branch; text made only of spaces is not empty and goes to
			// Uri.parse unchanged.
			if (text != null && !text.equals(""))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Without the stock browser, whichever app views the address opens it; with none,
				// nothing opens.
				PackageManager pm = getContext().getPackageManager();
				if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
					intent.setComponent(null);
				}
				if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
					getContext().startActivity(intent);
				}
				// Sent whether or not an activity was found, after any startActivity call.
				AppHelper.sendUnlockBroadcast(getContext(), "home", null);
			}
			else
			{
				// With empty input the "browser" request is sent instead of opening anything.
				AppHelper.sendUnlockBroadcast(getContext(), "browser", null);
			}
		}
	}

}
