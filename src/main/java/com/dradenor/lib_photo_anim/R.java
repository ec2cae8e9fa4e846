package com.dradenor.lib_photo_anim;

/**
 * Generated resource ids.
 */
public final class R {
  private R() {
  }

  /**
   * Attribute resources.
   */
  public static final class attr {
    private attr() {
    }

    public static final int font = 2130968810;

    public static final int fontProviderAuthority = 2130968812;

    public static final int fontProviderCerts = 2130968813;

    public static final int fontProviderFetchStrategy = 2130968814;

    public static final int fontProviderFetchTimeout = 2130968815;

    public static final int fontProviderPackage = 2130968816;

    public static final int fontProviderQuery = 2130968817;

    public static final int fontStyle = 2130968818;

    public static final int fontWeight = 2130968819;
  }

  /**
   * Boolean resources.
   */
  public static final class bool {
    private bool() {
    }

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  /**
   * Color resources.
   */
  public static final class color {
    private color() {
    }

    public static final int notification_action_color_filter = 2131100148;

    public static final int notification_icon_bg_color = 2131100149;

    public static final int notification_material_background_media_default_color = 2131100150;

    public static final int primary_text_default_material_dark = 2131100228;

    public static final int ripple_material_light = 2131100245;

    public static final int secondary_text_default_material_dark = 2131100248;

    public static final int secondary_text_default_material_light = 2131100249;
  }

  /**
   * Dimension resources.
   */
  public static final class dimen {
    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material = 2131165408;

    public static final int compat_button_inset_vertical_material = 2131165409;

    public static final int compat_button_padding_horizontal_material = 2131165410;

    public static final int compat_button_padding_vertical_material = 2131165411;

    public static final int compat_control_corner_material = 2131165412;

    public static final int notification_action_icon_size = 2131165703;

    public static final int notification_action_text_size = 2131165704;

    public static final int notification_big_circle_margin = 2131165705;

    public static final int notification_content_margin_start = 2131165706;

    public static final int notification_large_icon_height = 2131165707;

    public static final int notification_large_icon_width = 2131165708;

    public static final int notification_main_column_padding_top = 2131165709;

    public static final int notification_media_narrow_margin = 2131165710;

    public static final int notification_right_icon_size = 2131165711;

    public static final int notification_right_side_padding_top = 2131165712;

    public static final int notification_small_icon_background_padding = 2131165713;

    public static final int notification_small_icon_size_as_large = 2131165714;

    public static final int notification_subtext_size = 2131165715;

    public static final int notification_top_pad = 2131165716;

    public static final int notification_top_pad_large_text = 2131165717;
  }

  /**
   * Drawable resources.
   */
  public static final class drawable {
    private drawable() {
    }

    public static final int notification_action_background = 2131231946;

    public static final int notification_bg = 2131231947;

    public static final int notification_bg_low = 2131231948;

    public static final int notification_bg_low_normal = 2131231949;

    public static final int notification_bg_low_pressed = 2131231950;

    public static final int notification_bg_normal = 2131231951;

    public static final int notification_bg_normal_pressed = 2131231952;

    public static final int notification_icon_background = 2131231953;

    public static final int notification_template_icon_bg = 2131231954;

    public static final int notification_template_icon_low_bg = 2131231955;

    public static final int notification_tile_bg = 2131231956;

    public static final int notify_panel_notification_icon_bg = 2131231958;
  }

  /**
   * Resource ids.
   */
  public static final class id {
    private id() {
    }

    public static final int action0 = 2131361839;

    public static final int action_container = 2131361848;

    public static final int action_divider = 2131361850;

    public static final int action_image = 2131361851;

    public static final int action_text = 2131361858;

    public static final int actions = 2131361859;

    public static final int async = 2131361938;

    public static final int blocking = 2131361984;

    public static final int cancel_action = 2131362062;

    public static final int chronometer = 2131362094;

    public static final int end_padder = 2131362358;

    public static final int forever = 2131362442;

    public static final int icon = 2131362582;

    public static final int icon_group = 2131362583;

    public static final int info = 2131362633;

    public static final int italic = 2131362657;

    public static final int line1 = 2131362808;

    public static final int line3 = 2131362809;

    public static final int media_actions = 2131363091;

    public static final int normal = 2131363197;

    public static final int notification_background = 2131363203;

    public static final int notification_main_column = 2131363206;

    public static final int notification_main_column_container = 2131363207;

    public static final int right_icon = 2131363545;

    public static final int right_side = 2131363551;

    public static final int status_bar_latest_event_content = 2131363789;

    public static final int text = 2131363886;

    public static final int text2 = 2131363887;

    public static final int time = 2131363913;

    public static final int title = 2131363927;
  }

  /**
   * Integer resources.
   */
  public static final class integer {
    private integer() {
    }

    public static final int cancel_button_image_alpha = 2131427333;

    public static final int status_bar_notification_info_maxnum = 2131427344;
  }

  /**
   * Layout resources.
   */
  public static final class layout {
    private layout() {
    }

    public static final int notification_action = 2131493385;

    public static final int notification_action_tombstone = 2131493386;

    public static final int notification_media_action = 2131493387;

    public static final int notification_media_cancel_action = 2131493388;

    public static final int notification_template_big_media = 2131493389;

    public static final int notification_template_big_media_custom = 2131493390;

    public static final int notification_template_big_media_narrow = 2131493391;

    public static final int notification_template_big_media_narrow_custom = 2131493392;

    public static final int notification_template_custom_big = 2131493393;

    public static final int notification_template_icon_group = 2131493394;

    public static final int notification_template_lines_media = 2131493395;

    public static final int notification_template_media = 2131493396;

    public static final int notification_template_media_custom = 2131493397;

    public static final int notification_template_part_chronometer = 2131493398;

    public static final int notification_template_part_time = 2131493399;
  }

  /**
   * String resources.
   */
  public static final class string {
    private string() {
    }

    public static final int app_name = 2131689524;

    public static final int status_bar_notification_info_overflow = 2131690142;
  }

  /**
   * Style resources.
   */
  public static final class style {
    private style() {
    }

    public static final int TextAppearance_Compat_Notification = 2131755326;

    public static final int TextAppearance_Compat_Notification_Info = 2131755327;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755328;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131755329;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755330;

    public static final int TextAppearance_Compat_Notification_Media = 2131755331;

    public static final int TextAppearance_Compat_Notification_Time = 2131755332;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755333;

    public static final int TextAppearance_Compat_Notification_Title = 2131755334;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755335;

    public static final int Widget_Compat_NotificationActionContainer = 2131755464;

    public static final int Widget_Compat_NotificationActionText = 2131755465;
  }

  /**
   * R styleable.
   */
  public static final class styleable {
    private styleable() {
    }

    public static final int FontFamilyFont_font = 0;

    public static final int FontFamilyFont_fontStyle = 1;

    public static final int FontFamilyFont_fontWeight = 2;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamily = { 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817 };

    public static final int[] FontFamilyFont = { 2130968810, 2130968818, 2130968819 };

  }
}
