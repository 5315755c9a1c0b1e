/*
 * Shared SDK settings and lookup tables: a mutable debug flag, fixed tag and key names, and enums
 * for purchasable products, device brands, payment channels and login and pay outcomes. Products
 * derive a numeric id from their price, so callers can map an id back to a product through
 * findById. Payment channels carry an id plus amount and fee rates, which default to 0.01 when not
 * given.
 */
package com.ixnonex.tvpay;

import java.math.BigDecimal;

/**
 * 常量定义
 */
public class Constants {

    /** 调试模式指示 */
    public static boolean DEBUG = false;

    /** SDK日志标识 */
    public static final String SDK_TAG = "IXNONEX_SDK";

    /** 乐币名字 */
    public static final String CURRENCY_NAME = "乐币";

    /** AppKey */
    public static final String APP_KEY_NAME = "LetvSDKAppKey";

    /** SDK 标识 */
    public static final int SDK_FLAG = 1;

    public enum ProductItem {
        PRODUCT_PRICE_10(10, "http://pay.ixnonex.tv/static/sdk_img/le.png"),
        PRODUCT_PRICE_30(30, "http://pay.ixnonex.tv/static/sdk_img/le.png"),
        PRODUCT_PRICE_50(50, "http://pay.ixnonex.tv/static/sdk_img/le.png"),
        PRODUCT_PRICE_100(100, "http://pay.ixnonex.tv/static/sdk_img/le.png"),
        PRODUCT_PRICE_500(500, "http://pay.ixnonex.tv/static/sdk_img/le.png"),
        PRODUCT_PRICE_1000(1000, "http://pay.ixnonex.tv/static/sdk_img/le.png");

        /**
         * Each price passed here is a whole number, so the BigDecimal built from it holds exactly
         * that value.
         */
        ProductItem(double price, String iconUrl) {
            this.id = scaleToId(price);
            this.price = new BigDecimal(price);
            this.imageUrl = iconUrl;
        }

        /**
         * The id is the price scaled by ten and truncated to int, so a price of 30 gives id 300
         * and a price of 1000 gives 10000.
         */
        private int scaleToId(double price) {
            return (int) (price * 10);
        }

        /** 产品ID */
        public final int id;

        /** 商品价格 */
        public final BigDecimal price;

        /** 商品图标Url */
        public final String imageUrl;

        public static BigDecimal getDefaultRate() {
            return new BigDecimal(0.01);
        }

        /**
         * 根据产品ID查询商品信息
         */
        public static ProductItem findById(int id) {
            // Linear scan over every constant: findById(300) returns PRODUCT_PRICE_30, while an id
            // that is not a scaled price, such as 30, falls through to null, which callers must
            // handle.
            for (ProductItem p : values()) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }
    }

    /**
     * 设备型号
     */

    public enum DeviceModel {
        XIAOMI("小米", "xiaomi", "mibox"),
        TMALL("天猫", "tmall", "tmb"),
        DIYOMATE("迪优美特", "diyomate"),
        INPHIC("英菲克", "inphic"),
        IDER("忆典", "ider"),
        _10MOONS("天敏", "10moons"),
        KAIBOER("开博尔", "kaiboer"),
        GIEC("杰科", "giec"),
        LG("乐光", "LG"),
        HYUNDAI("现代", "hyundai"),
        SKYWORTH("创维", "skyworth"),
        HUAWEI("华为", "huawei"),
        HIMEDIA("海美迪", "himedia"),
        MELE("迈乐", "mele"),
        LETV("小米", "xiaomi");

        /**
         * Aliases are varargs, so XIAOMI and TMALL carry two keys while every other brand carries
         * one.
         */
        DeviceModel(String displayName, String... aliases) {
            this.displayName = displayName;
            this.aliases = aliases;
        }

        public final String displayName;
        public final String[] aliases;
    }

    /**
     * 渠道信息
     */
    public enum PayChannel {
        ALIPAY("alipay", 0),
        WECHAT("wechat", 1),
        LETV("letv", 2,0.01d,0.01d),
        XIAOMI("xiaomi", 3,1,1),
        ALIPAYSDK("alipaysdk", 4,0.01d,1),
        DOMY("domy",5,1,1),
        AIYOUXI("aiyouxi",6,1,1),
        SAFA("safa",7,0.01d,0.01d),
        KUKAI("kukai",8,0.01d,0.01d),
        OTHER("other", 100);

        /**
         * Channels built with only a name and id get 0.01 for both amountRate and feeRate, the
         * same values that LETV, SAFA and KUKAI pass explicitly.
         */
        PayChannel(String name, int channelId) {
            this.name = name;
            this.id = channelId;
            this.amountRate = 0.01d;
            this.feeRate = 0.01d;
        }
        PayChannel(String name, int channelId, double amountRate,double feeRate) {
            this.name = name;
            this.id = channelId;
            this.amountRate = amountRate;
            this.feeRate = feeRate;
        }
        /**
         * The id is set explicitly rather than taken from the ordinal, so OTHER keeps 100 even if
         * constants are reordered.
         */
        public final int id;
        public final String name;
        public final double amountRate;
        public final double feeRate;
    }

    /** 登录状态 */
    public enum LoginStatusCode {
        LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_CANCEL, LOGIN_EXECUTED
    }

    /** 支付状态 */
    public enum PayStatusCode {
        PAY_SUCCESS, PAY_FAIL, PAY_CANCEL, PAY_EXECUTED, PAY_NOT_LOGIN
    }


}
