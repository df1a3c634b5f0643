/*
 * Shows an animated instruction picture for the front or the back of a check, chosen by a boolean
 * extra, and lets the user turn off later showings through a checkbox saved in the default shared
 * preferences. The result returned to the caller stays 0 unless Continue is pressed, which sets
 * VIP_PICTURE_TAKEN_RESULT_CODE before finishing. The animation built in onCreate is started in
 * onResume and stopped in onPause, so it runs only while the screen is in the foreground.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.activities;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPConstants;

public class CameraInstructionActivity extends AppCompatActivity
{
	private boolean mIsFront;
	private AnimationDrawable mCrossFader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Bundle extras = getIntent().getExtras();
		// Read before super.onCreate; if the isFront key is absent, getBoolean returns false and
		// the back instructions are shown.
		mIsFront = extras.getBoolean(VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_camera_instruction);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if(ab != null){
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		this.setTitle(getResources().getString(mIsFront ? R.string.deposit_instruction_front_title : R.string.deposit_instruction_back_title));

		BitmapDrawable crossFades[];

		Resources r = getResources();

		// The front uses one frame and the back uses three; the back loop lasts 3 × 2500 ms = 7500
		// ms before it repeats.
		if(mIsFront)
		{
			crossFades = new BitmapDrawable[1];
			crossFades[0] = (BitmapDrawable) ResourcesCompat.getDrawable(r, R.drawable.ckinstructfront, null);
		}
		else
		{
			crossFades = new BitmapDrawable[3];
			crossFades[0] = (BitmapDrawable) ResourcesCompat.getDrawable(r, R.drawable.ckinstructback, null);
			crossFades[1] = (BitmapDrawable) ResourcesCompat.getDrawable(r, R.drawable.ckinstructback2, null);
			crossFades[2] = (BitmapDrawable) ResourcesCompat.getDrawable(r, R.drawable.ckinstructback3, null);
		}

		mCrossFader = new AnimationDrawable();
		for(BitmapDrawable crossFade : crossFades)
		{
			mCrossFader.addFrame(crossFade, 2500);
		}
		// Each change of frame fades over 400 ms, so consecutive pictures cross-fade instead of
		// switching abruptly.
		mCrossFader.setEnterFadeDuration(400);
		mCrossFader.setExitFadeDuration(400);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutView);
		ImageView instructionView = (ImageView) layout.findViewById(R.id.imageInstruction);
		instructionView.setContentDescription(getResources().getString(mIsFront ? R.string.deposit_ckinstruct_front : R.string.deposit_ckinstruct_back));
		instructionView.setImageDrawable(mCrossFader);

		CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkDoNotShow);
		// The box means do not show, so its state is the inverse of the stored show flag; an
		// absent key counts as show and leaves the box unchecked.
		checkBox.setChecked(!sharedPrefs.getBoolean(mIsFront ? VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_FRONT_INSTRUCTION : VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION, true));
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{

				final Editor editor = sharedPrefs.edit();
				// Ticking the box stores false and unticking stores true, under the key for the
				// side being shown; apply writes the change asynchronously.
				if(!isChecked)
				{
					editor.putBoolean(!mIsFront ? VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION : VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_FRONT_INSTRUCTION, true);
				}
				else
				{
					editor.putBoolean(!mIsFront ? VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION : VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_FRONT_INSTRUCTION, false);
				}
				editor.apply();
			}

		});

		Button button = (Button) layout.findViewById(R.id.buttonContinue);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CameraInstructionActivity.this.setResult(VIPConstants.VIP_PICTURE_TAKEN_RESULT_CODE);
				CameraInstructionActivity.this.finish();
			}
		});
		// Default result for every exit other than Continue, including the Up button and Back.
		this.setResult(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mCrossFader.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mCrossFader.stop();
	}

	/**
	 * Adds no menu items of its own.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Up finishes the activity with the result 0 set in onCreate.
			case android.R.id.home:
				// up button in action bar clicked; close this screen
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
