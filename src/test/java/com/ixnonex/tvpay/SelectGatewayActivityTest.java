package com.ixnonex.tvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.ixnonex.tvpay.activity.SelectGatewayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class SelectGatewayActivityTest {

    @Test
    public void gatewayChooserShowsItsPaymentRoutes() {
        // IxnoNexCommon.openGateway only opens the chooser once the SDK is initialized, which takes
        // a code-0 answer from the payment server's report_device.php; that stand-in does not
        // exist yet. So the host activity starts exactly the Intent openGateway builds:
        // new Intent(currentActivity, SelectGatewayActivity.class).
        // A TV is driven by the remote, not by touch.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, SelectGatewayActivity.class));
        Intent started = shadowOf(host).getNextStartedActivity();
        SelectGatewayActivity gateway = Robolectric.buildActivity(SelectGatewayActivity.class, started).setup().get();

        int[] routes = {R.id.youjoytvpay_btn_alipay, R.id.youjoytvpay_btn_wechat,
                R.id.youjoytvpay_btn_mobilepay, R.id.youjoytvpay_btn_cardpay};
        String[] names = {"支付宝", "微信支付", "手机支付", "充值卡"};
        for (int i = 0; i < routes.length; i++) {
            TextView route = gateway.findViewById(routes[i]);
            assertTrue(route.isShown() && route.getGlobalVisibleRect(new Rect()));
            assertEquals(names[i], route.getText().toString());
        }
        View focused = gateway.getWindow().getCurrentFocus();
        assertEquals(R.id.youjoytvpay_btn_alipay, focused.getId());
    }
}
