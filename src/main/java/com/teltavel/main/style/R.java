package com.teltavel.main.style;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int main_style_array = 0x7f03001d;
        public static final int main_style_desc_array = 0x7f03001e;

        private array() {
        }
    }

    public static final class id {
        public static final int item_title_tv = 0x7f090207;
        public static final int recyclerView = 0x7f090317;

        private id() {
        }
    }

    public static final class layout {
        public static final int main_style_activity_main = 0x7f0b010b;
        public static final int main_style_item_main = 0x7f0b010c;

        private layout() {
        }
    }

    public static final class string {
        public static final int main_style_main_title = 0x7f0f01a6;

        private string() {
        }
    }
}
