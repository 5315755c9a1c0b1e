/*
 * Shows the WeChat payment screen for one product: the price, a QR code for the order's code URL
 * and a closing countdown. onCreate reads the product from the intent, fills in the price and
 * starts WechatOrderTask, which later calls showPayQr. showPayQr draws and enlarges the QR and
 * starts WechatCountDownTimer, which finishes the activity after 120 s.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnonex.tvpay.Constants;
import com.ixnonex.tvpay.R;
import com.ixnonex.tvpay.models.OrderHolder;

import java.util.Hashtable;

public class WechatPayActivity extends Activity {

	private static final int QR_WIDTH = 210;
	private static final int QR_HEIGHT = 210;

	public static final String PRODUCT_ID_EXTRA = "IXNONEX_PORODUCT_ID";

	private static final int COUNTDOWN_SECONDS = 120;
	private static final int COUNTDOWN_MILLIS = COUNTDOWN_SECONDS * 1000;
	private static final int TICK_INTERVAL_MILLIS = 1000;

	Constants.ProductItem product;

	// View components.
	TextView countDownView;
	ImageView qrImageView;
	private TextView amountText;

	// Model components
	private OrderHolder order;

	/**
	 * WechatCountDownTimer highlights fixed character positions of the formatted text, so changing
	 * the words before %02d shifts what gets highlighted.
	 */
	String countDownFormat = "本页面将在 %02d s后关闭";

	final void showPayQr(OrderHolder order) {
		try {
			String codeUrl = order.getChannelInfo().codeUrl;
			Bitmap qrBitmap = encodeQrBitmap(codeUrl);
			qrImageView.setImageBitmap(qrBitmap);

			Matrix matrix = new Matrix();
			matrix.set(qrImageView.getImageMatrix());
			// The 1.3× scale pivots on the view's center, which is why WechatOrderTask waits until
			// the view has a size; the halves are integer divisions, so a width of 211 gives pivot
			// x 105.
			matrix.postScale(1.3f, 1.3f, qrImageView.getWidth() / 2, qrImageView.getHeight() / 2);
			qrImageView.setScaleType(ImageView.ScaleType.MATRIX);
			qrImageView.setImageMatrix(matrix);
			startCountDown(order);

			Log.d("showQRBitmap", String.format("ivQR size(%s, %s)", qrImageView.getWidth(), qrImageView.getHeight()));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void startCountDown(OrderHolder order) {
		// Each call starts a new 120 s timer, so each showPayQr call begins its own countdown.
		this.order = order;
		new WechatCountDownTimer(this).start();
	}

	private void init() {
		// The word icefrog is a placeholder replaced by the price to two decimals, e.g. 6 becomes
		// "6.00". The &#160; entities are non-breaking spaces.
		String amountFormat = "<font color='#1580C8'><bold>icefrog</bold></font>&#160;&#160;<font color='#ffffff'>元</font>";
		// String.format uses the default locale, so the decimal separator in the price follows it.
		String amountDesc = amountFormat.replace("icefrog", String.format("%.2f", this.product.price.doubleValue()));
		this.amountText.setText(Html.fromHtml(amountDesc));
	}

	private void startOrderTask() {
		new WechatOrderTask(this).execute(new Void[0]);
	}

	private void startPlaceholderTask() {
		new WechatEmptyTask(this).execute(new Void[0]);
	}

	/**
	 * Same encoding as MobilePayActivity.encodeQrBitmap: a UTF-8 character-set hint, opaque black
	 * for set modules and opaque white elsewhere, on a 210×210 bitmap.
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

	protected int getLayoutId() {
		return R.layout.activity_wechat_pay;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		amountText = (TextView) findViewById(R.id.pay_tv_amount);
		countDownView = (TextView) findViewById(R.id.pay_count_down);
		// The view stays hidden until WechatCountDownTimer's init makes it visible once the QR is
		// shown.
		countDownView.setVisibility(View.INVISIBLE);

		qrImageView = (ImageView) findViewById(R.id.youjoytvpay_qrcode);

		// The intent must carry a ProductItem under PRODUCT_ID_EXTRA, because init reads its price
		// right away and the order task builds the order from it.
		product = (Constants.ProductItem)this.getIntent().getSerializableExtra(WechatPayActivity.PRODUCT_ID_EXTRA);

		init();

		startOrderTask();
	}
}
