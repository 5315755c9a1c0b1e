/*
 * Robolectric tests of the shop window opened from the hall menu, with the payment server's
 * balance set by the test to reach each path: browsing, an order too costly for the balance, a
 * payment refused after confirming, and a recharge followed by a purchase. There is no @Before, so
 * openShop starts the servers with the payment server each test picks, and stopServers stops them
 * after. Tests read the front window texts, the PHP test server user's orders and money, the
 * latest toast and logs under the "good" tag.
 */
package com.lanveria.entity.market.sina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnonex.tvpay.activity.SelectGatewayActivity;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.start.Host;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentServer;
import standin.PhpApiCalls;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class NewMarketPopWindowTest {

	/** The test's payment servers: the device holds the balance the test gives it, and consumes spend it. */
	static class FundedServer extends PaymentServer {
		/**
		 * volatile because the test thread changes it mid-test while the server reads it from the
		 * thread that answers requests.
		 */
		volatile BigDecimal balance = BigDecimal.ZERO;

		@Override
		protected BigDecimal balance(String did) {
			// The device id is ignored, so every device sees the same balance.
			return balance;
		}
	}

	private Servers servers;
	private final Host host = new Host();

	@After
	public void stopServers() {
		servers.stop();
	}

	/** From the launcher to the shop: the first-login popup closed, then the hall menu's 商城 (fourth to the right). */
	private Host openShop(PaymentServer payment) throws Exception {
		servers = Servers.start(payment);
		// Back closes the launch popup and Menu opens the hall menu, where four Right presses
		// reach 商城.
		host.launch(3000).press("back", 300).press("menu", 300);
		for (int i = 0; i < 4; i++) {
			host.press("right", 100);
		}
		return host.press("ok", 1500);
	}

	private List<String> front() {
		return Host.texts(host.frontWindow());
	}

	private PhpApiCalls.User user() {
		return servers.php.calls.users.values().iterator().next();
	}

	@Test
	public void hallMenuOpensTheShopWithTheGoodsAndBackCloses() throws Exception {
		openShop(new PaymentServer());
		assertEquals(NewMarketPopWindow.class, host.activity().getClass());
		// The balance of 0, the player's $20,000 and two goods with their prices (60000 coins for
		// 6, 980000 coins for 98) are shown.
		assertTrue(front().toString(), front().containsAll(List.of("$20,000", "0", "60000 金币", "6", "980000 金币", "98")));

		host.press("back", 800);
		assertEquals(HallActivity.class, host.activity().getClass());
	}

	@Test
	public void tooFewCoinsOrderThenOfferRechargeAndCancelCloses() throws Exception {
		// Right selects the 300000-coin item priced 30; with a balance of 0, OK gives the recharge
		// prompt, and the order is still placed once.
		openShop(new PaymentServer()).press("right", 300).press("ok", 1500);
		assertEquals(List.of("余额不足，请先充值", "商品：300000金币", "价格：30", "当前余额：0", "充值", "取消"), front());
		assertEquals(1, user().orders.size());

		// Back closes the prompt only, leaving the shop; OK then reopens the prompt and OK again
		// picks 充值, which opens the gateway chooser.
		host.press("back", 300);
		assertEquals(1, host.windows().size());
		host.press("ok", 1500).press("ok", 1500);
		assertEquals(SelectGatewayActivity.class, host.activity().getClass());
	}

	@Test
	public void payRefusedByThePaymentServerShowsTheErrorWithTheOrderAndAmount() throws Exception {
		FundedServer payment = new FundedServer();
		payment.balance = new BigDecimal(100);
		openShop(payment).press("ok", 1500);
		assertEquals(List.of("确定购买此商品吗？", "商品：60000金币", "价格：6", "确定", "取消"), front());

		// The balance drops between the confirm prompt and the payment, so the server refuses it.
		payment.balance = BigDecimal.ZERO; // spent from another app on this device
		host.press("ok", 1500);
		assertEquals("购买失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The order id is the part of the recorded order before its first colon.
		String order = user().orders.get(0).split(":")[0];
		// The log line has the form result,code,order,price,…; a refused payment gives false and
		// 1.
		assertTrue(ShadowLog.getLogsForTag("good").stream().anyMatch(log -> log.msg.equals("支付结果：false,1," + order + ",6,null")));
		// The money stays at the starting 20000.
		assertEquals(20000, user().money);
	}

	@Test
	public void aRechargeTheTestPaysReturnsToTheShopAndThePurchaseLands() throws Exception {
		FundedServer payment = new FundedServer();
		openShop(payment).press("up", 300).press("ok", 1500);
		assertEquals(SelectGatewayActivity.class, host.activity().getClass());

		payment.balance = new BigDecimal(100); // paid by phone while the chooser is open
		host.press("back", 1500);
		assertTrue(front().toString(), front().contains("100"));
		host.press("down", 1500).press("ok", 1500).press("ok", 2500);

		// 20000 plus the 60000 coins bought makes 80000, and the balance shows 94, which is 100
		// less the price of 6.
		assertEquals(80000, user().money);
		assertTrue(host.windows().size() == 2 && Host.texts(host.activity().getWindow().getDecorView()).containsAll(List.of("$80,000", "94")));
		String order = user().orders.get(0).split(":")[0];
		assertTrue(ShadowLog.getLogsForTag("good").stream().anyMatch(log -> log.msg.startsWith("支付结果：true,0," + order + ",6,C")));
	}
}
