/*
 * Shows a QR code for a payment URL built from the device id, app id and market channel. On
 * creation it inflates the layout and encodes the URL into a 210×210 black-and-white bitmap. It
 * then crops the border and puts the result in the qrcode ImageView. The back key closes the
 * screen.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnonex.tvpay.R;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.utils.ApiUrls;
import com.ixnonex.tvpay.utils.DeviceInfo;

import java.util.Hashtable;

/**
 * 手机扫码付界面
 *
 */
public class MobilePayActivity extends Activity {

    private static final String TAG = "MobilePayActivity";

    ImageView qrImageView = null;
    private static final int QR_WIDTH = 210;
    private static final int QR_HEIGHT = 210;

    /**
     * 裁剪，去除二维码白边
     * 1、确定裁剪的边距
     * 2、返回裁剪后的bitmap对象
     *
     * @param bitmap
     * @return Bitmap
     */
    private Bitmap trimBitmapMargin(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The crop is 9% of the width taken from each side, and the width is used for both axes.
        // Example: 210 px wide gives margin (int)18.9 = 18, leaving a 174×174 bitmap from a
        // 210×210 one.
        int margin = (int)(width * 0.09);

        // 去除边框
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, margin, margin, width - margin * 2, height - margin * 2);
        // Bitmap.createBitmap can return the source itself when the region covers the whole
        // bitmap, so the source is recycled only when a distinct bitmap came back.
        if (newBitmap != null && newBitmap != bitmap) {
            bitmap.recycle();
        }

        return newBitmap;
    }

    private void showQrCode() {

        try {
            String payUrl = ApiUrls.buildPayUrl(DeviceInfo.getDeviceId3(this),
                    String.valueOf(IxnoNexCommon.getInstance().getAppId()),
                    IxnoNexCommon.getInstance().getMarketChannel());

            // With a null or empty URL nothing is drawn and the ImageView keeps what the layout
            // gave it; an encoding failure is only printed.
            if (payUrl != null && !"".equals(payUrl) && payUrl.length() >= 1) {
                Bitmap qr = encodeQrBitmap(payUrl);
                qrImageView.setImageBitmap(trimBitmapMargin(qr));
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void scheduleQrScale() {
        // The Handler is bound to the calling thread's looper, so MobilePayQrScaler runs there
        // 2000 ms later.
        new Handler().postDelayed(new MobilePayQrScaler(this), 2000);
    }

    /**
     * 生成二维码图片
     * @param str
     * @return Bitmap.
     * @throws WriterException
     */
    protected Bitmap encodeQrBitmap(String str) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
        Hashtable hst=new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET,"utf-8");

        BitMatrix bm=new QRCodeWriter().encode(str,BarcodeFormat.QR_CODE,QR_WIDTH,QR_HEIGHT,hst);
        int width = QR_WIDTH;
        int height = QR_HEIGHT;
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each set module becomes opaque black and each clear one opaque white, written
                // row-major: pixel (3, 2) lands at index 2 × 210 + 3 = 423.
                if (bm.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        qrImageView = (ImageView) findViewById(R.id.youjoytvpay_qrcode);

        showQrCode();
    }

    /**
     * onCreate inflates whatever this returns, so a subclass can swap layouts as long as the new
     * one still contains youjoytvpay_qrcode.
     */
    protected int getLayoutId() {
        return R.layout.activity_mobilepay;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if ( true ) {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

}
