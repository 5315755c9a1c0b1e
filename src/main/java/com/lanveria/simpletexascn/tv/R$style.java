/*
 * Maps style names to int ids as compile-time constants, in a value block of their own, apart from
 * the string ids.
 */
package com.lanveria.simpletexascn.tv;

public final class R$style
{
    /**
     * The 26 ids are distinct and fill 2131230720 to 2131230745; the lowest, AppBaseTheme, is
     * 65536 above the lowest string id.
     */
    public static final int AnimationActivity       = 2131230737;
    public static final int AnimationFun            = 2131230742;
    public static final int AnimationPreview        = 2131230741;
    public static final int Animationtask           = 2131230743;
    public static final int AppBaseTheme            = 2131230720;
    public static final int AppTheme                = 2131230721;
    public static final int CardTypePopAni          = 2131230733;
    public static final int CustomWindowTitleBackground = 2131230730;
    public static final int CustomizeTitle          = 2131230731;
    public static final int NewerCardTypePopAni     = 2131230735;
    public static final int PopupAnimation_bs       = 2131230729;
    public static final int PopupAnimation_ld       = 2131230727;
    public static final int PopupAnimation_lr       = 2131230728;
    /**
     * The PopupAnimation ids do not form one run: td and tr are 2131230724–2131230725, view_alpha
     * takes 2131230726, and ld, lr and bs follow at 2131230727–2131230729.
     */
    public static final int PopupAnimation_td       = 2131230724;
    public static final int PopupAnimation_tr       = 2131230725;
    public static final int RoomMenuPopAni          = 2131230732;
    public static final int RoomSetPopAni           = 2131230734;
    public static final int ThemeActivity           = 2131230738;
    public static final int Theme_NoBackground      = 2131230722;
    public static final int ThirdPaymentPopAni      = 2131230736;
    public static final int add_dialog              = 2131230745;
    public static final int dialog_style_transparent = 2131230740;
    public static final int laba_record_anim        = 2131230744;
    public static final int mytheme                 = 2131230723;
    public static final int style_transparent       = 2131230739;
    public static final int view_alpha              = 2131230726;
}
