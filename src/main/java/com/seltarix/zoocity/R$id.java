/*
 * Defines a fixed table of int constants that serve as Android resource id values, one per name,
 * with no state and no behavior. Each value uses the usual resource id layout: 0x7f in the top
 * byte, 0x09 in the next byte, and an entry index in the low 16 bits. Through the table the index
 * starts at 0x0000 and rises by one for each field in the order listed. The names themselves are
 * listed in plain character-code order. Because the indexes step by one, no two names share a
 * value.
 */
package com.seltarix.zoocity;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so callers can only read its static fields by class name, as in R$id.ALT. The
 * dollar sign is an ordinary identifier character in Java, so R$id is a legal top-level class name
 * and needs no special handling when referenced.
 */
public final class R$id {
  /**
   * This is the first entry, with index 0. In decimal 0x7f090000 is 127 × 16777216 + 9 × 65536 =
   * 2131296256, which helps when a log prints ids in base ten. Subtracting 2131296256 from any id
   * in this table gives its entry index. For example, 2131296257 − 2131296256 = 1, the index of
   * BOTTOM_END.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Every field is static final and set from a literal, so it is a compile-time constant: javac
   * copies the number into each class that reads it instead of loading it from here at run time.
   * If a value in this table changes, code already compiled against the old number keeps the old
   * number until it is rebuilt. These fields can also serve directly as case labels in a switch
   * statement.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * A name that starts with a capital and continues in small letters still sorts among the
   * capitals by raw character code. BaseQuickAdapter_databinding_support (index 0x03) comes after
   * BOTTOM_START (0x02) because 'O' is 0x4f and 'a' is 0x61, so the second character decides. The
   * four BaseQuickAdapter names take 0x03 through 0x06 before CTRL.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

  public static final int CTRL = 0x7f090007;

  /**
   * CropOverlayView gets 0x08, right after CTRL at 0x07. The first differing character is 'T'
   * (0x54) in CTRL against 'r' (0x72) here, and every capital letter's code is below every small
   * letter's. Order therefore depends on codes, not on alphabetical order with case ignored.
   */
  public static final int CropOverlayView = 0x7f090008;

  public static final int CropProgressBar = 0x7f090009;

  public static final int FUNCTION = 0x7f09000a;

  public static final int ImageView_image = 0x7f09000b;

  public static final int META = 0x7f09000c;

  public static final int NO_DEBUG = 0x7f09000d;

  public static final int SHIFT = 0x7f09000e;

  public static final int SHOW_ALL = 0x7f09000f;

  public static final int SHOW_PATH = 0x7f090010;

  public static final int SHOW_PROGRESS = 0x7f090011;

  public static final int SYM = 0x7f090012;

  public static final int TOP_END = 0x7f090013;

  public static final int TOP_START = 0x7f090014;

  /**
   * This is the first name in small letters, at index 0x15, immediately after TOP_START at 0x14.
   * The capitalised block ALT through TOP_START fills indexes 0x00 to 0x14, which is 21 names, and
   * every lowercase name comes after it.
   */
  public static final int about_version_code = 0x7f090015;

  public static final int accelerate = 0x7f090016;

  public static final int accessibility_action_clickable_span = 0x7f090017;

  /**
   * The numbered names run from accessibility_custom_action_0 at 0x18 to
   * accessibility_custom_action_9 at 0x37. They are ordered as text, not as numbers, so the suffix
   * does not give the offset from _0. For example, 0x18 + 2 is 0x1a, which belongs to
   * accessibility_custom_action_10, not to _2. Any id for one of these names has to be read from
   * its own field rather than computed by adding to _0.
   */
  public static final int accessibility_custom_action_0 = 0x7f090018;

  public static final int accessibility_custom_action_1 = 0x7f090019;

  /**
   * The suffix "10" sorts right after "1" because "1" is a prefix of it. So _10 through _19 occupy
   * 0x1a to 0x23, between _1 (0x19) and _2 (0x24).
   */
  public static final int accessibility_custom_action_10 = 0x7f09001a;

  public static final int accessibility_custom_action_11 = 0x7f09001b;

  public static final int accessibility_custom_action_12 = 0x7f09001c;

  public static final int accessibility_custom_action_13 = 0x7f09001d;

  public static final int accessibility_custom_action_14 = 0x7f09001e;

  public static final int accessibility_custom_action_15 = 0x7f09001f;

  public static final int accessibility_custom_action_16 = 0x7f090020;

  public static final int accessibility_custom_action_17 = 0x7f090021;

  public static final int accessibility_custom_action_18 = 0x7f090022;

  public static final int accessibility_custom_action_19 = 0x7f090023;

  /**
   * _2 sits at 0x24, which is 0x24 − 0x18 = 12 entries after _0. Those 12 entries are _0, _1 and
   * the ten names _10 to _19. The same text ordering places _20 to _29 after _2 and before _3, and
   * _30 and _31 before _4.
   */
  public static final int accessibility_custom_action_2 = 0x7f090024;

  public static final int accessibility_custom_action_20 = 0x7f090025;

  public static final int accessibility_custom_action_21 = 0x7f090026;

  public static final int accessibility_custom_action_22 = 0x7f090027;

  public static final int accessibility_custom_action_23 = 0x7f090028;

  public static final int accessibility_custom_action_24 = 0x7f090029;

  public static final int accessibility_custom_action_25 = 0x7f09002a;

  public static final int accessibility_custom_action_26 = 0x7f09002b;

  public static final int accessibility_custom_action_27 = 0x7f09002c;

  public static final int accessibility_custom_action_28 = 0x7f09002d;

  public static final int accessibility_custom_action_29 = 0x7f09002e;

  public static final int accessibility_custom_action_3 = 0x7f09002f;

  public static final int accessibility_custom_action_30 = 0x7f090030;

  public static final int accessibility_custom_action_31 = 0x7f090031;

  public static final int accessibility_custom_action_4 = 0x7f090032;

  public static final int accessibility_custom_action_5 = 0x7f090033;

  public static final int accessibility_custom_action_6 = 0x7f090034;

  public static final int accessibility_custom_action_7 = 0x7f090035;

