/*
 * Lets the user replace the keyboard background with a camera photo or a gallery image, while
 * previewing the saved portrait or landscape image under the chosen keyboard theme. The camera and
 * gallery buttons store their choice in ActivityIntent and call showInterstitial. It either shows
 * the loaded ad and continues in onAdClosed, or goes straight to PassIntent. onActivityResult
 * downsizes the returned image, writes it into the shared mFileTemp file and opens CropActivity
 * with the orientation flag. When the screen is opened with NotificationFlg set, leaving it
 * cancels and reschedules the daily ShowNotification alarm.
 */
package com.example.myphotokeyboard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rey.material.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class ChooseImageActivity extends AppCompatActivity 
{

    LinearLayout.LayoutParams param;
  	RelativeLayout keyboardPreview;
  	ImageView ivKB;
    /**
     * Static and reassigned in every onCreate. The camera writes into it, and both result paths
     * overwrite it before CropActivity starts.
     */
    public static File mFileTemp;
	/**
	 * 1 means camera and 2 means gallery. It stays 0 until a button is clicked, and PassIntent
	 * does nothing for any other value.
	 */
	int ActivityIntent;
	 private InterstitialAd mInterstitialAd;

	private AdView mBannerAd;
	boolean NotificationFlg;
	SharedPreferences.Editor edit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_choose_activity);
		
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
		toolbarTitle.setText("Change Image");
		toolbarTitle.setTypeface(Helper.txtface);
				setSupportActionBar(toolbar);
			
		final ActionBar actionBar = getSupportActionBar();
				// Enable the Up button
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(false);

		
		// getExtras must not be null, so every launch needs extras. An absent NotificationFlg key
		// reads as false.
		NotificationFlg=getIntent().getExtras().getBoolean("NotificationFlg");
		
		 // When shared storage is mounted, the file goes to App.DOWNLOAD_DIR_PATH, which App fills
		 // at startup; otherwise it goes to the internal files folder.
		 if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		 {
		           mFileTemp = new File(App.DOWNLOAD_DIR_PATH, "temp_photo.jpeg");
	         } 
	     else 
	          {
	                mFileTemp = new File(getFilesDir(), "temp_photo.jpeg");
	          }
	       
		Button btnCamera=findViewById(R.id.btnCameraForImageChooseAct);
		btnCamera.setTypeface(Helper.txtface);	
		
		Button btnGallery=findViewById(R.id.btnGalleryForImageChooseAct);
		btnGallery.setTypeface(Helper.txtface);	
		
        keyboardPreview=findViewById(R.id.rlKeyboardPreviewForImgChoose);
        // Portrait preview height. setOrientationPreview swaps in land_keyboard_height for
        // landscape.
        param=new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources()
        		.getDimension(R.dimen.keyboard_height));
        keyboardPreview.setLayoutParams(param);
		
		btnCamera.setOnClickListener(onclickbtnCamera);
		btnGallery.setOnClickListener(onclickbtnGallery);
		
		ivImage=findViewById(R.id.ivSelImageForImgChoose);
		// isLandscape starts false, so the portrait image is shown first.
		if(isLandscape)
		{  try {
			ivImage.setImageBitmap(BitmapFactory
			.decodeFile(getFilesDir() +"/keyboard_image_land.png"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				// BitmapFactory.decodeFile returns null for a missing file, which leaves the
				// preview empty instead of throwing.
				ivImage.setImageBitmap(BitmapFactory
			.decodeFile(getFilesDir() +"/keyboard_image.png"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	    ivKB=findViewById(R.id.ivSelKeyboardForImgChoose);
		SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(this);
		edit = pref.edit();
		// theme_no indexes res, so it must stay between 0 and 8. 0 is used when the preference is
		// unset.
		ivKB.setBackgroundResource(res[pref.getInt("theme_no",0)]);
		
		
		 Button btnPortrait = findViewById(R.id.btnPotraitForImgChoose);
		 btnPortrait.setTypeface(Helper.txtface);
		 
		 Button btnLandscape = findViewById(R.id.btnLandscapeForImgChoose);
		 btnLandscape.setTypeface(Helper.txtface);
		 
		 
		 btnPortrait.setOnClickListener(new View.OnClickListener()            {
					@Override
					public void onClick(final View v) 
					{
						isLandscape=false;
						setOrientationPreview(isLandscape);
						findViewById(R.id.viewPortForImgChoose).setBackgroundColor(getResources().
								getColor(R.color.white));
						findViewById(R.id.viewLandForImgChoose).setBackgroundColor(getResources().
								getColor(R.color.Black));
						// The active orientation's button is disabled and the other enabled, so
						// tapping the current choice again does nothing.
						btnPortrait.setClickable(false);
						btnLandscape.setClickable(true);
					}
		 	});
		 btnLandscape.setOnClickListener(new View.OnClickListener()            {
				@Override
				public void onClick(final View v) 
				{
					isLandscape=true;
					setOrientationPreview(isLandscape);
					findViewById(R.id.viewPortForImgChoose).setBackgroundColor(getResources().
							getColor(R.color.Black));
					findViewById(R.id.viewLandForImgChoose).setBackgroundColor(getResources().
							getColor(R.color.White));
					btnPortrait.setClickable(true);
					btnLandscape.setClickable(false);
				}
			});
		 
		 mBannerAd = findViewById(R.id.banner_AdView); 
		 // The banner is requested in every case. Its visibility follows connectivity only as
		 // checked once here.
		 mBannerAd.loadAd(new AdRequest.Builder().build());
		 if(isOnline())
		 {
				mBannerAd.setVisibility(View.VISIBLE);
		 }	
		 else
		 {
				mBannerAd.setVisibility(View.GONE);
		 }
			// Create an ad.

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
			mInterstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					// Closing the ad carries on with the camera or gallery action chosen before
					// the ad appeared.
					PassIntent();
				}
			});

			LoadInterstitial();

	}

	/**
	 * Skips the request while one is in flight or an ad is ready, so repeated calls do not start
	 * parallel loads.
	 */
	private void LoadInterstitial()
	{
		if(!mInterstitialAd.isLoading()&& !mInterstitialAd.isLoaded())
		{
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}
	

	/**
	 * Without a loaded ad the action runs at once. With one, PassIntent waits for onAdClosed.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			PassIntent();
		}
	}

	private void PassIntent()
	{
		if(ActivityIntent==1)
		{
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the full photo into mFileTemp through a FileProvider URI. The
			// authority must match the provider declared for this package, or getUriForFile
			// throws.
			Uri photoURI = FileProvider.getUriForFile(this,
					"com.example.myphotokeyboard.provider",
					mFileTemp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
			startActivityForResult(intent,99);
		}
		else if(ActivityIntent==2)
		{
			final Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			// The result for request 98 is handled by the gallery code at the end of
			// onActivityResult.
			startActivityForResult(intent, 98);
		}
	}

	
	public boolean isOnline() 
	{
	    ConnectivityManager cm =(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    // True while connected or still connecting. No active network gives false.
	    return cm.getActiveNetworkInfo() != null && 
	                       cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	/**
	 * Reads the orientation tag from the file, so bitmap must be decoded from that same file. Only
	 * the 90, 180 and 270 tags rotate; normal, missing and mirrored tags leave the pixels as they
	 * are. Example: a 4000x3000 bitmap tagged ROTATE_90 becomes 3000x4000. The result is a mutable
	 * ARGB_8888 copy, or null if the file cannot be read.
	 */
	public static Bitmap adjustImageOrientation(File image, Bitmap bitmap) 
	{		   
	      
	      try 
	      {
	            final ExifInterface exif = new ExifInterface(image.getAbsolutePath());
	            int rotation = 0;
	            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	            
	            switch (orientation) 
	            {
	                case ExifInterface.ORIENTATION_ROTATE_90:            
	                    rotation = 90;            
	                    break;
	                case ExifInterface.ORIENTATION_ROTATE_180:            
	                     rotation = 180;            
	                     break;        
	                case ExifInterface.ORIENTATION_ROTATE_270:            
	                    rotation = 270;            
	                    break;
	            }
	         
	            if (rotation != 0) {            
	                final int w = bitmap.getWidth();            
	                final int h = bitmap.getHeight();
	         
	                final Matrix mtx = new Matrix();            
	                mtx.preRotate(rotation);            
	                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);        
	            }
	            
	            // Copying even when no rotation was needed gives the caller a mutable bitmap in a
	            // fixed pixel format.
	            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
	            return bitmap;
	        } catch (IOException e) {            
	            
	            return null;        
	        }	      	      
	   }
	
	
	/**
	 * Both orientations read fixed file names from the internal files folder. A missing file
	 * clears the preview.
	 */
	private void setOrientationPreview(boolean landscape)
	{
		if(landscape)
	 	{
	 		 param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	 				(int) getResources()
	 				.getDimension(R.dimen.land_keyboard_height));
	 		 keyboardPreview.setLayoutParams(param);
	 		 ivImage.setImageBitmap(BitmapFactory.
	 				decodeFile(getFilesDir().
	 						getAbsolutePath()+"/keyboard_image_land.png"));
	 	}
	 	else
	 	{
	 		param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	 				(int) getResources()
	 				.getDimension(R.dimen.keyboard_height));
	 		keyboardPreview.setLayoutParams(param);
	 		ivImage.setImageBitmap(BitmapFactory.
	 				decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image.png"));
	 	}
	}
	
	View.OnClickListener onclickbtnCamera=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
				ActivityIntent=1;
				showInterstitial();
		}
	};
	
	
	View.OnClickListener onclickbtnGallery=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
				ActivityIntent=2;
				showInterstitial();
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	// A cancelled camera, gallery or crop screen changes nothing.
	if(resultCode!=RESULT_OK)return;
	// Request 99 is the camera, 98 the gallery and 7 the crop screen. A crop result in portrait
	// reloads the portrait preview and returns.
	if (requestCode != 98)
    {
       if (requestCode == 99)
       {
    	   		try 
    	   		{
    	   			
    	   			BitmapFactory.Options options = new BitmapFactory.Options();
    	   			// The first decode reads only the dimensions into options and returns no
    	   			// pixels. Those dimensions feed Utils.calculateInSampleSize, with a target of
    	   			// Utils.w by Utils.h minus 100, before the real decode.
    	   			options.inJustDecodeBounds=true;

    	   			Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(),
    					options);
    	   		  options.inSampleSize = Utils.calculateInSampleSize(options,
                             Utils.w, Utils.h-100);
    	   		  options.inJustDecodeBounds = false;

    				// Rotation is applied to the downsampled bitmap, while the EXIF tag is read
    				// from the untouched file on disk.
    				bitmap=adjustImageOrientation(mFileTemp,
    				BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(),
    		                          options));
    	   			
    				// Overwrites the camera's file with the upright copy. Bitmap.compress writes
    				// no EXIF tag, so the saved image carries no rotation to apply again.
    				FileOutputStream fos=new FileOutputStream(mFileTemp);
    	   			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    	   			fos.flush();
    	   			fos.close();
    	   			Intent i=new Intent(ChooseImageActivity.this, CropActivity.class);
    				i.putExtra("flg", isLandscape);
    				// CropActivity receives the orientation in flg and reports back under request
    				// code 7.
    				startActivityForResult(i, 7);
    				return;

    	   		} catch (Exception e) {
    				// A photo that cannot be read or saved leaves the preview untouched.
    				e.printStackTrace();
    				return;
    			}
       }
       else if(!isLandscape)
       {
        		ivImage.setImageBitmap(BitmapFactory
    			.decodeFile(getFilesDir() +"/keyboard_image.png"));
        		return;
       }
    }
    // Gallery result, also reached by other results in landscape mode
        	Uri selectedImage = data.getData();
           
        	
            try {
            	
            	BitmapFactory.Options options = new BitmapFactory.Options();
            	options.inJustDecodeBounds=true;
            	// The stream is opened twice because the bounds-only decode consumes the first
            	// one.
            	InputStream in = getContentResolver().openInputStream(selectedImage);
            	BitmapFactory.decodeStream(in, null, options);
            	in.close();
            	options.inSampleSize = Utils.calculateInSampleSize(options,Utils.w, Utils.h-100);
            	options.inJustDecodeBounds = false;

            	in = getContentResolver().openInputStream(selectedImage);
            	Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            	in.close();
			   	// Like the camera path, this leaves the image in mFileTemp as a quality-100 JPEG
			   	// before the crop screen opens.
			   	FileOutputStream fos=new FileOutputStream(mFileTemp);
			   	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				Intent intentforcrop=new Intent(ChooseImageActivity.this, CropActivity.class);
				intentforcrop.putExtra("flg", isLandscape);
				startActivityForResult(intentforcrop, 7);

			} catch (Exception e1) {
				
				e1.printStackTrace();
				ivImage.setImageBitmap(BitmapFactory.
		 				decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png"));
			}
	}
	
	ImageView ivImage;
	 /**
	  * Starts in portrait every time the activity is created. It selects the preview, the crop
	  * flag and whether non-gallery results fall through to the gallery code.
	  */
	 boolean isLandscape=false;
	/**
	 * With NotificationFlg set, cancels any pending ShowNotification alarm, clears fiveMinNoti,
	 * stores the current time as CurrentMiliSeconds, schedules a daily repeating alarm and then
	 * opens StartActivity. In every case the result is RESULT_OK and the activity finishes.
	 */
	@Override
	public void onBackPressed() 
	{
		if(NotificationFlg)
		{
			try {
				edit.putBoolean("fiveMinNoti", false);
				Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
		           // Request code 0 and the same intent build a PendingIntent that matches the one
		           // onDestroy builds. The cancel there replaces this alarm rather than adding a
		           // second one.
		           PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
		        		   0, intent,
		                     PendingIntent.FLAG_CANCEL_CURRENT);
		           AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		           alarmManager.cancel(pendingIntent);
		           
		           Calendar cal = Calendar.getInstance();

		           // The day comes from now plus Utils.sevendayMillisecond, and then the clock
		           // fields are overwritten. Example: if that sum lands at 18:30 and the
		           // configured time is 09:00:00, the first alarm fires at 09:00 on that same day,
		           // nine and a half hours before the sum. Milliseconds are kept from the current
		           // time.
		           cal.setTimeInMillis(System.currentTimeMillis()+Utils.sevendayMillisecond);
					edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
					// commit writes synchronously, so the preferences are stored before the alarm
					// is set and the next activity starts.
					edit.commit();

			           //call alarm at the configured notification time
			           cal.set(Calendar.HOUR_OF_DAY, Utils.HourNotification);
			           cal.set(Calendar.MINUTE, Utils.MinuteNotification);
			           cal.set(Calendar.SECOND, Utils.SecondNotification);

			           //repeat daily from the start time
			           alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
			                           AlarmManager.INTERVAL_DAY, pendingIntent); 
			           // Opened only on the notification path. Otherwise the activity just returns
			           // to its caller.
			           Intent intMainActivity=new Intent(getApplicationContext(), StartActivity.class);
		    				startActivity(intMainActivity);
		            
		            
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onDestroy() 
	{
		mBannerAd.destroy();
		
		// Runs on every destroy, including right after onBackPressed has finished the activity, so
		// a notification launch schedules the alarm once more here.
		if(NotificationFlg)
		{
			edit.putBoolean("fiveMinNoti", false);
			Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
	           PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
	        		   0, intent,
	                     PendingIntent.FLAG_CANCEL_CURRENT);
	           AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	           alarmManager.cancel(pendingIntent);
	           
	           Calendar cal = Calendar.getInstance();

	           cal.setTimeInMillis(System.currentTimeMillis()+Utils.sevendayMillisecond);
				edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
				edit.commit();

		           //call alarm at the configured notification time
		           cal.set(Calendar.HOUR_OF_DAY, Utils.HourNotification);
		           cal.set(Calendar.MINUTE, Utils.MinuteNotification);
		           cal.set(Calendar.SECOND, Utils.SecondNotification);

		           //repeat daily from the start time
		           alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
		                           AlarmManager.INTERVAL_DAY, pendingIntent); 
		           
		}
		super.onDestroy();
	}

	@Override
	public void onPause() 
	{
		super.onPause();
	}
		
	@Override
	public void onStart() 
	{
		super.onStart();
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	/**
	 * Nine theme backgrounds indexed by the theme_no preference.
	 */
	static int res[]={R.drawable.kbd_trans,R.drawable.kbd_trans1,
	R.drawable.kbd_trans2,R.drawable.kbd_trans3, R.drawable.kbd_trans4,
	R.drawable.kbd_trans5,R.drawable.kbd_trans6,R.drawable.kbd_trans7,R.drawable.kbd_trans8};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
				case android.R.id.home:
					// Up follows the same path as Back, so the notification rescheduling applies
					// there too.
					onBackPressed();
					return true;

				case R.id.shareapp:
				// The share text is Helper.share_string followed by Helper.package_name and this
				// app's package name.
				String sharing_string=Helper.share_string;
				String storelink =Helper.package_name+
						getPackageName();
				String final_sharing_string=sharing_string+storelink;
				Intent sharingIntent=new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, final_sharing_string);
				startActivity(sharingIntent);break;
				case R.id.moreapp:
							try {
								Intent moreintent= new Intent(
								Intent.ACTION_VIEW,Uri.parse(
										Helper.account_string+
										getString(R.string.moreapp)));
								startActivity(moreintent);
							} catch (ActivityNotFoundException anfe) {
								// When no app can open the view intent, a toast is shown instead
								// of the activity crashing.
								Toast.makeText(getApplicationContext(), 
										" unable to find market app", Toast.LENGTH_LONG).show();
							}
							break;
				case R.id.rateus:
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(Helper.package_name+
												getPackageName()));
								startActivity(intent);
							} catch (ActivityNotFoundException anfe) {
								Toast.makeText(getApplicationContext(), 
										" unable to find market app", Toast.LENGTH_LONG).show();
							}
	 				break;
				}
			// The share, more-apps and rate actions break out of the switch and return the
			// superclass result rather than true.
			return super.onOptionsItemSelected(item);
	}
	
}
