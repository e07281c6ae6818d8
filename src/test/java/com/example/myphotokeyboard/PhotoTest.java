/*
 * Follows a photo from StartActivity into ChooseImageActivity, through the camera and gallery
 * requests, into CropActivity and back to the preview. Results are handed in with receiveResult,
 * and native graphics mode lets real JPEG and PNG files be encoded, decoded and compared by size
 * and pixel. The portrait crop is saved as keyboard_image.png; after switching to landscape, the
 * landscape crop is saved as keyboard_image_land.png.
 */
package com.example.myphotokeyboard;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    ChooseImageActivity choose;

    void jpeg(OutputStream out, int color, int width) throws Exception {
        // A single-colour 4:3 photo, such as 400x300 or 1600x1200; the stream is closed here.
        Bitmap photo = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    Bitmap shown() {
        return ((BitmapDrawable) choose.ivImage.getDrawable()).getBitmap();
    }

    IntentForResult click(int id, int requestCode) {
        choose.findViewById(id).performClick();
        return next(requestCode);
    }

    /**
     * Takes the next activity started for a result and checks its request code.
     */
    IntentForResult next(int requestCode) {
        IntentForResult next = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    void cancelThenOk(IntentForResult request, Intent data) {
        // A cancelled result starts nothing and leaves the preview empty; only then is the OK
        // result delivered.
        shadowOf(choose).receiveResult(request.intent, RESULT_CANCELED, null);
        assertNull(shadowOf(choose).getNextStartedActivityForResult());
        assertNull(shown());
        shadowOf(choose).receiveResult(request.intent, RESULT_OK, data);
    }

    /** Runs the started CropActivity, presses Done and hands its result back. */
    void crop(boolean land, String name, int color) {
        IntentForResult next = next(7);
        assertEquals(CropActivity.class.getName(), next.intent.getComponent().getClassName());
        // The default is the opposite of land, so a missing flg extra fails the check.
        assertEquals(land, next.intent.getBooleanExtra("flg", !land));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next.intent).setup().get();
        crop.findViewById(R.id.btnDoneForCrop).performClick();
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        // By the time Done is handled, the crop screen has written its file into the app's files
        // directory.
        Bitmap saved = BitmapFactory.decodeFile(new File(choose.getFilesDir(), name).getPath());
        // frame: screen width (320x470 px) by keyboard height
        assertEquals(land ? 470 / 160f : 320 / 220f, saved.getWidth() / (float) saved.getHeight(), 0.05);
        // the photo's colour, give or take JPEG's error in the low bits
        assertEquals(color | 0x070707, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2) | 0x070707);

        // A later cancelled result must not clear the cropped photo from the preview.
        shadowOf(choose).receiveResult(next.intent, RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(choose).receiveResult(next.intent, RESULT_CANCELED, null);
        assertTrue(shown().sameAs(saved));
    }

    @Test
    public void cameraAndGalleryPhotosAreCroppedIntoThePreview() throws Exception {
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        menu.findViewById(R.id.btnChooseImageForStartActivity).performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        choose = Robolectric.buildActivity(ChooseImageActivity.class, start).setup().get();
        assertNull(shown());
        while (shadowOf(choose).getNextStartedActivityForResult() != null);

        IntentForResult camera = click(R.id.btnCameraForImageChooseAct, 99);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to a content URI from the app's own provider, which the test then
        // fills itself.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith("content://com.example.myphotokeyboard.provider/"));
        // Bytes that are not an image: an OK result then starts no crop and shows nothing.
        OutputStream unreadable = choose.getContentResolver().openOutputStream(output);
        unreadable.write("not a photo".getBytes());
        unreadable.close();
        shadowOf(choose).receiveResult(camera.intent, RESULT_OK, null);
        assertNull(shadowOf(choose).getNextStartedActivityForResult());
        assertNull(shown());
        // A real 400x300 red JPEG replaces them, and the retried OK result opens the crop screen.
        jpeg(choose.getContentResolver().openOutputStream(output), Color.RED, 400);
        cancelThenOk(camera, null);
        crop(false, "keyboard_image.png", Color.RED);

        // Switching to landscape clears the preview.
        choose.findViewById(R.id.btnLandscapeForImgChoose).performClick();
        assertNull(shown());
        IntentForResult gallery = click(R.id.btnGalleryForImageChooseAct, 98);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(choose.getCacheDir(), "picked.jpg");
        // A 1600x1200 blue photo in the cache directory, returned as a file URI.
        jpeg(new FileOutputStream(picked), Color.BLUE, 1600);
        cancelThenOk(gallery, new Intent().setData(Uri.fromFile(picked)));
        // decoded at half size, the most that still covers the 320x370 px screen
        assertEquals(800, BitmapFactory.decodeFile(ChooseImageActivity.mFileTemp.getPath()).getWidth());
        // The landscape crop goes to its own file and passes the same checks.
        crop(true, "keyboard_image_land.png", Color.BLUE);
    }
}