  public static final int accessibility_custom_action_8 = 0x7f090036;

  public static final int accessibility_custom_action_9 = 0x7f090037;

  /**
   * action0 at 0x38 follows accessibility_custom_action_9 at 0x37 because "acc" sorts before "act"
   * ('c' 0x63 < 't' 0x74). The whole accessibility block ends before any name beginning with
   * "act".
   */
  public static final int action0 = 0x7f090038;

  /**
   * action_bar (0x39) comes after action0 (0x38) because the digit '0' (0x30) has a lower code
   * than the underscore '_' (0x5f). Digits sort ahead of underscores wherever the two meet at the
   * same position.
   */
  public static final int action_bar = 0x7f090039;

  public static final int action_bar_activity_content = 0x7f09003a;

  public static final int action_bar_container = 0x7f09003b;

  public static final int action_bar_root = 0x7f09003c;

  public static final int action_bar_spinner = 0x7f09003d;

  public static final int action_bar_subtitle = 0x7f09003e;

  public static final int action_bar_title = 0x7f09003f;

  public static final int action_container = 0x7f090040;

  public static final int action_context_bar = 0x7f090041;

  public static final int action_divider = 0x7f090042;

  public static final int action_image = 0x7f090043;

  public static final int action_menu_divider = 0x7f090044;

  public static final int action_menu_presenter = 0x7f090045;

  public static final int action_mode_bar = 0x7f090046;

  public static final int action_mode_bar_stub = 0x7f090047;

  public static final int action_mode_close_button = 0x7f090048;

  public static final int action_text = 0x7f090049;

  public static final int actions = 0x7f09004a;

  public static final int activity_chooser_view_content = 0x7f09004b;

  public static final int add = 0x7f09004c;

  public static final int adjust_height = 0x7f09004d;

  public static final int adjust_width = 0x7f09004e;

  public static final int alertTitle = 0x7f09004f;

  public static final int aligned = 0x7f090050;

  public static final int all = 0x7f090051;

  public static final int always = 0x7f090052;

  public static final int animateToEnd = 0x7f090053;

  public static final int animateToStart = 0x7f090054;

  public static final int arc = 0x7f090055;

  public static final int asConfigured = 0x7f090056;

  public static final int async = 0x7f090057;

  public static final int auto = 0x7f090058;

  public static final int autoComplete = 0x7f090059;

  public static final int autoCompleteToEnd = 0x7f09005a;

  public static final int autoCompleteToStart = 0x7f09005b;

  public static final int auto_focus = 0x7f09005c;

  public static final int automatic = 0x7f09005d;

  public static final int bar = 0x7f09005e;

  public static final int barrier = 0x7f09005f;

  public static final int baseline = 0x7f090060;

  public static final int beginOnFirstDraw = 0x7f090061;

  public static final int beginning = 0x7f090062;

  public static final int blocking = 0x7f090063;

  /**
   * bottom (0x64, decimal 2131296356) and BOTTOM_END (0x01) are unrelated values. Case is
   * significant in both the names and their positions, so the lowercase and uppercase forms are
   * never interchangeable.
   */
  public static final int bottom = 0x7f090064;

  public static final int bounce = 0x7f090065;

  public static final int box_count = 0x7f090066;

  public static final int browser_actions_header_text = 0x7f090067;

  public static final int browser_actions_menu_item_icon = 0x7f090068;

  public static final int browser_actions_menu_item_text = 0x7f090069;

  public static final int browser_actions_menu_items = 0x7f09006a;

  public static final int browser_actions_menu_view = 0x7f09006b;

  /**
   * btn_neg (0x6c), btn_pos and btn_submitComment all sort before button (0x6f), because at the
   * third character 't' (0x74) is below 'u' (0x75). That puts three entries between bar-like
   * prefixes and button.
   */
  public static final int btn_neg = 0x7f09006c;

  public static final int btn_pos = 0x7f09006d;

  public static final int btn_submitComment = 0x7f09006e;

  public static final int button = 0x7f09006f;

  public static final int buttonPanel = 0x7f090070;

  public static final int cancel_action = 0x7f090071;

  public static final int cancel_button = 0x7f090072;

  public static final int center = 0x7f090073;

  public static final int centerCrop = 0x7f090074;

  public static final int centerInside = 0x7f090075;

  public static final int center_horizontal = 0x7f090076;

  public static final int center_vertical = 0x7f090077;

  public static final int chain = 0x7f090078;

  public static final int chains = 0x7f090079;

  public static final int checkbox = 0x7f09007a;

  public static final int checked = 0x7f09007b;

  public static final int chronometer = 0x7f09007c;

  public static final int circle_center = 0x7f09007d;

  public static final int clear_text = 0x7f09007e;

  public static final int clip_horizontal = 0x7f09007f;

  public static final int clip_vertical = 0x7f090080;

  public static final int clockwise = 0x7f090081;

  public static final int collapseActionView = 0x7f090082;

  public static final int com_facebook_body_frame = 0x7f090083;

  public static final int com_facebook_button_xout = 0x7f090084;

  public static final int com_facebook_device_auth_instructions = 0x7f090085;

  public static final int com_facebook_fragment_container = 0x7f090086;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f090087;

  public static final int com_facebook_smart_instructions_0 = 0x7f090088;

  public static final int com_facebook_smart_instructions_or = 0x7f090089;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f09008a;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f09008b;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f09008c;

  public static final int compress = 0x7f09008d;

  public static final int confirm_button = 0x7f09008e;

  public static final int confirmation_code = 0x7f09008f;

  public static final int container = 0x7f090090;

  public static final int content = 0x7f090091;

  public static final int contentPanel = 0x7f090092;

  public static final int contiguous = 0x7f090093;

  public static final int coordinator = 0x7f090094;

  public static final int cos = 0x7f090095;

  public static final int counterclockwise = 0x7f090096;

  public static final int cradle = 0x7f090097;

  public static final int cropImageView = 0x7f090098;

  public static final int crop_image_menu_crop = 0x7f090099;

  public static final int crop_image_menu_rotate_left = 0x7f09009a;

  public static final int crop_image_menu_rotate_right = 0x7f09009b;

