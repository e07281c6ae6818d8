/*
 * Shows the image from ChooseImageActivity.mFileTemp in a crop view locked to the keyboard's
 * width-to-height ratio for the orientation given by extra "flg". Done writes the framed part as a
 * PNG into the app's files directory, with a separate file name per orientation, and returns
 * RESULT_OK. SimpleIME.loadKeyboard decodes those same two file names for the photo behind the
 * keys.
 */
package com.example.myphotokeyboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;

import java.io.FileOutputStream;

/**
 * Frames the chosen photo in the keyboard's proportions and saves that part as the keyboard's
 * photo for the orientation in extra "flg" (true: landscape).
 */
public class CropActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        final boolean landscape = getIntent().getBooleanExtra("flg", false);
        final CropImageView cropView = findViewById(R.id.cropImageViewForCrop);
        cropView.setImageBitmap(BitmapFactory.decodeFile(ChooseImageActivity.mFileTemp.getAbsolutePath()));
        cropView.setFixedAspectRatio(true);
        // The width is the screen's long side in landscape and its short side in portrait, and the
        // height is the keyboard's dimension in pixels truncated to int. A 1080 by 2340 screen in
        // portrait gives a ratio of 1080 to keyboard_height.
        cropView.setAspectRatio(landscape ? Math.max(Utils.w, Utils.h) : Math.min(Utils.w, Utils.h),
                (int) getResources().getDimension(landscape ? R.dimen.land_keyboard_height : R.dimen.keyboard_height));

        findViewById(R.id.btnDoneForCrop).setOnClickListener(v -> {
            // try-with-resources closes the stream even when compress throws. Any failure is only
            // printed, and the screen still returns RESULT_OK.
            try (FileOutputStream out = new FileOutputStream(getFilesDir()
                    + (landscape ? "/keyboard_image_land.png" : "/keyboard_image.png"))) {
                // PNG is lossless, so the quality value 100 has no effect.
                cropView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }
}
