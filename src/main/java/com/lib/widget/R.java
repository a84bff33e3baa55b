package com.lib.widget;

public final class R {
    public static final class attr {
        public static final int actionSheetBackground = 2130968609;
        public static final int actionSheetPadding = 2130968610;
        public static final int actionSheetTextSize = 2130968612;
        public static final int animDuration = 2130968625;
        public static final int cancelButtonBackground = 2130968680;
        public static final int cancelButtonMarginTop = 2130968681;
        public static final int cancelButtonTextColor = 2130968682;
        public static final int collapseDrawable = 2130968716;
        public static final int collapseExpandGrarity = 2130968717;
        public static final int collapseExpandTextColor = 2130968718;
        public static final int collapseExpandTextSize = 2130968719;
        public static final int contentTextColor = 2130968756;
        public static final int contentTextSize = 2130968757;
        public static final int cpv_animAutostart = 2130968765;
        public static final int cpv_animDuration = 2130968766;
        public static final int cpv_animSteps = 2130968767;
        public static final int cpv_animSwoopDuration = 2130968768;
        public static final int cpv_animSyncDuration = 2130968769;
        public static final int cpv_color = 2130968770;
        public static final int cpv_indeterminate = 2130968771;
        public static final int cpv_maxProgress = 2130968772;
        public static final int cpv_progress = 2130968773;
        public static final int cpv_startAngle = 2130968774;
        public static final int cpv_thickness = 2130968775;
        public static final int expandDrawable = 2130968815;
        public static final int JZYActionSheetStyle = 2130968576;
        public static final int maxCollapsedLines = 2130968920;
        public static final int otherButtonBottomBackground = 2130968943;
        public static final int otherButtonMiddleBackground = 2130968944;
        public static final int otherButtonSingleBackground = 2130968945;
        public static final int otherButtonSpacing = 2130968946;
        public static final int otherButtonTextColor = 2130968947;
        public static final int otherButtonTopBackground = 2130968948;
        public static final int textCollapse = 2130969261;
        public static final int textExpand = 2130969265;

        private attr() {
        }
    }

    public static final class bool {
        public static final int cpv_default_anim_autostart = 2131034117;
        public static final int cpv_default_is_indeterminate = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static final int cpv_default_color = 2131100234;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cpv_default_thickness = 2131165269;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int icon_green_arrow_down = 2131232689;
        public static final int icon_green_arrow_up = 2131232690;
        public static final int slt_as_cancel_bt = 2131232908;
        public static final int slt_as_other_bt_bottom = 2131232914;
        public static final int slt_as_other_bt_mid = 2131232915;
        public static final int slt_as_other_bt_top = 2131232916;

        private drawable() {
        }
    }

    public static final class id {
        public static final int expand_collapse = 2131296577;
        public static final int expandable_text = 2131296578;

        private id() {
        }
    }

    public static final class integer {
        public static final int cpv_default_anim_duration = 2131361799;
        public static final int cpv_default_anim_steps = 2131361800;
        public static final int cpv_default_anim_swoop_duration = 2131361801;
        public static final int cpv_default_anim_sync_duration = 2131361802;
        public static final int cpv_default_max_progress = 2131361803;
        public static final int cpv_default_progress = 2131361804;
        public static final int cpv_default_start_angle = 2131361805;

        private integer() {
        }
    }

    public static final class layout {
        public static final int item_expand_collapse = 2131427532;

        private layout() {
        }
    }

    public static final class string {
        public static final int collapse = 2131689547;
        public static final int expand = 2131689591;

        private string() {
        }
    }

    private R() {
    }

    public static final class styleable {
        public static final int CircularProgressView_cpv_animAutostart = 0;
        public static final int CircularProgressView_cpv_animDuration = 1;
        public static final int CircularProgressView_cpv_animSteps = 2;
        public static final int CircularProgressView_cpv_animSwoopDuration = 3;
        public static final int CircularProgressView_cpv_animSyncDuration = 4;
        public static final int CircularProgressView_cpv_color = 5;
        public static final int CircularProgressView_cpv_indeterminate = 6;
        public static final int CircularProgressView_cpv_maxProgress = 7;
        public static final int CircularProgressView_cpv_progress = 8;
        public static final int CircularProgressView_cpv_startAngle = 9;
        public static final int CircularProgressView_cpv_thickness = 10;
        public static final int[] CircularProgressView = {2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775};
        public static final int ExpandableTextView_animDuration = 0;
        public static final int ExpandableTextView_collapseDrawable = 1;
        public static final int ExpandableTextView_collapseExpandGrarity = 2;
        public static final int ExpandableTextView_collapseExpandTextColor = 3;
        public static final int ExpandableTextView_collapseExpandTextSize = 4;
        public static final int ExpandableTextView_contentTextColor = 5;
        public static final int ExpandableTextView_contentTextSize = 6;
        public static final int ExpandableTextView_expandDrawable = 7;
        public static final int ExpandableTextView_maxCollapsedLines = 8;
        public static final int ExpandableTextView_textCollapse = 9;
        public static final int ExpandableTextView_textExpand = 10;
        public static final int[] ExpandableTextView = {2130968625, 2130968716, 2130968717, 2130968718, 2130968719, 2130968756, 2130968757, 2130968815, 2130968920, 2130969261, 2130969265};
        public static final int JZYActionSheet_actionSheetBackground = 0;
        public static final int JZYActionSheet_actionSheetPadding = 1;
        public static final int JZYActionSheet_actionSheetTextSize = 2;
        public static final int JZYActionSheet_cancelButtonBackground = 3;
        public static final int JZYActionSheet_cancelButtonMarginTop = 4;
        public static final int JZYActionSheet_cancelButtonTextColor = 5;
        public static final int JZYActionSheet_otherButtonBottomBackground = 6;
        public static final int JZYActionSheet_otherButtonMiddleBackground = 7;
        public static final int JZYActionSheet_otherButtonSingleBackground = 8;
        public static final int JZYActionSheet_otherButtonSpacing = 9;
        public static final int JZYActionSheet_otherButtonTextColor = 10;
        public static final int JZYActionSheet_otherButtonTopBackground = 11;
        public static final int[] JZYActionSheet = {2130968609, 2130968610, 2130968612, 2130968680, 2130968681, 2130968682, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948};
        public static final int[] JZYActionSheets = {2130968576};
        public static final int JZYActionSheets_JZYActionSheetStyle = 0;

        private styleable() {
        }
    }

    public static final class style {
        public static final int JZYActionSheetStyle = 2131755206;

        private style() {
        }
    }
}