  public static final int custom = 0x7f09009c;

  public static final int customPanel = 0x7f09009d;

  public static final int custom_notch_view = 0x7f09009e;

  public static final int cut = 0x7f09009f;

  public static final int dark = 0x7f0900a0;

  public static final int dataBinding = 0x7f0900a1;

  public static final int date_picker_actions = 0x7f0900a2;

  public static final int decelerate = 0x7f0900a3;

  public static final int decelerateAndComplete = 0x7f0900a4;

  public static final int decode = 0x7f0900a5;

  public static final int decode_failed = 0x7f0900a6;

  public static final int decode_succeeded = 0x7f0900a7;

  public static final int decor_content_parent = 0x7f0900a8;

  public static final int default_activity_button = 0x7f0900a9;

  public static final int deltaRelative = 0x7f0900aa;

  public static final int design_bottom_sheet = 0x7f0900ab;

  public static final int design_menu_item_action_area = 0x7f0900ac;

  public static final int design_menu_item_action_area_stub = 0x7f0900ad;

  public static final int design_menu_item_text = 0x7f0900ae;

  public static final int design_navigation_view = 0x7f0900af;

  public static final int dialog_button = 0x7f0900b0;

  public static final int dialog_view = 0x7f0900b1;

  public static final int dimensions = 0x7f0900b2;

  public static final int direct = 0x7f0900b3;

  public static final int disableHome = 0x7f0900b4;

  public static final int disablePostScroll = 0x7f0900b5;

  public static final int disableScroll = 0x7f0900b6;

  public static final int disjoint = 0x7f0900b7;

  public static final int display_always = 0x7f0900b8;

  public static final int dragDown = 0x7f0900b9;

  public static final int dragEnd = 0x7f0900ba;

  public static final int dragLeft = 0x7f0900bb;

  public static final int dragRight = 0x7f0900bc;

  public static final int dragStart = 0x7f0900bd;

  public static final int dragUp = 0x7f0900be;

  public static final int dropdown_menu = 0x7f0900bf;

  public static final int easeIn = 0x7f0900c0;

  public static final int easeInOut = 0x7f0900c1;

  public static final int easeOut = 0x7f0900c2;

  public static final int edge = 0x7f0900c3;

  /**
   * editText (0xc4) comes before edit_comment (0xc5): after "edit" the capital 'T' (0x54) is below
   * '_' (0x5f). So a camel-case name and an underscore name with the same stem can land next to
   * each other or far apart, depending on the letter that follows.
   */
  public static final int editText = 0x7f0900c4;

  public static final int edit_comment = 0x7f0900c5;

  public static final int edit_query = 0x7f0900c6;

  public static final int edit_text_id = 0x7f0900c7;

  public static final int edt_search = 0x7f0900c8;

  public static final int elastic = 0x7f0900c9;

  public static final int embed = 0x7f0900ca;

  public static final int encode_failed = 0x7f0900cb;

  public static final int encode_succeeded = 0x7f0900cc;

  public static final int end = 0x7f0900cd;

  public static final int endToStart = 0x7f0900ce;

  public static final int end_padder = 0x7f0900cf;

  public static final int enterAlways = 0x7f0900d0;

  public static final int enterAlwaysCollapsed = 0x7f0900d1;

  public static final int escape = 0x7f0900d2;

  public static final int exitUntilCollapsed = 0x7f0900d3;

  public static final int expand_activities_button = 0x7f0900d4;

  public static final int expanded_menu = 0x7f0900d5;

  public static final int face_layout = 0x7f0900d6;

  public static final int face_viewpager = 0x7f0900d7;

  public static final int fade = 0x7f0900d8;

  public static final int fill = 0x7f0900d9;

  public static final int fill_horizontal = 0x7f0900da;

  public static final int fill_vertical = 0x7f0900db;

  public static final int filled = 0x7f0900dc;

  public static final int fitCenter = 0x7f0900dd;

  public static final int fitEnd = 0x7f0900de;

  public static final int fitStart = 0x7f0900df;

  public static final int fitToContents = 0x7f0900e0;

  public static final int fitXY = 0x7f0900e1;

  public static final int fixed = 0x7f0900e2;

  public static final int flip = 0x7f0900e3;

  public static final int floating = 0x7f0900e4;

  public static final int forever = 0x7f0900e5;

  public static final int fragment_container_view_tag = 0x7f0900e6;

  public static final int fullscreen_header = 0x7f0900e7;

  public static final int ghost_view = 0x7f0900e8;

  public static final int ghost_view_holder = 0x7f0900e9;

  public static final int glide_custom_view_target_tag = 0x7f0900ea;

  public static final int gone = 0x7f0900eb;

  public static final int graph = 0x7f0900ec;

  public static final int graph_wrap = 0x7f0900ed;

  public static final int grid_view = 0x7f0900ee;

  public static final int group_divider = 0x7f0900ef;

  public static final int groups = 0x7f0900f0;

  public static final int header_title = 0x7f0900f1;

  public static final int hide_ime_id = 0x7f0900f2;

  public static final int hideable = 0x7f0900f3;

  public static final int home = 0x7f0900f4;

  public static final int homeAsUp = 0x7f0900f5;

  public static final int honorRequest = 0x7f0900f6;

  public static final int icon = 0x7f0900f7;

  public static final int icon_group = 0x7f0900f8;

  public static final int icon_only = 0x7f0900f9;

  public static final int ifRoom = 0x7f0900fa;

  public static final int ignore = 0x7f0900fb;

  public static final int ignoreRequest = 0x7f0900fc;

  /**
   * image (0xfd) precedes imgLoadView (0xfe) because "ima" sorts before "img". Indexes 0xfd
   * through 0xff are the last entries whose low byte fits below 0x100. From imgTClose onward the
   * index needs its second byte, which is still inside the 16-bit entry field.
   */
  public static final int image = 0x7f0900fd;

  public static final int imgLoadView = 0x7f0900fe;

  public static final int imgTBack = 0x7f0900ff;

  public static final int imgTClose = 0x7f090100;

