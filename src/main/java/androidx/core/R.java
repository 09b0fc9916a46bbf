package androidx.core;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130903269;
        public static final int fontProviderAuthority = 2130903271;
        public static final int fontProviderCerts = 2130903272;
        public static final int fontProviderFetchStrategy = 2130903273;
        public static final int fontProviderFetchTimeout = 2130903274;
        public static final int fontProviderPackage = 2130903275;
        public static final int fontProviderQuery = 2130903276;
        public static final int fontStyle = 2130903277;
        public static final int fontVariationSettings = 2130903278;
        public static final int fontWeight = 2130903279;
        public static final int ttcIndex = 2130903586;
        public static final int alpha;

        static {
            alpha = 2130903079;
        }
    }

    public static final class color {
        private color() {}

        public static final int notification_icon_bg_color = 2131034237;
        public static final int ripple_material_light = 2131034249;
        public static final int secondary_text_default_material_light = 2131034251;
        public static final int notification_action_color_filter;

        static {
            notification_action_color_filter = 2131034236;
        }
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131099728;
        public static final int compat_button_inset_vertical_material = 2131099729;
        public static final int compat_button_padding_horizontal_material = 2131099730;
        public static final int compat_button_padding_vertical_material = 2131099731;
        public static final int compat_control_corner_material = 2131099732;
        public static final int notification_action_icon_size = 2131099847;
        public static final int notification_action_text_size = 2131099848;
        public static final int notification_content_margin_start = 2131099850;
        public static final int notification_large_icon_height = 2131099851;
        public static final int notification_main_column_padding_top = 2131099853;
        public static final int notification_media_narrow_margin = 2131099854;
        public static final int notification_right_side_padding_top = 2131099856;
        public static final int compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width;
        public static final int notification_big_circle_margin;
        public static final int notification_large_icon_width;
        public static final int notification_right_icon_size;
        public static final int notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int notification_top_pad;
        public static final int notification_top_pad_large_text;

        static {
            compat_notification_large_icon_max_height = 2131099733;
            compat_notification_large_icon_max_width = 2131099734;
            notification_big_circle_margin = 2131099849;
            notification_large_icon_width = 2131099852;
            notification_right_icon_size = 2131099855;
            notification_small_icon_background_padding = 2131099857;
            notification_small_icon_size_as_large = 2131099858;
            notification_subtext_size = 2131099859;
            notification_top_pad = 2131099860;
            notification_top_pad_large_text = 2131099861;
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131165359;
        public static final int notification_bg_low_normal = 2131165362;
        public static final int notification_bg_low_pressed = 2131165363;
        public static final int notification_bg_normal = 2131165364;
        public static final int notification_bg_normal_pressed = 2131165365;
        public static final int notification_tile_bg = 2131165369;
        public static final int notify_panel_notification_icon_bg = 2131165370;
        public static final int notification_bg;
        public static final int notification_bg_low;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;

        static {
            notification_bg = 2131165360;
            notification_bg_low = 2131165361;
            notification_icon_background = 2131165366;
            notification_template_icon_bg = 2131165367;
            notification_template_icon_low_bg = 2131165368;
        }
    }

    public static final class id {
        private id() {}

        public static final int async = 2131230757;
        public static final int blocking = 2131230768;
        public static final int forever = 2131230845;
        public static final int icon_group = 2131230855;
        public static final int italic = 2131230881;
        public static final int normal = 2131230917;
        public static final int tag_transition_group = 2131231005;
        public static final int tag_unhandled_key_event_manager = 2131231006;
        public static final int tag_unhandled_key_listeners = 2131231007;
        public static final int text = 2131231010;
        public static final int text2 = 2131231012;
        public static final int time = 2131231023;
        public static final int title = 2131231026;
        public static final int action_container;
        public static final int action_divider;
        public static final int action_image;
        public static final int action_text;
        public static final int actions;
        public static final int chronometer;
        public static final int icon;
        public static final int info;
        public static final int line1;
        public static final int line3;
        public static final int notification_background;
        public static final int notification_main_column;
        public static final int notification_main_column_container;
        public static final int right_icon;
        public static final int right_side;

        static {
            action_container = 2131230734;
            action_divider = 2131230736;
            action_image = 2131230738;
            action_text = 2131230746;
            actions = 2131230748;
            chronometer = 2131230784;
            icon = 2131230854;
            info = 2131230867;
            line1 = 2131230889;
            line3 = 2131230890;
            notification_background = 2131230918;
            notification_main_column = 2131230919;
            notification_main_column_container = 2131230920;
            right_icon = 2131230950;
            right_side = 2131230951;
        }
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum;

        static {
            status_bar_notification_info_maxnum = 2131296271;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int notification_template_icon_group = 2131427405;
        public static final int notification_template_part_chronometer = 2131427409;
        public static final int notification_template_part_time = 2131427410;
        public static final int notification_action;
        public static final int notification_action_tombstone;
        public static final int notification_template_custom_big;

        static {
            notification_action = 2131427396;
            notification_action_tombstone = 2131427397;
            notification_template_custom_big = 2131427404;
        }
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow;

        static {
            status_bar_notification_info_overflow = 2131689649;
        }
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification_Line2 = 2131755291;
        public static final int TextAppearance_Compat_Notification_Time = 2131755294;
        public static final int TextAppearance_Compat_Notification_Title = 2131755296;
        public static final int Widget_Compat_NotificationActionContainer = 2131755463;
        public static final int Widget_Compat_NotificationActionText = 2131755464;
        public static final int TextAppearance_Compat_Notification;
        public static final int TextAppearance_Compat_Notification_Info;

        static {
            TextAppearance_Compat_Notification = 2131755288;
            TextAppearance_Compat_Notification_Info = 2131755289;
        }
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130903079};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = new int[]{2130903271, 2130903272, 2130903273, 2130903274, 2130903275, 2130903276};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903269, 2130903277, 2130903278, 2130903279, 2130903586};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
    }
}
