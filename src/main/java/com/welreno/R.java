package com.welreno;

public final class R {

    public static final class attr {
        public static final int backgroundColor = 2130771968;
        public static final int backgroundTransparent = 2130771970;
        public static final int textColor = 2130771969;
    }

    public static final class drawable {
        public static final int bottom_bg = 2130837504;
        public static final int bottom_blank = 2130837505;
        public static final int bottom_high = 2130837506;
        public static final int bottom_key = 2130837507;
        public static final int bottom_modi = 2130837508;
        public static final int bottom_prg = 2130837509;
        public static final int bottombar_bg = 2130837510;
        public static final int grid_1 = 2130837511;
        public static final int ic_launcher = 2130837512;
        public static final int menu_contact = 2130837513;
        public static final int menu_exit = 2130837514;
        public static final int menu_help = 2130837515;
        public static final int menu_netreg = 2130837516;
        public static final int menu_screen = 2130837517;
        public static final int menu_update = 2130837518;
        public static final int ncreico = 2130837519;
        public static final int splash = 2130837520;
        public static final int top = 2130837521;
        public static final int top_get = 2130837522;
        public static final int top_home = 2130837523;
        public static final int top_info = 2130837524;
        public static final int top_more = 2130837525;
        public static final int top_next = 2130837526;
        public static final int top_pre = 2130837527;
        public static final int top_refresh = 2130837528;
        public static final int top_search = 2130837529;
        public static final int vbapp = 2130837530;
    }

    public static final class id {
        public static final int ItemImage = 2131034123;
        public static final int ItemText = 2131034124;
        public static final int RelativeLayout_Item = 2131034125;
        public static final int adView = 2131034113;
        public static final int bottombarblank = 2131034140;
        public static final int bottombarkey = 2131034143;
        public static final int bottombarmodi = 2131034141;
        public static final int bottombarprg = 2131034142;
        public static final int bottommenuid = 2131034112;
        public static final int dialog = 2131034118;
        public static final int et_regsn = 2131034137;
        public static final int et_usersn = 2131034135;
        public static final int etnumber = 2131034120;
        public static final int gridview = 2131034122;
        public static final int item_image = 2131034126;
        public static final int item_text = 2131034127;
        public static final int layout_topmenu = 2131034128;
        public static final int myWebView = 2131034129;
        public static final int regdialoglayout = 2131034130;
        public static final int row1 = 2131034131;
        public static final int row3 = 2131034133;
        public static final int topbarmore = 2131034117;
        public static final int topbarnext = 2131034115;
        public static final int topbarpre = 2131034114;
        public static final int topbarselect = 2131034116;
        public static final int topmenuid = 2131034139;
        public static final int tv_regsn = 2131034136;
        public static final int tv_title = 2131034132;
        public static final int tv_usersn = 2131034134;
        public static final int tvtitle = 2131034119;
        public static final int tvtitle2 = 2131034121;
        public static final int versionNumber = 2131034138;
    }

    public static final class layout {
        public static final int bottom_menu = 2130903040;
        public static final int dialog = 2130903041;
        public static final int gridview = 2130903042;
        public static final int item = 2130903043;
        public static final int item_menu = 2130903044;
        public static final int main = 2130903045;
        public static final int main_menu_grid = 2130903046;
        public static final int regdialog = 2130903047;
        public static final int splash = 2130903048;
        public static final int top_menu = 2130903049;
    }

    public static final class string {
        public static final int app_name = 2130968577;
        public static final int hello = 2130968576;
    }

    public static final class styleable {
        public static final int[] net_youmi_android_AdView = {R.attr.backgroundColor, R.attr.textColor, R.attr.backgroundTransparent};
        public static final int net_youmi_android_AdView_backgroundColor = 0;
        public static final int net_youmi_android_AdView_backgroundTransparent = 2;
        public static final int net_youmi_android_AdView_textColor = 1;
    }
}