  /**
   * imgView (0x101) and the capitalised forms after "img" sort ahead of img_back (0x102), since
   * every capital letter's code is below '_' (0x5f). The order is imgLoadView, imgTBack,
   * imgTClose, imgView, then the underscore names.
   */
  public static final int imgView = 0x7f090101;

  public static final int img_back = 0x7f090102;

  public static final int img_camera = 0x7f090103;

  /**
   * img_caver (0x104) and img_cover (0x107) are separate constants three apart, with img_close
   * (0x105) and img_cornerMark (0x106) between them. Mistaking one name for the other yields a
   * different id.
   */
  public static final int img_caver = 0x7f090104;

  public static final int img_close = 0x7f090105;

  public static final int img_cornerMark = 0x7f090106;

  public static final int img_cover = 0x7f090107;

  public static final int img_face = 0x7f090108;

  public static final int img_facebook = 0x7f090109;

  public static final int img_head = 0x7f09010a;

  public static final int img_icon = 0x7f09010b;

  public static final int img_like = 0x7f09010c;

  public static final int img_like_0 = 0x7f09010d;

  public static final int img_like_1 = 0x7f09010e;

  public static final int img_line = 0x7f09010f;

  public static final int img_more = 0x7f090110;

  public static final int img_msg_web_icon = 0x7f090111;

  public static final int img_next = 0x7f090112;

  public static final int img_opt = 0x7f090113;

  public static final int img_photo = 0x7f090114;

  public static final int img_picture = 0x7f090115;

  public static final int img_preview = 0x7f090116;

  public static final int img_rate = 0x7f090117;

  public static final int img_refresh = 0x7f090118;

  public static final int img_refreshLogin = 0x7f090119;

  public static final int img_reply_close = 0x7f09011a;

  public static final int img_right = 0x7f09011b;

  public static final int img_speech_refresh = 0x7f09011c;

  public static final int img_status = 0x7f09011d;

  public static final int img_stepOn = 0x7f09011e;

  public static final int img_sure = 0x7f09011f;

  public static final int img_tiktok = 0x7f090120;

  public static final int img_triangle = 0x7f090121;

  public static final int img_triangle_bottom = 0x7f090122;

  public static final int img_triangle_top = 0x7f090123;

  public static final int img_twitter = 0x7f090124;

  public static final int img_video = 0x7f090125;

  public static final int img_vk = 0x7f090126;

  /**
   * in_msgWeb (0x127) through in_topBar (0x12c) come before indeterminate (0x12d): at the third
   * character '_' (0x5f) is below 'd' (0x64). So names that begin with a short prefix and an
   * underscore cluster ahead of longer words that share the same leading letters.
   */
  public static final int in_msgWeb = 0x7f090127;

  public static final int in_reply = 0x7f090128;

  public static final int in_root = 0x7f090129;

  public static final int in_search = 0x7f09012a;

  public static final int in_service = 0x7f09012b;

  public static final int in_topBar = 0x7f09012c;

  public static final int indeterminate = 0x7f09012d;

  public static final int info = 0x7f09012e;

  public static final int inline = 0x7f09012f;

  public static final int invisible = 0x7f090130;

  public static final int inward = 0x7f090131;

  public static final int it_cancel = 0x7f090132;

  public static final int it_copy = 0x7f090133;

  public static final int it_select_all = 0x7f090134;

  public static final int italic = 0x7f090135;

  public static final int item_touch_helper_previous_elevation = 0x7f090136;

  public static final int iv = 0x7f090137;

  public static final int jumpToEnd = 0x7f090138;

  public static final int jumpToStart = 0x7f090139;

  /**
   * lLayout_bg at 0x13a precedes labeled at 0x13b because its second character, the capital 'L'
   * (0x4c), is below 'a' (0x61). The rule that capitals come before small letters applies at every
   * position, not just the first.
   */
  public static final int lLayout_bg = 0x7f09013a;

  public static final int labeled = 0x7f09013b;

  public static final int large = 0x7f09013c;

  public static final int launch_product_query = 0x7f09013d;

  /**
   * layout (0x13e) is a prefix of the names that follow, and a shorter string that is a prefix of
   * a longer one always sorts first. So layout comes before layoutContent, layoutRoot and all
   * layout_ names.
   */
  public static final int layout = 0x7f09013e;

  public static final int layoutContent = 0x7f09013f;

  /**
   * layoutRoot (0x140) and layout_root (0x157) differ by 0x17, which is 23. The camel-case group
   * ends at layoutToolBarRight (0x144) before the underscore group begins at layout_back (0x145).
   */
  public static final int layoutRoot = 0x7f090140;

  public static final int layoutToolBar = 0x7f090141;

  public static final int layoutToolBarLeft = 0x7f090142;

  public static final int layoutToolBarParent = 0x7f090143;

  public static final int layoutToolBarRight = 0x7f090144;

  public static final int layout_back = 0x7f090145;

  public static final int layout_bottom = 0x7f090146;

  public static final int layout_bottom_controls = 0x7f090147;

  public static final int layout_content = 0x7f090148;

  public static final int layout_content_root = 0x7f090149;

  public static final int layout_default = 0x7f09014a;

  public static final int layout_dot = 0x7f09014b;

  public static final int layout_face_tag = 0x7f09014c;

  public static final int layout_gameStar = 0x7f09014d;

  public static final int layout_head = 0x7f09014e;

  public static final int layout_left_root = 0x7f09014f;

  public static final int layout_more = 0x7f090150;

  public static final int layout_msgWeb = 0x7f090151;

  public static final int layout_msg_content = 0x7f090152;

  public static final int layout_parent = 0x7f090153;

  public static final int layout_reply_content = 0x7f090154;

  public static final int layout_reply_content_copy = 0x7f090155;

  public static final int layout_reply_root = 0x7f090156;

  public static final int layout_root = 0x7f090157;

  public static final int layout_root_content = 0x7f090158;

  public static final int layout_save = 0x7f090159;

  public static final int layout_service = 0x7f09015a;

  public static final int layout_top = 0x7f09015b;

  public static final int layout_topbar = 0x7f09015c;

  public static final int layout_web = 0x7f09015d;

  public static final int left = 0x7f09015e;

  public static final int leftToRight = 0x7f09015f;

