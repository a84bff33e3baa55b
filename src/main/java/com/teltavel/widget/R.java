package com.teltavel.widget;

public final class R {

    private R() {
    }

    public static final class array {
        public static final int widget_style_array = 2130903080;
        public static final int widget_style_desc_array = 2130903081;
        public static final int widget_style_textview_array = 2130903082;
        public static final int widget_style_textview_desc_array = 2130903083;
        public static final int widget_style_viewpager_array = 2130903084;
        public static final int widget_style_viewpager_desc_array = 2130903085;

        private array() {
        }
    }

    public static final class drawable {
        public static final int banner_dot = 2131230831;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bannerView1 = 2131296382;
        public static final int bannerView2 = 2131296383;
        public static final int bannerView3 = 2131296384;
        public static final int bannerView4 = 2131296385;
        public static final int bannerView5 = 2131296386;
        public static final int banner_dot_ll = 2131296388;
        public static final int banner_vp = 2131296389;
        public static final int container = 2131296463;
        public static final int item_title_tv = 2131296775;
        public static final int recyclerView = 2131297047;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_banner_viewpager = 2131427693;
        public static final int widget_style_activity_list = 2131427718;
        public static final int widget_style_item_main = 2131427719;
        public static final int widget_style_textview_marquee_activity = 2131427720;
        public static final int widget_style_viewpager_banner_activity = 2131427721;

        private layout() {
        }
    }

    public static final class string {
        public static final int widget_style_main_title = 2131690103;

        private string() {
        }
    }
}
