package com.lanveria.simpletexascn.tv;

public final class R {
    public static final class anim {
        public static final int ani_in_from_big=0x7f040000;
        public static final int ani_in_from_bottom=0x7f040001;
        public static final int ani_in_from_left=0x7f040002;
        public static final int ani_in_from_top=0x7f040003;
        public static final int ani_out_from_bottom=0x7f040004;
        public static final int ani_out_to_right=0x7f040005;
        public static final int ani_out_to_sim=0x7f040006;
        public static final int ani_out_to_top=0x7f040007;
        public static final int anim_alpha_appear=0x7f040008;
        public static final int anim_alpha_dismiss=0x7f040009;
        public static final int card_type_dismiss=0x7f04000a;
        public static final int card_type_show=0x7f04000b;
        public static final int fade_in_bottom=0x7f04000c;
        public static final int fade_in_bottom2=0x7f04000d;
        public static final int fade_in_up=0x7f04000e;
        public static final int fade_in_xlb=0x7f04000f;
        public static final int fade_out_bottom=0x7f040010;
        public static final int fade_out_bottom2=0x7f040011;
        public static final int fade_out_up=0x7f040012;
        public static final int fade_out_xlb=0x7f040013;
        public static final int newer_card_type_dismiss=0x7f040014;
        public static final int newer_card_type_show=0x7f040015;
        public static final int room_menu_dismiss=0x7f040016;
        public static final int room_menu_show=0x7f040017;
        public static final int room_set_dismiss=0x7f040018;
        public static final int room_set_show=0x7f040019;
        public static final int third_payment_dismiss=0x7f04001a;
        public static final int zoom_enter=0x7f04001b;
        public static final int zoom_exit=0x7f04001c;
    }

    public static final class array {
        public static final int dealer_thx_tips=0x7f0b0000;
    }

    public static final class attr {
        public static final int imageHeight=0x7f010000;
        public static final int imageWidth=0x7f010001;
    }

    public static final class color {
        public static final int banner_white=0x7f090022;
        public static final int blue=0x7f090003;
        public static final int contents_text=0x7f090009;
        public static final int encode_view=0x7f09000a;
        public static final int help_button_view=0x7f09000b;
        public static final int help_view=0x7f09000c;
        public static final int item_idle=0x7f090005;
        public static final int item_idle_brigter=0x7f090006;
        public static final int item_selected=0x7f090008;
        public static final int item_selected_brigter=0x7f090007;
        public static final int message_red=0x7f090023;
        public static final int possible_result_points=0x7f09000d;
        public static final int red=0x7f090004;
        public static final int regist_back=0x7f090002;
        public static final int result_image_border=0x7f09000e;
        public static final int result_minor_text=0x7f09000f;
        public static final int result_points=0x7f090010;
        public static final int result_text=0x7f090011;
        public static final int result_view=0x7f090012;
        public static final int sbc_header_text=0x7f090013;
        public static final int sbc_header_view=0x7f090014;
        public static final int sbc_layout_view=0x7f090016;
        public static final int sbc_list_item=0x7f090015;
        public static final int sbc_page_number_text=0x7f090017;
        public static final int sbc_snippet_text=0x7f090018;
        public static final int share_text=0x7f090019;
        public static final int share_view=0x7f09001a;
        public static final int status_text=0x7f09001c;
        public static final int status_view=0x7f09001b;
        public static final int touming=0x7f090000;
        public static final int transparent=0x7f090021;
        public static final int transparent_style=0x7f090020;
        public static final int viewfinder_frame=0x7f09001d;
        public static final int viewfinder_laser=0x7f09001e;
        public static final int viewfinder_mask=0x7f09001f;
        public static final int white=0x7f090001;
    }
}