  public static final int legacy = 0x7f090160;

  public static final int light = 0x7f090161;

  /**
   * line1 (0x162) and line3 (0x163) are adjacent because the table has no line2. Indexes are
   * consecutive over the names that exist, and no index is held back for a name that is absent.
   */
  public static final int line1 = 0x7f090162;

  public static final int line3 = 0x7f090163;

  public static final int linear = 0x7f090164;

  public static final int listMode = 0x7f090165;

  public static final int list_item = 0x7f090166;

  /**
   * ll_it_all (0x167) follows list_item (0x166) because the second characters are 'i' (0x69) and
   * 'l' (0x6c). Then the load_more names continue from 0x168.
   */
  public static final int ll_it_all = 0x7f090167;

  public static final int load_more_load_complete_view = 0x7f090168;

  public static final int load_more_load_end_view = 0x7f090169;

  public static final int load_more_load_fail_view = 0x7f09016a;

  public static final int load_more_loading_view = 0x7f09016b;

  public static final int loadingView = 0x7f09016c;

  public static final int loading_dialog_img = 0x7f09016d;

  public static final int loading_progress = 0x7f09016e;

  public static final int loading_text = 0x7f09016f;

  /**
   * m3_side_sheet at 0x170 is the first name beginning with 'm', since the digit '3' (0x33) is
   * below every letter. It sits ahead of marquee (0x171).
   */
  public static final int m3_side_sheet = 0x7f090170;

  public static final int marquee = 0x7f090171;

  public static final int masked = 0x7f090172;

  public static final int match_parent = 0x7f090173;

  public static final int material_clock_display = 0x7f090174;

  public static final int material_clock_display_and_toggle = 0x7f090175;

  public static final int material_clock_face = 0x7f090176;

  public static final int material_clock_hand = 0x7f090177;

  public static final int material_clock_level = 0x7f090178;

  public static final int material_clock_period_am_button = 0x7f090179;

  public static final int material_clock_period_pm_button = 0x7f09017a;

  public static final int material_clock_period_toggle = 0x7f09017b;

  public static final int material_hour_text_input = 0x7f09017c;

  public static final int material_hour_tv = 0x7f09017d;

  public static final int material_label = 0x7f09017e;

  public static final int material_minute_text_input = 0x7f09017f;

  public static final int material_minute_tv = 0x7f090180;

  public static final int material_textinput_timepicker = 0x7f090181;

  public static final int material_timepicker_cancel_button = 0x7f090182;

  public static final int material_timepicker_container = 0x7f090183;

  public static final int material_timepicker_mode_button = 0x7f090184;

  public static final int material_timepicker_ok_button = 0x7f090185;

  public static final int material_timepicker_view = 0x7f090186;

  public static final int material_value_index = 0x7f090187;

  public static final int matrix = 0x7f090188;

  public static final int media_actions = 0x7f090189;

  public static final int message = 0x7f09018a;

  public static final int messenger_send_button = 0x7f09018b;

  public static final int middle = 0x7f09018c;

  public static final int mini = 0x7f09018d;

  public static final int month_grid = 0x7f09018e;

  public static final int month_navigation_bar = 0x7f09018f;

  public static final int month_navigation_fragment_toggle = 0x7f090190;

  public static final int month_navigation_next = 0x7f090191;

  public static final int month_navigation_previous = 0x7f090192;

  public static final int month_title = 0x7f090193;

  public static final int motion_base = 0x7f090194;

  public static final int mtrl_anchor_parent = 0x7f090195;

  public static final int mtrl_calendar_day_selector_frame = 0x7f090196;

  public static final int mtrl_calendar_days_of_week = 0x7f090197;

  public static final int mtrl_calendar_frame = 0x7f090198;

  public static final int mtrl_calendar_main_pane = 0x7f090199;

  public static final int mtrl_calendar_months = 0x7f09019a;

  public static final int mtrl_calendar_selection_frame = 0x7f09019b;

  public static final int mtrl_calendar_text_input_frame = 0x7f09019c;

  public static final int mtrl_calendar_year_selector_frame = 0x7f09019d;

  public static final int mtrl_card_checked_layer_id = 0x7f09019e;

  public static final int mtrl_child_content_container = 0x7f09019f;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0901a0;

  public static final int mtrl_motion_snapshot_view = 0x7f0901a1;

  public static final int mtrl_picker_fullscreen = 0x7f0901a2;

  public static final int mtrl_picker_header = 0x7f0901a3;

  public static final int mtrl_picker_header_selection_text = 0x7f0901a4;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0901a5;

  public static final int mtrl_picker_header_toggle = 0x7f0901a6;

  public static final int mtrl_picker_text_input_date = 0x7f0901a7;

  public static final int mtrl_picker_text_input_range_end = 0x7f0901a8;

  public static final int mtrl_picker_text_input_range_start = 0x7f0901a9;

  public static final int mtrl_picker_title_text = 0x7f0901aa;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0901ab;

  public static final int multiply = 0x7f0901ac;

  public static final int navigation_bar_item_active_indicator_view = 0x7f0901ad;

  public static final int navigation_bar_item_icon_container = 0x7f0901ae;

  public static final int navigation_bar_item_icon_view = 0x7f0901af;

  public static final int navigation_bar_item_labels_group = 0x7f0901b0;

  public static final int navigation_bar_item_large_label_view = 0x7f0901b1;

  public static final int navigation_bar_item_small_label_view = 0x7f0901b2;

  public static final int navigation_header_container = 0x7f0901b3;

  public static final int never = 0x7f0901b4;

  public static final int never_display = 0x7f0901b5;

  public static final int noScroll = 0x7f0901b6;

  public static final int none = 0x7f0901b7;

  public static final int normal = 0x7f0901b8;

  public static final int notch_statusbarutil_translucent_view = 0x7f0901b9;

  public static final int notif_content = 0x7f0901ba;

  public static final int notif_small = 0x7f0901bb;

  public static final int notif_title = 0x7f0901bc;

  public static final int notification_background = 0x7f0901bd;

  public static final int notification_main_column = 0x7f0901be;

  public static final int notification_main_column_container = 0x7f0901bf;

