package com.dravivan.bannerview;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int banner_dot_ll = 0x7f090084;
        public static final int banner_vp = 0x7f090085;
    }

    public static final class layout {
        private layout() {
        }

        public static final int view_banner_viewpager = 0x7f0b016d;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int banner_dot = 0x7f08006f;
    }
}
