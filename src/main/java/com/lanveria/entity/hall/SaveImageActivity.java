/*
 * Obtains an avatar image for a LanveriaActivity and reports it through setDialogBitmap: status 1
 * with the bitmap on success, or 2 with null on failure. Successes are also stored in PrefCache
 * under USER_IMAGE_KEY. Type 0 opens a content chooser and any other type opens the camera; a
 * camera result is relaunched as a second request, either a crop or a content pick depending on
 * mode. Pick and crop results end in handleResult, which prefers an inline bitmap and otherwise
 * decodes the file behind the URI.
 */
package com.lanveria.entity.hall;

import com.lanveria.simpletexascn.tv.R;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * This is not an Activity. The constructor launches a pick or capture through the LanveriaActivity,
 * which must forward results to onActivityResult.
 */
public class SaveImageActivity {
    public static final String SAVE_IMAGE_TAG = "SaveImage";
    public static final String USER_IMAGE_KEY = "UserImage";
    /**
     * These are values for mode, not type: TYPE_PICK asks for a plain openable pick and a sampled
     * decode, while any other mode asks for a 135×135 square crop returned inline.
     */
    public static final int TYPE_PICK = 1;
    public static final int TYPE_CAPTURE = 2;

    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int REQUEST_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_CROP_IMAGE = 1003;
    // divisor for the larger side when sampling the picked image
    private static final int MAX_IMAGE_DIMENSION = 128;
    private int type = 0;
    private int mode = 0;
    private LanveriaActivity activity;

    public SaveImageActivity(int type, int mode, LanveriaActivity activity) {
        this.activity = activity;
        this.type = type;
        this.mode = mode;
        launchImageChooser();

    }

    private String getFilePath(Uri uri) {

        String filePath = null;

        if (uri == null) {
            AppLogger.logErrorWithStack(this, "null uri!");
        } else {
            String[] projection = { MediaStore.Images.Media.DATA };

            Cursor cursor = activity.managedQuery(uri, projection, null, null,
                    null);
            if (cursor == null) {
                String uri2 = uri.toString();

                AppLogger.enqueueDebug("DEBUG", "uri = " + uri2);
                uri2 = uri2.replace("file://", "");
                filePath = uri2;
                AppLogger.enqueueDebug("DEBUG", "uri2 = " + uri2);

            } else {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                filePath = cursor.getString(columnIndex);

            }
        }

        return filePath;
    }

    /**
     * Decodes in two passes: the first fills only outWidth and outHeight, and the second decodes
     * with a whole-number sample size. Landscape images over 320 wide are divided by 320 and
     * portrait ones over 240 high by 240, so 1600×1200 gives 5 and 1200×1600 gives 6; square and
     * small images keep 1.
     */
    private Bitmap decodeScaledBitmap(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        float maxLongSide = 320;
        float maxShortSide = 240;
        int be = 1;
        if (options.outWidth > options.outHeight
                && options.outWidth > maxLongSide) {
            be = (int) (options.outWidth / maxLongSide);

        } else if (options.outWidth < options.outHeight
                && options.outHeight > maxShortSide) {
            be = (int) (options.outHeight / maxShortSide);

        }
        if (be <= 0) {
            be = 1;
        }

        options.inSampleSize = be;
        AppLogger.logDebugMessage(this, "getimage be:" + be);
        Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file yields null, which handleResult reports as status 2.
        if (decoded == null) {
            return null;
        }
        return compressBitmap(decoded);

    }