  /**
   * off (0x1c0) precedes on (0x1c1) because 'f' (0x66) is below 'n' (0x6e). Their values differ by
   * exactly one.
   */
  public static final int off = 0x7f0901c0;

  public static final int on = 0x7f0901c1;

  public static final int onAttachStateChangeListener = 0x7f0901c2;

  public static final int onDateChanged = 0x7f0901c3;

  public static final int onTouch = 0x7f0901c4;

  public static final int open_gallery = 0x7f0901c5;

  public static final int open_graph = 0x7f0901c6;

  public static final int open_search_bar_text_view = 0x7f0901c7;

  public static final int open_search_view_background = 0x7f0901c8;

  public static final int open_search_view_clear_button = 0x7f0901c9;

  public static final int open_search_view_content_container = 0x7f0901ca;

  public static final int open_search_view_divider = 0x7f0901cb;

  public static final int open_search_view_dummy_toolbar = 0x7f0901cc;

  public static final int open_search_view_edit_text = 0x7f0901cd;

  public static final int open_search_view_header_container = 0x7f0901ce;

  public static final int open_search_view_root = 0x7f0901cf;

  public static final int open_search_view_scrim = 0x7f0901d0;

  public static final int open_search_view_search_prefix = 0x7f0901d1;

  public static final int open_search_view_status_bar_spacer = 0x7f0901d2;

  public static final int open_search_view_toolbar = 0x7f0901d3;

  public static final int open_search_view_toolbar_container = 0x7f0901d4;

  public static final int outline = 0x7f0901d5;

  public static final int outward = 0x7f0901d6;

  public static final int oval = 0x7f0901d7;

  public static final int packed = 0x7f0901d8;

  public static final int page = 0x7f0901d9;

  public static final int parallax = 0x7f0901da;

  public static final int parent = 0x7f0901db;

  public static final int parentPanel = 0x7f0901dc;

  public static final int parentRelative = 0x7f0901dd;

  public static final int parent_matrix = 0x7f0901de;

  public static final int password_toggle = 0x7f0901df;

  public static final int path = 0x7f0901e0;

  public static final int pathRelative = 0x7f0901e1;

  public static final int peekHeight = 0x7f0901e2;

  public static final int percent = 0x7f0901e3;

  public static final int pin = 0x7f0901e4;

  public static final int position = 0x7f0901e5;

  public static final int postLayout = 0x7f0901e6;

  public static final int pressed = 0x7f0901e7;

  public static final int preview_view = 0x7f0901e8;

  public static final int progress = 0x7f0901e9;

  /**
   * progressBar (0x1ea) and progress_bar (0x1eb) are adjacent but distinct, as 'B' (0x42) sorts
   * before '_' (0x5f). Reading either one yields its own value only.
   */
  public static final int progressBar = 0x7f0901ea;

  public static final int progress_bar = 0x7f0901eb;

  public static final int progress_circular = 0x7f0901ec;

  public static final int progress_horizontal = 0x7f0901ed;

  public static final int quit = 0x7f0901ee;

  public static final int radio = 0x7f0901ef;

  public static final int radioButton = 0x7f0901f0;

  public static final int radioGroup = 0x7f0901f1;

  public static final int ratingBar = 0x7f0901f2;

  public static final int ratingBar_game = 0x7f0901f3;

  public static final int ratio = 0x7f0901f4;

  public static final int rb_aiSearch = 0x7f0901f5;

  public static final int rb_autoFlow_title = 0x7f0901f6;

  public static final int rb_content_status = 0x7f0901f7;

  public static final int rb_faqSearch = 0x7f0901f8;

  public static final int rdoGroup = 0x7f0901f9;

  public static final int rectangle = 0x7f0901fa;

  public static final int rectangles = 0x7f0901fb;

  public static final int recyclerView = 0x7f0901fc;

  public static final int report_drawn = 0x7f0901fd;

  public static final int restart_preview = 0x7f0901fe;

  /**
   * return_scan_result at 0x1ff and reverseSawtooth at 0x200 show the index carrying from 511 to
   * 512. That carry stays inside the low 16 bits, so the 0x09 type byte and 0x7f package byte are
   * unchanged. Up to 0xffff, which is 65535, can be held before the index would reach the type
   * byte.
   */
  public static final int return_scan_result = 0x7f0901ff;

  public static final int reverseSawtooth = 0x7f090200;

  public static final int right = 0x7f090201;

  public static final int rightToLeft = 0x7f090202;

  public static final int right_icon = 0x7f090203;

  public static final int right_side = 0x7f090204;

  public static final int rounded = 0x7f090205;

  public static final int row_index_key = 0x7f090206;

  /**
   * rv has index 0x207, which is 2 × 256 + 7 = 519, so its decimal value is 2131296256 + 519 =
   * 2131296775. Masking any id here with 0xffff gives the index, and shifting right by 16 and
   * masking with 0xff gives 9.
   */
  public static final int rv = 0x7f090207;

  public static final int rv_autoFlow = 0x7f090208;

  public static final int rv_btnMenu = 0x7f090209;

  public static final int rv_commentGlossary = 0x7f09020a;

  public static final int rv_rich = 0x7f09020b;

  public static final int rv_robot = 0x7f09020c;

  public static final int rv_tab = 0x7f09020d;

  public static final int save_non_transition_alpha = 0x7f09020e;

  public static final int save_overlay_view = 0x7f09020f;

  public static final int sawtooth = 0x7f090210;

  public static final int sbsamplingScaleImageView = 0x7f090211;

  public static final int scale = 0x7f090212;

  public static final int screen = 0x7f090213;

  public static final int scroll = 0x7f090214;

  public static final int scrollIndicatorDown = 0x7f090215;

  public static final int scrollIndicatorUp = 0x7f090216;

  public static final int scrollView = 0x7f090217;

  public static final int scrollable = 0x7f090218;

  public static final int search_badge = 0x7f090219;

  public static final int search_bar = 0x7f09021a;

  public static final int search_book_contents_failed = 0x7f09021b;

  public static final int search_book_contents_succeeded = 0x7f09021c;

  public static final int search_button = 0x7f09021d;

