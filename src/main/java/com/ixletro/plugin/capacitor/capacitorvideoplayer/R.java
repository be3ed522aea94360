package com.ixletro.plugin.capacitor.capacitorvideoplayer;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060021;
    public static int black_50 = 0x7f060022;
    public static int colorAccent = 0x7f060046;
    public static int colorPrimary = 0x7f060047;
    public static int colorPrimaryDark = 0x7f060048;
    public static int grey = 0x7f060064;
    public static int transparent = 0x7f06009e;
    public static int white = 0x7f06009f;
    public static int white_20 = 0x7f0600a0;
    public static int white_50 = 0x7f0600a1;

    private color() {}
  }

  public static final class drawable {
    public static int bg_round_rect_white_50 = 0x7f080050;
    public static int bg_rounded_rectangle_white_corner_rounded = 0x7f080051;
    public static int exo_close_btn = 0x7f0800a7;
    public static int gradient_transparent_middle = 0x7f0800fc;
    public static int ic_arrow_left = 0x7f0800fd;
    public static int ic_baseline_lq = 0x7f080100;
    public static int ic_exo_icon_fastforward = 0x7f08010a;
    public static int ic_exo_icon_pause = 0x7f08010b;
    public static int ic_exo_icon_play = 0x7f08010c;
    public static int ic_exo_icon_rewind = 0x7f08010d;
    public static int ic_expand = 0x7f08010e;
    public static int ic_fit = 0x7f08010f;
    public static int ic_image_background = 0x7f080130;
    public static int ic_img_16_9_background = 0x7f080131;
    public static int ic_img_9_16_background = 0x7f080132;
    public static int ic_outline_lock = 0x7f0801bc;
    public static int ic_outline_lock_open = 0x7f0801bd;
    public static int ic_pip_white = 0x7f0801be;
    public static int ic_views = 0x7f0801c2;
    public static int ic_zoom = 0x7f0801cb;

    private drawable() {}
  }

  public static final class id {
    public static int barrier_left = 0x7f0a005c;
    public static int barrier_right = 0x7f0a005d;
    public static int cardView = 0x7f0a006e;
    public static int cast_image = 0x7f0a0085;
    public static int cast_info = 0x7f0a0086;
    public static int cast_message = 0x7f0a0087;
    public static int exo_close = 0x7f0a00c2;
    public static int exo_duration = 0x7f0a00c7;
    public static int exo_ffwd = 0x7f0a00cb;
    public static int exo_label_separation = 0x7f0a00cf;
    public static int exo_pause = 0x7f0a00d7;
    public static int exo_pip = 0x7f0a00d8;
    public static int exo_play = 0x7f0a00d9;
    public static int exo_position = 0x7f0a00dc;
    public static int exo_progress = 0x7f0a00de;
    public static int exo_resize = 0x7f0a00e1;
    public static int exo_rew = 0x7f0a00e2;
    public static int fsExoPlayer = 0x7f0a00fc;
    public static int guideline = 0x7f0a0103;
    public static int guideline2 = 0x7f0a0104;
    public static int guideline3 = 0x7f0a0105;
    public static int guideline4 = 0x7f0a0106;
    public static int header_below = 0x7f0a0107;
    public static int header_tv = 0x7f0a0108;
    public static int indeterminateBar = 0x7f0a0116;
    public static int layout_header_view = 0x7f0a011f;
    public static int linearLayout = 0x7f0a0125;
    public static int live_text = 0x7f0a012b;
    public static int lock_layout = 0x7f0a012d;
    public static int media_route_button = 0x7f0a0130;
    public static int player_lock = 0x7f0a017a;
    public static int quality = 0x7f0a0181;
    public static int quality_icon = 0x7f0a0182;
    public static int recyclerView_videos = 0x7f0a0186;
    public static int resolution_label = 0x7f0a0188;
    public static int right_buttons = 0x7f0a018b;
    public static int tv_duration = 0x7f0a01e7;
    public static int tv_thumbnail = 0x7f0a01e8;
    public static int tv_title = 0x7f0a01e9;
    public static int videoTimeContainer = 0x7f0a01ef;
    public static int videoViewId = 0x7f0a01f0;
    public static int webview = 0x7f0a01fa;

    private id() {}
  }

  public static final class layout {
    public static int bridge_layout_main = 0x7f0d001d;
    public static int exo_playback_control_view = 0x7f0d0027;
    public static int exoplayer_layout_youtube = 0x7f0d0032;
    public static int fragment_fs_exoplayer = 0x7f0d0034;
    public static int fragment_picker_video = 0x7f0d0035;
    public static int row_video = 0x7f0d0057;

    private layout() {}
  }

  public static final class string {
    public static int my_string = 0x7f1000bd;

    private string() {}
  }
}
