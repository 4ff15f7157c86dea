package com.garvalix.player;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int dialog_color=0x7f050000;
        public static final int play_color=0x7f050001;
    }
    public static final class drawable {
        public static final int audio_list_active=0x7f020000;
        public static final int audio_list_gray=0x7f020001;
        public static final int background=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int clips_text=0x7f020004;
        public static final int clips_texts=0x7f020005;
        public static final int download_icon_active=0x7f020006;
        public static final int download_icon_gray=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_more=0x7f020009;
        public static final int ic_more_pressed=0x7f02000a;
        public static final int ic_repeat=0x7f02000b;
        public static final int ic_repeat_pressed=0x7f02000c;
        public static final int ic_share=0x7f02000d;
        public static final int ic_share_pressed=0x7f02000e;
        public static final int ic_shuffle=0x7f02000f;
        public static final int ic_shuffle_pressed=0x7f020010;
        public static final int ic_stats=0x7f020011;
        public static final int ic_stats_pressed=0x7f020012;
        public static final int mins_text=0x7f020013;
        public static final int more_btn=0x7f020014;
        public static final int new_pop_up=0x7f020015;
        public static final int pause_icon_active=0x7f020016;
        public static final int play_icon_gray=0x7f020017;
        public static final int quran_player_stats_text=0x7f020018;
        public static final int quran_player_texts=0x7f020019;
        public static final int reload=0x7f02001a;
        public static final int reload_btn=0x7f02001b;
        public static final int reload_p=0x7f02001c;
        public static final int repeat_btn_active=0x7f02001d;
        public static final int repeat_btn_inactive=0x7f02001e;
        public static final int scroll_icon=0x7f02001f;
        public static final int share_btn_actived=0x7f020020;
        public static final int share_btn_inactived=0x7f020021;
        public static final int shuffle_btn_active=0x7f020022;
        public static final int shuffle_btn_inactived=0x7f020023;
        public static final int stats_bg=0x7f020024;
        public static final int stats_btn_actived=0x7f020025;
        public static final int stats_btn_inactived=0x7f020026;
        public static final int stats_circle=0x7f020027;
        public static final int stats_text=0x7f020028;
        public static final int track_pressed_line=0x7f020029;
        public static final int users_text=0x7f02002a;
        public static final int white_bg=0x7f02002b;
        public static final int xbutton=0x7f02002c;
    }
    public static final class id {
        public static final int ImageView01=0x7f080013;
        public static final int ImageView02=0x7f080015;
        public static final int ImageViewReload=0x7f080007;
        public static final int adsLayout=0x7f080009;
        public static final int discard_btn_no=0x7f080002;
        public static final int discard_btn_yes=0x7f080001;
        public static final int discard_txt_msg=0x7f080000;
        public static final int heart=0x7f080004;
        public static final int imageView1=0x7f080003;
        public static final int imageView2=0x7f080011;
        public static final int imageViewListDownload=0x7f08000f;
        public static final int imageViewListitem=0x7f08000b;
        public static final int imageViewPlay=0x7f08000d;
        public static final int imageViewStop=0x7f08000e;
        public static final int listQuran=0x7f080008;
        public static final int menu_settings=0x7f080017;
        public static final int mins=0x7f080014;
        public static final int parentlayout=0x7f08000a;
        public static final int progressBar=0x7f080010;
        public static final int repeatID=0x7f080006;
        public static final int secs=0x7f080016;
        public static final int shuffleID=0x7f080005;
        public static final int textViewTitle=0x7f08000c;
        public static final int users=0x7f080012;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_layout=0x7f030001;
        public static final int first_time_dialog_layout=0x7f030002;
        public static final int kuran_reader=0x7f030003;
        public static final int list_row=0x7f030004;
        public static final int stats_layout=0x7f030005;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class string {
        public static final int admob=0x7f040005;
        public static final int admob_full=0x7f040004;
        public static final int app_link=0x7f04000e;
        public static final int app_name=0x7f040000;
        public static final int crash_dialog_comment_prompt=0x7f04000b;
        public static final int crash_dialog_ok_toast=0x7f04000c;
        public static final int crash_dialog_text=0x7f04000a;
        public static final int crash_dialog_title=0x7f040009;
        public static final int crash_toast_text=0x7f040008;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int no_internet_message=0x7f040007;
        public static final int ringtones_url=0x7f040003;
        public static final int share_app_text=0x7f04000d;
        public static final int share_text=0x7f040006;
        public static final int stats_xml=0x7f04000f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