  public static final int search_close_btn = 0x7f09021e;

  public static final int search_edit_frame = 0x7f09021f;

  public static final int search_go_btn = 0x7f090220;

  public static final int search_mag_icon = 0x7f090221;

  public static final int search_plate = 0x7f090222;

  public static final int search_src_text = 0x7f090223;

  public static final int search_voice_btn = 0x7f090224;

  public static final int select_dialog_listview = 0x7f090225;

  public static final int selected = 0x7f090226;

  public static final int selection_type = 0x7f090227;

  public static final int shortcut = 0x7f090228;

  public static final int showCustom = 0x7f090229;

  public static final int showHome = 0x7f09022a;

  public static final int showTitle = 0x7f09022b;

  public static final int sin = 0x7f09022c;

  public static final int skipCollapsed = 0x7f09022d;

  public static final int slide = 0x7f09022e;

  public static final int small = 0x7f09022f;

  public static final int snackbar_action = 0x7f090230;

  public static final int snackbar_text = 0x7f090231;

  public static final int snap = 0x7f090232;

  public static final int snapMargins = 0x7f090233;

  public static final int spacer = 0x7f090234;

  public static final int special_effects_controller_view_tag = 0x7f090235;

  public static final int spline = 0x7f090236;

  public static final int split = 0x7f090237;

  public static final int split_action_bar = 0x7f090238;

  public static final int spread = 0x7f090239;

  public static final int spread_inside = 0x7f09023a;

  public static final int square = 0x7f09023b;

  public static final int src_atop = 0x7f09023c;

  public static final int src_in = 0x7f09023d;

  public static final int src_over = 0x7f09023e;

  public static final int standard = 0x7f09023f;

  public static final int star_webView = 0x7f090240;

  public static final int star_webView_auth_real_name = 0x7f090241;

  public static final int star_web_question = 0x7f090242;

  public static final int start = 0x7f090243;

  public static final int startHorizontal = 0x7f090244;

  public static final int startToEnd = 0x7f090245;

  public static final int startVertical = 0x7f090246;

  public static final int staticLayout = 0x7f090247;

  public static final int staticPostLayout = 0x7f090248;

  public static final int status_bar_latest_event_content = 0x7f090249;

  public static final int statusbarutil_fake_status_bar_view = 0x7f09024a;

  public static final int statusbarutil_translucent_view = 0x7f09024b;

  public static final int stop = 0x7f09024c;

  public static final int stretch = 0x7f09024d;

  public static final int submenuarrow = 0x7f09024e;

  public static final int submit_area = 0x7f09024f;

  public static final int swipeRefreshLayout = 0x7f090250;

  public static final int tabMode = 0x7f090251;

  /**
   * tag_accessibility_actions (0x252) follows tabMode (0x251) because "tab" sorts before "tag".
   * That starts a run of tag_ names that ends at tag_window_insets_animation_callback (0x25f).
   */
  public static final int tag_accessibility_actions = 0x7f090252;

  public static final int tag_accessibility_clickable_spans = 0x7f090253;

  public static final int tag_accessibility_heading = 0x7f090254;

  public static final int tag_accessibility_pane_title = 0x7f090255;

  public static final int tag_on_apply_window_listener = 0x7f090256;

  public static final int tag_on_receive_content_listener = 0x7f090257;

  public static final int tag_on_receive_content_mime_types = 0x7f090258;

  public static final int tag_saved_child_recycler_view = 0x7f090259;

  public static final int tag_screen_reader_focusable = 0x7f09025a;

  public static final int tag_state_description = 0x7f09025b;

  public static final int tag_transition_group = 0x7f09025c;

  public static final int tag_unhandled_key_event_manager = 0x7f09025d;

  public static final int tag_unhandled_key_listeners = 0x7f09025e;

  public static final int tag_window_insets_animation_callback = 0x7f09025f;

  /**
   * text (0x260), text2 (0x261) and textEnd (0x262) show a prefix first, then a digit, then
   * capitals. The order rests on codes: nothing, then '2' (0x32), then 'E' (0x45).
   */
  public static final int text = 0x7f090260;

  public static final int text2 = 0x7f090261;

  public static final int textEnd = 0x7f090262;

  public static final int textSpacerNoButtons = 0x7f090263;

  public static final int textSpacerNoTitle = 0x7f090264;

  public static final int textStart = 0x7f090265;

  public static final int textTop = 0x7f090266;

  /**
   * textWatcher (0x267) is the last camel-case text name; text_input_end_icon (0x268) follows and
   * textinput_counter (0x26b) after that, since 'W' (0x57) < '_' (0x5f) < 'i' (0x69). The three
   * families never interleave.
   */
  public static final int textWatcher = 0x7f090267;

  public static final int text_input_end_icon = 0x7f090268;

  public static final int text_input_error_icon = 0x7f090269;

  public static final int text_input_start_icon = 0x7f09026a;

  public static final int textinput_counter = 0x7f09026b;

  public static final int textinput_error = 0x7f09026c;

  public static final int textinput_helper_text = 0x7f09026d;

  public static final int textinput_placeholder = 0x7f09026e;

  public static final int textinput_prefix_text = 0x7f09026f;

  public static final int textinput_suffix_text = 0x7f090270;

  public static final int time = 0x7f090271;

  public static final int title = 0x7f090272;

  public static final int titleDividerNoCustom = 0x7f090273;

  public static final int title_template = 0x7f090274;

  public static final int toastText = 0x7f090275;

  public static final int toggle = 0x7f090276;

  public static final int top = 0x7f090277;

  public static final int topBar = 0x7f090278;

  public static final int topPanel = 0x7f090279;

  public static final int touch_outside = 0x7f09027a;

  public static final int transitionToEnd = 0x7f09027b;

  public static final int transitionToStart = 0x7f09027c;

  public static final int transition_clip = 0x7f09027d;

  public static final int transition_current_scene = 0x7f09027e;

  public static final int transition_image_transform = 0x7f09027f;

  public static final int transition_layout_save = 0x7f090280;

  public static final int transition_pause_alpha = 0x7f090281;

  public static final int transition_position = 0x7f090282;

