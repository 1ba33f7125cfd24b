package com.huawei.hms.baselegacyapi;

/**
 * Define a series of constants used by resources.
 */
public final class R {
    private R() {
    }

    /**
     * Define string resources constants.
     */
    public static final class string {
        /**
         * String_hms_spoof_hints
         */
        public static final int hms_spoof_hints = 2131755107;
        /**
         * String_hms_bindfaildlg_message
         */
        public static final int hms_bindfaildlg_message = 2131755103;
        /**
         * String_hms_bindfaildlg_title
         */
        public static final int hms_bindfaildlg_title = 2131755104;
        /**
         * String_hms_confirm
         */
        public static final int hms_confirm = 2131755105;
        /**
         * String_hms_is_spoof
         */
        public static final int hms_is_spoof = 2131755106;
        /**
         * String_hms_apk_not_installed_hints
         */
        public static final int hms_apk_not_installed_hints = 2131755102;

        private string() {
        }
    }

    /**
     * Define style constants.
     */
    public static final class style {
        /**
         * Style Base_Translucent
         */
        public static final int Base_Translucent = 2131820832;

        private style() {
        }
    }

    /**
     * Define layout constants.
     */
    public static final class layout {
        /**
         * Layout activity_endisable_service
         */
        public static final int activity_endisable_service = 2131427356;

        private layout() {
        }
    }

    /**
     * Define id constants.
     */
    public static final class id {
        /**
         * ID enable_service_text
         */
        public static final int enable_service_text = 2131230887;

        private id() {
        }
    }

    /**
     * Define color constants.
     */
    public static final class color {
        /**
         * Color emui_color_gray_7
         */
        public static final int emui_color_gray_7 = 2131034218;
        /**
         * Color emui_color_gray_10
         */
        public static final int emui_color_gray_10 = 2131034217;
        /**
         * Color emui_color_gray_1
         */
        public static final int emui_color_gray_1 = 2131034216;

        private color() {
        }
    }
}