    /**
     * Re-encodes as JPEG until the integer kilobyte count is at most 100, at quality 100 first and
     * then 90, 80 and so on. A 250 KB first pass retries at 90; the loop ends once length / 1024
     * reaches 100, so up to 103,423 bytes pass. The bytes are then decoded into a new bitmap.
     */
    private Bitmap compressBitmap(Bitmap uBitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        uBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while ((baos.toByteArray().length / 1024) > 100) {
            baos.reset(); // 重置baos即清空baos
            uBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Uses the inline "data" bitmap when present, as crop and return-data results supply;
     * otherwise it resolves data.getData() to a file. A null intent or a missing URI reports
     * status 2 with null.
     */
    public void handleResult(Intent data) {
        Bitmap bitmap = null;
        Uri uri = null;
        if (data != null) {
            bitmap = (Bitmap) data.getParcelableExtra("data");
            uri = data.getData();
        }

        if (bitmap != null) {
            if (LanveriaApp.getInstance().isDebug()) {
                AppLogger.enqueueDebug("DEBUG", "big width2 = "
                        + bitmap.getWidth() + " height2 = " + bitmap.getHeight());
            }

            PrefCache.putBitmap(USER_IMAGE_KEY, bitmap);
            activity.setDialogBitmap(1, bitmap);

        } else {

            if (uri != null) {

                String filePath = getFilePath(uri);

                if (filePath == null) {

                    activity.setDialogBitmap(
                            2, bitmap);

                } else {
                    // TYPE_PICK uses the 320/240 sampling plus the JPEG size cap; other modes
                    // sample by MAX_IMAGE_DIMENSION and do not recompress.
                    if (mode == TYPE_PICK) {
                        bitmap = decodeScaledBitmap(filePath);
                    } else {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(filePath, options);

                        // Integer division by 128: a 1024×768 file gives sample 8, and a longer
                        // side under 128 gives 0, which BitmapFactory treats as 1.
                        options.inSampleSize = Math.max(options.outHeight,
                                options.outWidth)
                                / MAX_IMAGE_DIMENSION;
                        options.inJustDecodeBounds = false;

                        bitmap = BitmapFactory.decodeFile(filePath, options);
                    }
                    if (bitmap == null) {
                        activity.setDialogBitmap(
                                2, (Bitmap) null);
                    } else {
                        if (LanveriaApp.getInstance().isDebug()) {
                            AppLogger.enqueueDebug("DEBUG",
                                    "big width1 = " + bitmap.getWidth()
                                            + " height1 = " + bitmap.getHeight());
                        }
                        PrefCache.putBitmap(USER_IMAGE_KEY, bitmap);
                        activity.setDialogBitmap(1,
                                bitmap);
                    }

                }
            } else {
                activity.setDialogBitmap(2,
                        (Bitmap) null);
            }
        }
    }

    /**
     * Called from the constructor. Type 0 builds a GET_CONTENT image chooser, which is openable
     * for TYPE_PICK and otherwise carries crop extras for a 1:1, 135×135 inline result; any other
     * type starts the camera. Each intent goes to the activity's handleIntent with its request
     * code.
     */
    protected void launchImageChooser() {

        if (type == 0) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            if (mode == TYPE_PICK) {
                i.addCategory(Intent.CATEGORY_OPENABLE);
            } else {
                i.putExtra("crop", "true");
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                i.putExtra("outputX", 135);// 设置输出的大小
                i.putExtra("outputY", 135);
                i.putExtra("return-data", true);
            }
            activity.handleIntent(
                    Intent.createChooser(i, LanveriaApp.getInstance().getString(
                            R.string.pick_a_picture)), REQUEST_PICK_IMAGE);
        } else {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.handleIntent(i, REQUEST_CAPTURE_IMAGE);
        }
    }

    /**
     * Non-OK results are ignored, so a cancelled request never calls setDialogBitmap. A capture
     * result is not stored directly: its thumbnail starts a crop request, or for TYPE_PICK a fresh
     * content pick that does not carry the photo.
     */
    public void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {

        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_PICK_IMAGE) {

            // A null intent is let through here, and handleResult reports it as status 2.
            handleResult(data);

        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CAPTURE_IMAGE) {
            // Any exception, such as a capture result with no intent or extras, is printed, and
            // the flow stops with no dialog update.
            try {
                Bundle exta = data.getExtras();
                Bitmap bitmap = (Bitmap) (exta.get("data"));

                if (bitmap != null) {
                    Intent i = new Intent();
                    if (mode == TYPE_PICK) {
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                    } else {

                        i.setAction("com.android.camera.action.CROP");
                        i.setType("image/*");
                        i.putExtra("data", bitmap);// 要裁剪的图片Bitmap
                        i.putExtra("crop", "true");

                        i.putExtra("aspectX", 1);
                        i.putExtra("aspectY", 1);

                        i.putExtra("outputX", 135);// 设置输出的大小
                        i.putExtra("outputY", 135);

                        i.putExtra("return-data", true);
                    }

                    activity.handleIntent(i, REQUEST_CROP_IMAGE);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CROP_IMAGE && data != null) {

            // Crop results reach here only with a non-null intent and are handled like pick
            // results.
            handleResult(data);

        }
    }

}
