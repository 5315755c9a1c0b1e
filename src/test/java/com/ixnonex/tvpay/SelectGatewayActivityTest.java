/*
 * Robolectric tests of the payment chooser and its four routes, driven by key presses through Host
 * against local servers from Servers.start. Each test reaches the chooser through openGateway. It
 * then checks the screen texts, the URL that was loaded, a QR image decoded back to its text, or
 * the toasts and dialogs of the card form. The servers are started inside openGateway and stopped
 * after each test, so every test must call openGateway, or stopServers would find the field null.
 */
package com.ixnonex.tvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixnonex.tvpay.activity.AlipayWebviewActivity;
import com.ixnonex.tvpay.activity.CardPaymentActivity;
import com.ixnonex.tvpay.activity.MobilePayActivity;
import com.ixnonex.tvpay.activity.SelectGatewayActivity;
import com.ixnonex.tvpay.activity.WechatPayActivity;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.start.Host;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class SelectGatewayActivityTest {

	private Servers servers;
	/**
	 * JUnit creates a new instance for each test method, so each test gets its own Host.
	 */
	private final Host host = new Host();

	@After
	public void stopServers() {
		servers.stop();
	}

	/** The chooser as the SDK opens it: the shop's 充值 button (openGateway), once the device report made the SDK ready. */
	private Host openGateway(PaymentServer payment) throws Exception {
		// A PaymentServer subclass lets a test script the payment answers, as IssuerServer does.
		servers = Servers.start(payment);
		// The key sequence depends on the focus order of the hall and the shop. The waits after
		// each press give the looper time to show the next screen.
		host.launch(3000).press("back", 300).press("menu", 300);
		for (int i = 0; i < 4; i++) {
			host.press("right", 100);
		}
		return host.press("ok", 1500).press("up", 300).press("ok", 800);
	}

	private List<String> screen() {
		return Host.texts(host.activity().getWindow().getDecorView());
	}

	/**
	 * Copies the ImageView's bitmap into ARGB ints and decodes them with ZXing's QR reader. It
	 * throws if the image holds no QR code it can decode.
	 */
	private String qr(int view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) host.activity().findViewById(view)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(),
				bitmap.getHeight(), pixels))), Map.of(DecodeHintType.TRY_HARDER, true)).getText();
	}

	@Test
	public void chooserShowsItsRoutesBackReturnsToTheShopWhoseBackButtonCloses() throws Exception {
		openGateway(new PaymentServer());
		assertEquals(SelectGatewayActivity.class, host.activity().getClass());
		// The chooser shows its routes in this order, and focus starts on the Alipay button.
		assertEquals(List.of("支付宝", "微信支付", "手机支付", "充值卡"), screen());
		assertEquals(R.id.youjoytvpay_btn_alipay, host.frontWindow().findFocus().getId());
		host.press("back", 1500);
		assertTrue(screen().toString(), screen().containsAll(List.of("金币购买", "0")));
		host.activity().findViewById(com.lanveria.simpletexascn.tv.R.id.btn_back).performClick(); // a touch button
		host.run(800);
		assertEquals(HallActivity.class, host.activity().getClass());
	}

	@Test
	public void alipayAmountOpensItsSignedUnpaidPage() throws Exception {
		// OK on the focused Alipay route opens the amount list. One Right and OK then pick the
		// second amount, 30元.
		openGateway(new PaymentServer()).press("ok", 800);
		assertEquals(List.of("10元", "30元", "50元", "100元", "500元", "1000元"), screen());
		host.press("right", 300).press("ok", 800);

		assertEquals(AlipayWebviewActivity.class, host.activity().getClass());
		String url = shadowOf((WebView) host.activity().findViewById(R.id.youjoytvpay_alipay_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://sdk.service.example/frontend/index_alipay.php?did="));
		// The page is fetched over real HTTP from the loaded URL, so the local payment server must
		// serve it.
		try (InputStream page = new URL(url).openStream()) {
			String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("支付宝支付 30 元") && html.contains("未支付"));
		}
	}

	@Test
	public void wechatAmountOrdersAndShowsTheQrOfItsCodeUrl() throws Exception {
		// Right moves to WeChat and OK opens its amounts. The second OK takes the first amount,
		// 10元, and the long wait covers the order reply.
		openGateway(new PaymentServer()).press("right", 300).press("ok", 800).press("ok", 2500);

		assertEquals(WechatPayActivity.class, host.activity().getClass());
		// The countdown is matched only as 11x seconds, since time passes between showing the page
		// and reading it.
		assertTrue(screen().toString(), screen().get(0).startsWith("10.00") && screen().get(0).endsWith("元") && screen().get(1).matches("本页面将在 11\\d s后关闭"));
		assertTrue(qr(R.id.youjoytvpay_qrcode).matches("weixin://wxpay/bizpayurl\\?pr=T\\d+"));
	}

	@Test
	public void mobilePayShowsTheQrOfThePayPageForThisDevice() throws Exception {
		// Two Rights reach the third route, mobile pay.
		openGateway(new PaymentServer()).press("right", 300).press("right", 300).press("ok", 1500);

		assertEquals(MobilePayActivity.class, host.activity().getClass());
		// The check needs a device id, appId 1001 and a channel field, which may be empty.
		assertTrue(qr(R.id.youjoytvpay_qrcode).matches("http://pay.service.example/\\?deviceId=.+&appId=1001&channel=.*"));
	}

	@Test
	public void cardEntryRefusesEmptyFieldsAndBadCardsAndLeavesAGoodOnePending() throws Exception {
		openGateway(new PaymentServer());
		for (int i = 0; i < 3; i++) {
			host.press("right", 300);
		}
		host.press("ok", 800);
		assertEquals(CardPaymentActivity.class, host.activity().getClass());
		List<String> toasts = new ArrayList<>();
		// Deposit with nothing chosen, then type, then amount (the focus moves on), then number.
		host.press("down", 200).press("down", 200).press("down", 200).press("down", 200).press("ok", 300);
		toasts.add(ShadowToast.getTextOfLatestToast());
		host.press("ok", 300).press("down", 200).press("down", 200).press("down", 200).press("ok", 300);
		toasts.add(ShadowToast.getTextOfLatestToast());
		host.press("ok", 300).press("down", 200).press("down", 200).press("ok", 300);
		toasts.add(ShadowToast.getTextOfLatestToast());
		// type fills the field that has focus.
		host.type("123");
		host.press("down", 200).press("down", 200).press("ok", 300);
		toasts.add(ShadowToast.getTextOfLatestToast());
		// Each toast names the first field that is still empty, in the order of the form.
		assertEquals(List.of("请选择卡类型", "请选择卡面额", "请输入卡号", "请输入卡密码"), toasts);

		host.type("456");
		host.press("down", 200).press("ok", 1500);
		// The server rejects card 123 with password 456, and the client shows this as an alert.
		assertEquals(List.of("提示", "充值失败，请检查卡号密码是否正确", "确定"), Host.texts(host.frontWindow()));

		host.press("ok", 300).press("ok", 300); // the alert closes; the focus is back on the card number
		host.type("4567890123");
		host.press("down", 200);
		host.type("99887766");
		host.press("down", 200).press("ok", 1500);
		// A card the server accepts leaves a waiting dialog up while the result is queried.
		assertEquals(List.of("请稍等", "正在为您充值。。。"), Host.texts(host.frontWindow()));
	}

	/** The card issuer's answers to each query, in turn. */
	static class IssuerServer extends PaymentServer {
		/**
		 * The answers are taken in turn: 2 first, then 4. Once the queue is empty, poll gives
		 * null, which would be written into the JSON as the text null.
		 */
		final ConcurrentLinkedQueue<Integer> codes = new ConcurrentLinkedQueue<>(List.of(2, 4));

		@Override
		protected String answer(String name, Map<String, String> form) throws Exception {
			// Only the result query is scripted; every other request goes to the base server.
			return name.equals("query_carddeposit_result.php") ? "{\"code\":" + codes.poll() + "}" : super.answer(name, form);
		}
	}

	@Test
	public void cardQueryPollsOnCodesOneToThreeAndCodeFourIsAWrongCard() throws Exception {
		IssuerServer payment = new IssuerServer();
		openGateway(payment);
		for (int i = 0; i < 3; i++) {
			host.press("right", 300);
		}
		host.press("ok", 800).press("ok", 300).press("ok", 300);
		host.type("4567890123");
		host.press("down", 200);
		host.type("99887766");
		host.press("down", 200).press("ok", 1500);
		assertEquals(List.of("请稍等", "正在为您充值。。。"), Host.texts(host.frontWindow()));

		// Four seconds of looper time let the client query twice. The empty queue shows that both
		// answers were used, and code 4 after code 2 ends in the wrong-card alert.
		host.run(4000);
		assertTrue(payment.codes.isEmpty());
		assertEquals(List.of("提示", "充值失败，请检查卡号密码是否正确", "确定"), Host.texts(host.frontWindow()));
	}
}
