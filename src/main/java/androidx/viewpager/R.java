package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int alpha = 2130968620;

    public static int font = 2130968850;

    public static int fontProviderAuthority = 2130968852;

    public static int fontProviderCerts = 2130968853;

    public static int fontProviderFetchStrategy = 2130968855;

    public static int fontProviderFetchTimeout = 2130968856;

    public static int fontProviderPackage = 2130968857;

    public static int fontProviderQuery = 2130968858;

    public static int fontStyle = 2130968860;

    public static int fontVariationSettings = 2130968861;

    public static int fontWeight = 2130968862;

    public static int ttcIndex = 2130969187;
  }

  public static final class color {
    private color() {}

    public static int notification_action_color_filter = 2131099781;

    public static int notification_icon_bg_color = 2131099782;

    public static int ripple_material_light = 2131099793;

    public static int secondary_text_default_material_light = 2131099795;
  }

  public static final class dimen {
    private dimen() {}

    public static int compat_button_inset_horizontal_material = 2131165304;

    public static int compat_button_inset_vertical_material = 2131165305;

    public static int compat_button_padding_horizontal_material = 2131165306;

    public static int compat_button_padding_vertical_material = 2131165307;

    public static int compat_control_corner_material = 2131165308;

    public static int compat_notification_large_icon_max_height = 2131165309;

    public static int compat_notification_large_icon_max_width = 2131165310;

    public static int notification_action_icon_size = 2131165381;

    public static int notification_action_text_size = 2131165382;

    public static int notification_big_circle_margin = 2131165383;

    public static int notification_content_margin_start = 2131165384;

    public static int notification_large_icon_height = 2131165385;

    public static int notification_large_icon_width = 2131165386;

    public static int notification_main_column_padding_top = 2131165387;

    public static int notification_media_narrow_margin = 2131165388;

    public static int notification_right_icon_size = 2131165389;

    public static int notification_right_side_padding_top = 2131165390;

    public static int notification_small_icon_background_padding = 2131165391;

    public static int notification_small_icon_size_as_large = 2131165392;

    public static int notification_subtext_size = 2131165393;

    public static int notification_top_pad = 2131165394;

    public static int notification_top_pad_large_text = 2131165395;
  }

  public static final class drawable {
    private drawable() {}

    public static int notification_action_background = 2131231209;

    public static int notification_bg = 2131231210;

    public static int notification_bg_low = 2131231211;

    public static int notification_bg_low_normal = 2131231212;

    public static int notification_bg_low_pressed = 2131231213;

    public static int notification_bg_normal = 2131231214;

    public static int notification_bg_normal_pressed = 2131231215;

    public static int notification_icon_background = 2131231216;

    public static int notification_template_icon_bg = 2131231218;

    public static int notification_template_icon_low_bg = 2131231219;

    public static int notification_tile_bg = 2131231220;

    public static int notify_panel_notification_icon_bg = 2131231221;
  }

  public static final class id {
    private id() {}

    public static int action_container = 2131361844;

    public static int action_divider = 2131361846;

    public static int action_image = 2131361847;

    public static int action_text = 2131361853;

    public static int actions = 2131361854;

    public static int async = 2131361875;

    public static int blocking = 2131361889;

    public static int chronometer = 2131361937;

    public static int forever = 2131362042;

    public static int icon = 2131362062;

    public static int icon_group = 2131362063;

    public static int info = 2131362071;

    public static int italic = 2131362074;

    public static int line1 = 2131362082;

    public static int line3 = 2131362083;

    public static int normal = 2131362156;

    public static int notification_background = 2131362157;

    public static int notification_main_column = 2131362158;

    public static int notification_main_column_container = 2131362159;

    public static int right_icon = 2131362188;

    public static int right_side = 2131362189;

    public static int tag_transition_group = 2131362253;

    public static int tag_unhandled_key_event_manager = 2131362254;

    public static int tag_unhandled_key_listeners = 2131362255;

    public static int text = 2131362257;

    public static int text2 = 2131362258;

    public static int time = 2131362265;

    public static int title = 2131362266;
  }

  public static final class integer {
    private integer() {}

    public static int status_bar_notification_info_maxnum = 2131427342;
  }

  public static final class layout {
    private layout() {}

    public static int notification_action = 2131558472;

    public static int notification_action_tombstone = 2131558473;

    public static int notification_template_custom_big = 2131558480;

    public static int notification_template_icon_group = 2131558481;

    public static int notification_template_part_chronometer = 2131558485;

    public static int notification_template_part_time = 2131558486;
  }

  public static final class string {
    private string() {}

    public static int status_bar_notification_info_overflow = 2131755201;
  }

  public static final class style {
    private style() {}

    public static int TextAppearance_Compat_Notification = 2131820839;

    public static int TextAppearance_Compat_Notification_Info = 2131820840;

    public static int TextAppearance_Compat_Notification_Line2 = 2131820842;

    public static int TextAppearance_Compat_Notification_Time = 2131820845;

    public static int TextAppearance_Compat_Notification_Title = 2131820847;

    public static int Widget_Compat_NotificationActionContainer = 2131820974;

    public static int Widget_Compat_NotificationActionText = 2131820975;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] ColorStateListItem={
      16843173, 16843551, 16844359, 2130968620,
      2130968886
    };

    public static int ColorStateListItem_android_alpha=1;

    public static int ColorStateListItem_android_color=0;

    public static int ColorStateListItem_android_lStar=2;

    public static int ColorStateListItem_alpha=3;

    public static int ColorStateListItem_lStar=4;

    public static int[] FontFamily={
      2130968852, 2130968853, 2130968854, 2130968855,
      2130968856, 2130968857, 2130968858, 2130968859
    };

    public static int FontFamily_fontProviderAuthority=0;

    public static int FontFamily_fontProviderCerts=1;

    public static int FontFamily_fontProviderFallbackQuery=2;

    public static int FontFamily_fontProviderFetchStrategy=3;

    public static int FontFamily_fontProviderFetchTimeout=4;

    public static int FontFamily_fontProviderPackage=5;

    public static int FontFamily_fontProviderQuery=6;

    public static int FontFamily_fontProviderSystemFontFamily=7;

    public static int[] FontFamilyFont={
      16844082, 16844083, 16844095, 16844143,
      16844144, 2130968850, 2130968860, 2130968861,
      2130968862, 2130969187
    };

    public static int FontFamilyFont_android_font=0;

    public static int FontFamilyFont_android_fontStyle=2;

    public static int FontFamilyFont_android_fontVariationSettings=4;

    public static int FontFamilyFont_android_fontWeight=1;

    public static int FontFamilyFont_android_ttcIndex=3;

    public static int FontFamilyFont_font=5;

    public static int FontFamilyFont_fontStyle=6;

    public static int FontFamilyFont_fontVariationSettings=7;

    public static int FontFamilyFont_fontWeight=8;

    public static int FontFamilyFont_ttcIndex=9;

    public static int[] GradientColor={
      16843165, 16843166, 16843169, 16843170,
      16843171, 16843172, 16843265, 16843275,
      16844048, 16844049, 16844050, 16844051
    };

    public static int GradientColor_android_centerColor=7;

    public static int GradientColor_android_centerX=3;

    public static int GradientColor_android_centerY=4;

    public static int GradientColor_android_endColor=1;

    public static int GradientColor_android_endX=10;

    public static int GradientColor_android_endY=11;

    public static int GradientColor_android_gradientRadius=5;

    public static int GradientColor_android_startColor=0;

    public static int GradientColor_android_startX=8;

    public static int GradientColor_android_startY=9;

    public static int GradientColor_android_tileMode=6;

    public static int GradientColor_android_type=2;

    public static int[] GradientColorItem={
      16843173, 16844052
    };

    public static int GradientColorItem_android_color=0;

    public static int GradientColorItem_android_offset=1;
  }
}
