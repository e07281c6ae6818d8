/*
 * Settings screen for the keyboard. It shows and edits toggles for suggestions, key sound,
 * vibration, key preview and auto-capitalization, plus a sound volume, portrait and landscape
 * keyboard heights, and key and preview text colors. Each change is written at once to the default
 * SharedPreferences and copied into a static field of Utils; the screen reads those fields when it
 * opens. onCreate must call init first, because init measures the display and opens the preference
 * editor that the later setup and every listener use. The two view setup methods then fill the
 * widgets before addListner attaches handlers to them. Color picks go through openDialog into
 * displayColor, and a banner ad is shown only while a network is reported.
 */
package com.example.myphotokeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

/**
 * Keeps the display-derived heights and one preference editor as fields, so the slider listeners
 * can compute and store values without measuring the display again.
 */
public class KeypadSettingActivity extends AppCompatActivity
{
    CheckBox suggestionOnOffchk,soundOnOffchk,vibrateOnOffchk,previewOnOffchk,capsOnOffchk;
    Slider soundVolume;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Slider heightSeeker,landheightSeeker;
    /**
     * Color handed to the picker dialog. Each swatch click reloads it from the theme's color
     * before opening the dialog, and onOk overwrites it with the picked value.
     */
    int color = 0xFFFFFF00;
    View textColorview,previewTextColorview;
    /**
     * Set in init: the portrait default is a third of the screen height and the landscape default
     * is half the screen width.
     */
    int defaultKeyboardHeight=0;
    int defaultKeyboardHeightland=0;
    /**
     * True when the launching intent carried backflg set to true; leaving the screen then reopens
     * StartActivity.
     */
    boolean flg = false;
    int landscapeKeyboardHeight=0;
    int screenHieght =0;
    private AdView	mBannerAd;

    @Override
    public void onCreate(Bundle bundle)
        {
            super.onCreate(bundle);
            setContentView(R.layout.keypad_setting);
            Toolbar mToolbar = findViewById( R.id.toolbar );
            TextView title = mToolbar.findViewById( R.id.toolbar_title );
    		title.setText( "Setting" );
    		title.setTypeface( Helper.txtface );
    		setSupportActionBar( mToolbar );
    		ActionBar actionbar = getSupportActionBar();
    		actionbar.setDisplayHomeAsUpEnabled( true );
    		actionbar.setDisplayShowTitleEnabled( false );
    		init();
            findViewByID();
            FindViewByIDs();
            addListner();
            // The ad request is sent whatever the connectivity; only the banner's visibility
            // depends on isOnline.
            mBannerAd = findViewById( R.id.banner_AdView );
    		mBannerAd.loadAd( new AdRequest.Builder().build() );

    		if ( isOnline() ) {
    			mBannerAd.setVisibility( View.VISIBLE );
    		} else {
    			mBannerAd.setVisibility( View.GONE );
    		}
        }
    