  public static final int transition_scene_layoutid_cache = 0x7f090283;

  public static final int transition_transform = 0x7f090284;

  public static final int triangle = 0x7f090285;

  /**
   * tv (0x286) comes before tv_answer (0x287) because a prefix always precedes longer strings. The
   * tv_ names run up to tv_withdraw at 0x2ab, before tw_progressBar at 0x2ac.
   */
  public static final int tv = 0x7f090286;

  public static final int tv_answer = 0x7f090287;

  public static final int tv_cancel = 0x7f090288;

  public static final int tv_commentContent = 0x7f090289;

  public static final int tv_commentTips = 0x7f09028a;

  public static final int tv_commentTitle = 0x7f09028b;

  public static final int tv_confirm = 0x7f09028c;

  public static final int tv_content = 0x7f09028d;

  public static final int tv_copy = 0x7f09028e;

  public static final int tv_customerService = 0x7f09028f;

  public static final int tv_editor = 0x7f090290;

  public static final int tv_form = 0x7f090291;

  public static final int tv_imgSize = 0x7f090292;

  public static final int tv_locate = 0x7f090293;

  public static final int tv_lookOriginal = 0x7f090294;

  public static final int tv_manualCustomerService = 0x7f090295;

  public static final int tv_msg_web_des = 0x7f090296;

  public static final int tv_msg_web_title = 0x7f090297;

  public static final int tv_name = 0x7f090298;

  public static final int tv_nickName = 0x7f090299;

  public static final int tv_otherType = 0x7f09029a;

  public static final int tv_prompt = 0x7f09029b;

  public static final int tv_promptTime = 0x7f09029c;

  public static final int tv_question = 0x7f09029d;

  public static final int tv_reply = 0x7f09029e;

  public static final int tv_reply_content = 0x7f09029f;

  public static final int tv_reply_content_copy = 0x7f0902a0;

  public static final int tv_reply_nickName = 0x7f0902a1;

  public static final int tv_right = 0x7f0902a2;

  public static final int tv_scoreGame = 0x7f0902a3;

  public static final int tv_send = 0x7f0902a4;

  public static final int tv_seq = 0x7f0902a5;

  public static final int tv_serviceEvaluation = 0x7f0902a6;

  public static final int tv_thankFeedback = 0x7f0902a7;

  public static final int tv_time = 0x7f0902a8;

  public static final int tv_tips = 0x7f0902a9;

  public static final int tv_title = 0x7f0902aa;

  public static final int tv_withdraw = 0x7f0902ab;

  public static final int tw_progressBar = 0x7f0902ac;

  public static final int tw_webView = 0x7f0902ad;

  /**
   * txtName (0x2ae), txtTTitle and txtTitle come before txt_agree (0x2b1). txtTTitle precedes
   * txtTitle because at the fourth character both have 'T', and at the fifth 'T' (0x54) is below
   * 'i' (0x69).
   */
  public static final int txtName = 0x7f0902ae;

  public static final int txtTTitle = 0x7f0902af;

  public static final int txtTitle = 0x7f0902b0;

  public static final int txt_agree = 0x7f0902b1;

  public static final int txt_cancel = 0x7f0902b2;

  public static final int txt_content = 0x7f0902b3;

  public static final int txt_facebook = 0x7f0902b4;

  public static final int txt_google = 0x7f0902b5;

  public static final int txt_help = 0x7f0902b6;

  public static final int txt_msg = 0x7f0902b7;

  public static final int txt_service_detail = 0x7f0902b8;

  public static final int txt_system = 0x7f0902b9;

  public static final int txt_title = 0x7f0902ba;

  public static final int txt_tourist = 0x7f0902bb;

  public static final int txt_twitter = 0x7f0902bc;

  public static final int txt_wechat = 0x7f0902bd;

  public static final int unchecked = 0x7f0902be;

  public static final int uniform = 0x7f0902bf;

  public static final int unitySurfaceView = 0x7f0902c0;

  public static final int unknown = 0x7f0902c1;

  public static final int unlabeled = 0x7f0902c2;

  public static final int up = 0x7f0902c3;

  public static final int useLogo = 0x7f0902c4;

  public static final int videoView = 0x7f0902c5;

  public static final int view_bg = 0x7f0902c6;

  public static final int view_divider = 0x7f0902c7;

  public static final int view_offset_helper = 0x7f0902c8;

  public static final int view_pager = 0x7f0902c9;

  public static final int view_rich = 0x7f0902ca;

  public static final int view_search = 0x7f0902cb;

  public static final int view_tree_lifecycle_owner = 0x7f0902cc;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0902cd;

  public static final int view_tree_saved_state_registry_owner = 0x7f0902ce;

  public static final int view_tree_view_model_store_owner = 0x7f0902cf;

  public static final int viewfinder_view = 0x7f0902d0;

  public static final int viewpager = 0x7f0902d1;

  public static final int visible = 0x7f0902d2;

  public static final int visible_removing_fragment_view_tag = 0x7f0902d3;

  /**
   * webView (0x2d4) and web_view (0x2d7) are distinct constants three apart, with webView_msg and
   * web_progressBar between them.
   */
  public static final int webView = 0x7f0902d4;

  public static final int webView_msg = 0x7f0902d5;

  public static final int web_progressBar = 0x7f0902d6;

  public static final int web_view = 0x7f0902d7;

  public static final int wide = 0x7f0902d8;

  public static final int withText = 0x7f0902d9;

  public static final int with_icon = 0x7f0902da;

  public static final int withinBounds = 0x7f0902db;

  public static final int wrap = 0x7f0902dc;

  /**
   * This is the last entry. Its index 0x2dd is 733, so counting from index 0 in steps of one the
   * table holds 734 names, and its decimal value is 2131296256 + 733 = 2131296989. That is below
   * Integer.MAX_VALUE (2147483647), and the top byte 0x7f leaves the sign bit clear, so every
   * value here is positive.
   */
  public static final int wrap_content = 0x7f0902dd;

  /**
   * The empty private constructor blocks instantiation from outside the class. The class has no
   * instance fields, so an instance would carry no data anyway.
   */
  private R$id() {}
}