    public boolean isOnline() {
		ConnectivityManager	cm = ( ConnectivityManager ) getSystemService( Context.CONNECTIVITY_SERVICE );

		// Reports true while a connection is still being set up, not only once it is connected,
		// and false when there is no active network.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
    
    private void FindViewByIDs() {
    	heightSeeker = findViewById( R.id.sbPortraitHeightForSetting );
    	// Five steps, 0 through 4, each mapped to a pixel height in the heightSeeker listener.
    	heightSeeker.setValueRange( 0, 4, true );
    	// -1 marks a portrait height that was never chosen. It is seeded as the default and the
    	// slider shows step 1.
    	if (Utils.DynamicKeyboardHeight == -1) {

			try {
				Utils.DynamicKeyboardHeight = defaultKeyboardHeight;
				heightSeeker.setValue( 1, true );

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				
				// Restores the step the listener last saved. Step 1, used for a fresh setting, is
				// the listener case that yields defaultKeyboardHeight.
				heightSeeker.setValue( Utils.progressDefault, true );
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
    	
    	landheightSeeker = findViewById( R.id.sbLanscapeHeightForSetting);
    	landheightSeeker.setValueRange( 0, 4, true );
    	
		// unset or still at the default height: reset to the default and select the middle step
		if(Utils.DynamicKeyboardHeightLandScape == -1 || Utils.DynamicKeyboardHeightLandScape == defaultKeyboardHeightland ) {
			
		
		Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
		// Step 2 is the listener case that yields defaultKeyboardHeightland, so slider and height
		// agree. A stored height equal to the default selects step 2 even if progressDefaultLand
		// holds another step.
		landheightSeeker.setValue( 2, true );
		
		}
		else 
		{
			
			landheightSeeker.setValue( Utils.progressDefaultLand, true );
			
		}
    	
    	
    	textColorview=findViewById(R.id.textColorview);
    	previewTextColorview=findViewById(R.id.previewColorview);
    	// The roundrect background is cast to GradientDrawable so its fill can show the theme's
    	// current color; displayColor repaints through the same cast.
    	textColorview.setBackgroundResource(R.drawable.roundrect);
    	GradientDrawable gradientDrawable = (GradientDrawable) textColorview.getBackground();
    	gradientDrawable.setColor(Color.parseColor(Utils.tmpthemeTextColor[Utils.selectedThemeNo]));
    	previewTextColorview.setBackgroundResource(R.drawable.roundrect);
    	GradientDrawable gradientDrawable1 = (GradientDrawable) previewTextColorview.getBackground();
    	gradientDrawable1.setColor(Color.parseColor(Utils.tmppreviewTextColor[Utils.selectedThemeNo]));
    	
    	findViewById(R.id.tvChooseKeyColorForSetting).setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v)
    		{
    			// The picker starts from themeTextColor, while the swatch and the saved value use
    			// tmpthemeTextColor.
    			color=Color.parseColor(Utils.themeTextColor[Utils.selectedThemeNo]);
    			// Alpha is disabled, and true sends the result to the key text color in
    			// displayColor.
    			openDialog(false,true);
    		}
    	});
    	
    	findViewById(R.id.tvChoosePreviewKeyColorForSetting).setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v)
    		{
    			color=Color.parseColor(Utils.previewTextColor[Utils.selectedThemeNo]);
    			// false sends the picked color to the preview text color instead.
    			openDialog(false,false);
    		}
    	});
	}
    
	private void findViewByID() 
	{
		capsOnOffchk=findViewById(R.id.cbAutoCapitalizationForSetting);
		previewOnOffchk=findViewById(R.id.cbPopupKeyPressForSetting);
		vibrateOnOffchk=findViewById(R.id.cbVibrateKeyPressForSetting);
		soundOnOffchk=findViewById(R.id.cbSoundKeyPressForSetting);
		suggestionOnOffchk=findViewById(R.id.cbSuggetionKeyPressForSetting);
		soundVolume=findViewById(R.id.sbSoundVolumeForSetting);
		
		// The checkboxes mirror the Utils flags as they stand; nothing is read from preferences
		// here.
		if(Utils.SuggestionView)
		{
			suggestionOnOffchk.setChecked(true);
		}
		else
		{
			suggestionOnOffchk.setChecked(false);
		}
		if(Utils.isSoundOn)
		{
			soundOnOffchk.setChecked(true);
		}
		else
		{
			soundOnOffchk.setChecked(false);
		}
		if(Utils.isVibrateOn)
		{
			vibrateOnOffchk.setChecked(true);
		}
		else
		{
			vibrateOnOffchk.setChecked(false);
		}
		if(Utils.isPreviewEnabled)
		{
			previewOnOffchk.setChecked(true);
		}
		else
		{
			previewOnOffchk.setChecked(false);
		}
		if(Utils.isCapsOn)
		{
			capsOnOffchk.setChecked(true);
		}
		else
		{
			capsOnOffchk.setChecked(false);
		}
		// Volume runs from 0 to 100 and starts at Utils.progress.
		soundVolume.setValueRange(0, 100, true);
		soundVolume.setValue(Utils.progress, true);
	}
    
    /**
     * flg true updates the key text color and false the preview text color. Both branches format
     * the color, store it in the theme's slot, persist the whole array and repaint the swatch.
     */
    public void displayColor(boolean flg)
    {

		if(flg)
		{
			// keep only the last six hex digits (RGB) of the color
			String gColor=String.format("Current color: %08x", color);
			// For color 0xFFFFFF00 the formatted text ends in ffffff00, so the entry becomes
			// #ffff00; the label prefix never reaches the result.
			Utils.tmpthemeTextColor[Utils.selectedThemeNo]="#"+gColor.substring(gColor.length()-6,gColor.length());
			StringBuilder sb = new StringBuilder();
			String[] temp=Utils.tmpthemeTextColor;
			// The whole array is saved as one string with a comma after every entry, e.g. two
			// themes give "#ffff00,#000000,".
			for (int i = 0; i < temp.length; i++) 
			{
				try
				{
					sb.append(temp[i]);
					sb.append(",");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			edit.putString("textcolor", sb.toString());
			// commit writes synchronously, so the value is stored before the swatch is repainted.
			edit.commit();
			GradientDrawable gradientDrawable = (GradientDrawable) textColorview.getBackground();
			gradientDrawable.setColor(Color.parseColor(Utils.tmpthemeTextColor[Utils.selectedThemeNo]));
		}
		else
		{
			String gColor= String.format("Current color: %08x", color);
			
			// Same derivation as the key color: the last six hex digits of color, prefixed with #.
			Utils.tmppreviewTextColor[Utils.selectedThemeNo]="#"+gColor.substring(gColor.length()-6,gColor.length());
			StringBuilder sb = new StringBuilder();
			String[] temp=Utils.tmppreviewTextColor;
			
			for (int i = 0; i < temp.length; i++) 
			{
				try
				{
					sb.append(temp[i]);
					sb.append(",");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// Saved under previewtextcolor in the same comma-terminated form as textcolor.
			edit.putString("previewtextcolor", sb.toString());
			edit.commit();
			
			GradientDrawable gradientDrawable = (GradientDrawable) previewTextColorview.getBackground();
			gradientDrawable.setColor(Color.parseColor(Utils.tmppreviewTextColor[Utils.selectedThemeNo]));
		}
	}
    
    @Override
    public void onBackPressed() {
    	// NEW_TASK is added because the start goes through the application context.
    	// super.onBackPressed still finishes this screen afterwards.
    	if (flg) {

			Intent startmain = new Intent(getApplicationContext(),
					StartActivity.class);
			startmain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startmain);
		}
    	super.onBackPressed();
    };
    
    private void init()
    {
    	Display display = ( ( WindowManager ) getApplicationContext().getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics( metrics );
    	// For a 1080x1920 display these give 640 for the portrait default, 540 for the landscape
    	// default, 1080 for the landscape base and 1920 for the screen height. They are measured
    	// once, in whatever orientation the screen opened.
    	defaultKeyboardHeight = metrics.heightPixels/3;
    	defaultKeyboardHeightland = metrics.widthPixels/2;
    	landscapeKeyboardHeight = metrics.widthPixels;
    	screenHieght = metrics.heightPixels;
    	
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
			edit = prefs.edit();
		try{
    		
    	// With no extras getExtras returns null; the resulting exception lands in the catch, which
    	// leaves flg false.
    	flg=	getIntent().getExtras().getBoolean("backflg");
    	
    	}catch(Exception e)
    	{
    		flg = false;
    			e.printStackTrace();
    	}
			
    }
    
    private void addListner()
    {
		// A tap on the row label toggles its checkbox. The new state is then stored under its
		// preference key and copied to the matching Utils flag; the four handlers below follow the
		// same pattern.
		findViewById( R.id.tvSuggetionKeyPressForSetting ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(suggestionOnOffchk.isChecked())
				{
					suggestionOnOffchk.setChecked(false);
				}
				else
				{
					suggestionOnOffchk.setChecked(true);
				}
				boolean isSuggestionOn=suggestionOnOffchk.isChecked();
				edit.putBoolean("suggestionEnable", isSuggestionOn);
				edit.commit();
				Utils.SuggestionView=isSuggestionOn;
			}
		});
		findViewById( R.id.tvSoundKeyPressForSetting ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(soundOnOffchk.isChecked())
				{
					soundOnOffchk.setChecked(false);
				}
				else
				{
					soundOnOffchk.setChecked(true);
				}
				boolean isSoundOn=soundOnOffchk.isChecked();
				edit.putBoolean("soundEnable", isSoundOn);
				edit.commit();
				Utils.isSoundOn=isSoundOn;
			}
		});
		
		findViewById( R.id.tvVibrateKeyPressForSetting ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(vibrateOnOffchk.isChecked())
				{
					vibrateOnOffchk.setChecked(false);
				}
				else
				{
					vibrateOnOffchk.setChecked(true);
				}
				boolean isVibOn=vibrateOnOffchk.isChecked();
				edit.putBoolean("vibEnable", isVibOn);
				edit.commit();
				Utils.isVibrateOn=isVibOn;
			}
		});
		
		findViewById( R.id.tvPopupKeyPressForSetting ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(previewOnOffchk.isChecked())
				{
					previewOnOffchk.setChecked(false);
				}
				else
				{
					previewOnOffchk.setChecked(true);
				}
				boolean isPreviewOn=previewOnOffchk.isChecked();
				edit.putBoolean("prevEnable", isPreviewOn);
				edit.commit();
				Utils.isPreviewEnabled=isPreviewOn;
			}
		});
		
		findViewById( R.id.tvAutoCapitalizationForSetting ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(capsOnOffchk.isChecked())
				{
					capsOnOffchk.setChecked(false);
				}
				else
				{
					capsOnOffchk.setChecked(true);
				}
				boolean isCapsOn=capsOnOffchk.isChecked();
				edit.putBoolean("capsEnable", isCapsOn);
				edit.commit();
				Utils.isCapsOn=isCapsOn;
			}
		});
		
		soundVolume.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
			@Override
			public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int progressValue)
			{
				// The 0 to 100 step is stored both raw as progress and as a 0 to 1 fraction in
				// soundLevel, so 50 becomes 0.5.
				Utils.progress=progressValue;
				float f = Utils.progress/100f;
				Utils.mFxVolume = f;
				edit.putInt("progress", Utils.progress);
				edit.putFloat("soundLevel", f);
				edit.commit();
			}
		});
		
		heightSeeker.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
			@Override
			public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue)
			{
				// Step 1 is the default third of the screen height. Steps 2 to 4 subtract 350, 280
				// and 240 dp from the screen height, so higher steps give taller keyboards. For
				// step 0, on a 1920-pixel screen where DpToPx gives 420 for 140 dp, (1920 - 420) /
				// 2.5 = 600.
				switch(newValue) {

			case 0:
				Utils.DynamicKeyboardHeight = (int) ((screenHieght - Utils
						.DpToPx(getApplicationContext(), 140)) / 2.5);

				break;
			case 1:
				Utils.DynamicKeyboardHeight = defaultKeyboardHeight;

				
				break;
			case 2:
				Utils.DynamicKeyboardHeight = screenHieght
						- Utils.DpToPx(getApplicationContext(), 350);

				break;

			case 3:
				Utils.DynamicKeyboardHeight = screenHieght
						- Utils.DpToPx(getApplicationContext(), 280);

				break;

			case 4:
				Utils.DynamicKeyboardHeight = screenHieght
						- Utils.DpToPx(getApplicationContext(), 240);

				break;
			default:
				Utils.DynamicKeyboardHeight = defaultKeyboardHeight;
				break;

			}
			// The step and its pixel height are saved together, so FindViewByIDs can restore the
			// slider position next time.
			Utils.progressDefault = newValue;
			edit.putInt("keyboardHeight", Utils.DynamicKeyboardHeight);
			edit.putInt("progressDefault", newValue);
			edit.commit();
			}
		});
		
		landheightSeeker.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
			
			@Override
			public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue)
			{
				// Steps 0 to 2 count down from half the width; step 1 subtracts 15 dp times
				// newValue, which is 1 there. Steps 3 and 4 take the full width less 135 and 115
				// dp.
				switch(newValue) {

				case 0:
					Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland
							- Utils.DpToPx(getApplicationContext(), 20);

					break;
				case 1:
					Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland
							- (Utils.DpToPx(getApplicationContext(), 15) * newValue);

					break;
				case 2:
					Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;

					break;

				case 3:
					Utils.DynamicKeyboardHeightLandScape = landscapeKeyboardHeight
							- Utils.DpToPx(getApplicationContext(), 135);

					break;

				case 4:
					Utils.DynamicKeyboardHeightLandScape = landscapeKeyboardHeight
							- Utils.DpToPx(getApplicationContext(), 115);

					break;
				default:
					Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
					break;

				}
				// The step and height use their own landscape keys, separate from the portrait
				// ones.
				Utils.progressDefaultLand = newValue;
				edit.putInt("keyboardHeightLand",
						Utils.DynamicKeyboardHeightLandScape);
				edit.putInt("progressDefaultLand", newValue);
				edit.commit();
			}
		});
	}
    
    @Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before super, so the ad view is released along with the
		// activity.
		mBannerAd.destroy();
		super.onDestroy();
	}
	
	public void openDialog(boolean supportsAlpha, final boolean flg) 
	{
		// The dialog opens on the current color field; onOk receives the picked color.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(KeypadSettingActivity.this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener()
		{
			@Override
			public void onOk(AmbilWarnaDialog dialog, int newcolor)
			{
				Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
				color = newcolor;
				// The flg captured from the caller chooses which color array displayColor updates.
				displayColor(flg);
			}
			@Override
			public void onCancel(AmbilWarnaDialog dialog)
			{
				
			}
		});
		dialog.show();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The toolbar up arrow behaves like back, including the StartActivity relaunch when
		// backflg was set.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (id == R.id.shareapp) {
			// The message is Helper.share_string, then Helper.package_name, then this app's
			// package name.
			String sharemessage = Helper.share_string
					+ Helper.package_name + getPackageName();
			Intent sharetext = new Intent();

			sharetext.setAction(Intent.ACTION_SEND);
			sharetext.setType("text/plain");
			sharetext.putExtra(Intent.EXTRA_TEXT, sharemessage);

			startActivity(sharetext);

       } else if (id == R.id.moreapp) {
           // A VIEW intent may find no app to handle the link; the resulting
           // ActivityNotFoundException shows a toast instead.
           try {
               String moreapp = Helper.account_string
                       + getString(R.string.moreapp);
               Intent i = new Intent(Intent.ACTION_VIEW,
                       Uri.parse(moreapp));
               startActivity(i);
           } catch (ActivityNotFoundException e) {
               Toast.makeText(getApplicationContext(),
                       " unable to find market app", Toast.LENGTH_LONG)
                       .show();
           }
       } else if (id == R.id.rateus) {
           try {
               Intent rating = new Intent(Intent.ACTION_VIEW,
                       Uri.parse(Helper.package_name
                               + getPackageName()));
               startActivity(rating);
           } catch (ActivityNotFoundException e) {
               Toast.makeText(getApplicationContext(),
                       " unable to find market app", Toast.LENGTH_LONG)
                       .show();
           }

       }
		// Every branch except home ends here and returns the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
}
