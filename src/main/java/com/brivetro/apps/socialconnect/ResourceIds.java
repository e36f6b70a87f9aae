/*
 * Maps 271 names to distinct int constants, all nested in ViewIds, so that other code can identify
 * things by a fixed number instead of a string. Nothing here runs: callers read the fields
 * directly. Each field is a static final int with a constant initializer, so the compiler copies
 * the number into every class that uses it. The values start at 2131230720 and climb by exactly
 * one per name. The names are listed in character-code order, so a name's position in the list
 * fixes its value.
 */
package com.brivetro.apps.socialconnect;

/**
 * The outer class holds no fields of its own and serves only as a namespace. Callers write
 * ResourceIds.ViewIds.NAME, or import the nested class and write ViewIds.NAME.
 */
public final class ResourceIds {
    /**
     * Being a static nested class, ViewIds needs no enclosing ResourceIds instance, and its fields
     * can be read without creating any object. Every field is a compile-time constant expression,
     * so each can appear as a case label in a switch over an int id. This only compiles while
     * every value stays unique, because two labels with the same number in one switch are a
     * compile error.
     */
    public static final class ViewIds {
        /**
         * This is the base of the sequence, and every other value equals this one plus the field's
         * zero-based position in the list. For example, accept_btn has nine names before it (ALT
         * through TypeOfLink), so its value is 2131230720 + 9 = 2131230729.
         */
        public static final int ALT = 2131230720;
        public static final int CTRL = 2131230721;
        public static final int FUNCTION = 2131230722;
        public static final int META = 2131230723;
        /**
         * A name that is a strict prefix of another sorts first. That is why RecyclerView gets
         * 2131230724 and RecyclerViewMyGroups gets the next value, 2131230725.
         */
        public static final int RecyclerView = 2131230724;
        public static final int RecyclerViewMyGroups = 2131230725;
        public static final int SHIFT = 2131230726;
        public static final int SYM = 2131230727;
        /**
         * Uppercase letters have lower character codes than lowercase ones ('T' is 84, 'a' is 97).
         * As a result, the nine names that start with a capital take the first nine values,
         * 2131230720 through 2131230728, before any lowercase name.
         */
        public static final int TypeOfLink = 2131230728;
        public static final int accept_btn = 2131230729;
        /**
         * The digit '0' (code 48) sorts before the underscore (code 95). So action0 takes
         * 2131230730, ahead of action_bar at 2131230731, even though action_bar might look like
         * the shorter stem.
         */
        public static final int action0 = 2131230730;
        public static final int action_bar = 2131230731;
        public static final int action_bar_activity_content = 2131230732;
        public static final int action_bar_container = 2131230733;
        public static final int action_bar_root = 2131230734;
        public static final int action_bar_spinner = 2131230735;
        public static final int action_bar_subtitle = 2131230736;
        public static final int action_bar_title = 2131230737;
        public static final int action_container = 2131230738;
        public static final int action_context_bar = 2131230739;
        public static final int action_divider = 2131230740;
        public static final int action_image = 2131230741;
        public static final int action_menu_divider = 2131230742;
        public static final int action_menu_presenter = 2131230743;
        public static final int action_mode_bar = 2131230744;
        public static final int action_mode_bar_stub = 2131230745;
        public static final int action_mode_close_button = 2131230746;
        public static final int action_settings = 2131230747;
        public static final int action_share = 2131230748;
        public static final int action_text = 2131230749;
        /**
         * The underscore (95) also sorts before lowercase 's' (115). So all ten action_bar and
         * action_... entries come before actions, which lands at 2131230750, right after
         * action_text.
         */
        public static final int actions = 2131230750;
        public static final int activity_chooser_view_content = 2131230751;
        /**
         * A capital inside a name still sorts before lowercase letters ('V' is 86, 'd' is 100). So
         * adViewBottom gets 2131230752 and add gets 2131230753.
         */
        public static final int adViewBottom = 2131230752;
        public static final int add = 2131230753;
        public static final int adjust_height = 2131230754;
        public static final int adjust_width = 2131230755;
        public static final int alertTitle = 2131230756;
        public static final int all = 2131230757;
        public static final int always = 2131230758;
        public static final int app_icon = 2131230759;
        public static final int app_name = 2131230760;
        public static final int async = 2131230761;
        public static final int auto = 2131230762;
        public static final int automatic = 2131230763;
        public static final int barrier = 2131230764;
        public static final int beginning = 2131230765;
        public static final int blocking = 2131230766;
        public static final int bottom = 2131230767;
        public static final int box_count = 2131230768;
        public static final int button = 2131230769;
        public static final int buttonAddGroup = 2131230770;
        public static final int buttonPanel = 2131230771;
        public static final int cancel_action = 2131230772;
        /**
         * cancel_btn and cancel_button, just below, hold different numbers, 2131230773 and
         * 2131230774. Code that tests an id against one of them will not match the other.
         */
        public static final int cancel_btn = 2131230773;
        public static final int cancel_button = 2131230774;
        public static final int center = 2131230775;
        public static final int center_horizontal = 2131230776;
        public static final int center_vertical = 2131230777;
        public static final int chains = 2131230778;
        public static final int checkbox = 2131230779;
        public static final int chronometer = 2131230780;
        public static final int clip_horizontal = 2131230781;
        public static final int clip_vertical = 2131230782;
        public static final int collapseActionView = 2131230783;
        public static final int com_facebook_body_frame = 2131230784;
        public static final int com_facebook_button_xout = 2131230785;
        public static final int com_facebook_device_auth_instructions = 2131230786;
        public static final int com_facebook_fragment_container = 2131230787;
        public static final int com_facebook_login_fragment_progress_bar = 2131230788;
        public static final int com_facebook_smart_instructions_0 = 2131230789;
        public static final int com_facebook_smart_instructions_or = 2131230790;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230791;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131230792;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230793;
        public static final int confirmation_code = 2131230794;
        public static final int connect = 2131230795;
        public static final int container = 2131230796;
        public static final int contentPanel = 2131230797;
        public static final int coordinator = 2131230798;
        public static final int custom = 2131230799;
        public static final int customPanel = 2131230800;
        public static final int dark = 2131230801;
        public static final int decor_content_parent = 2131230802;
        public static final int default_activity_button = 2131230803;
        public static final int delete_group = 2131230804;
        public static final int description = 2131230805;
        public static final int design_bottom_sheet = 2131230806;
        public static final int design_menu_item_action_area = 2131230807;
        public static final int design_menu_item_action_area_stub = 2131230808;
        public static final int design_menu_item_text = 2131230809;
        public static final int design_navigation_view = 2131230810;
        public static final int dimensions = 2131230811;
        public static final int direct = 2131230812;
        public static final int disableHome = 2131230813;
        public static final int display_always = 2131230814;
        public static final int drawer_layout = 2131230815;
        public static final int edit_query = 2131230816;
        public static final int end = 2131230817;
        public static final int end_padder = 2131230818;
        public static final int enterAlways = 2131230819;
        public static final int enterAlwaysCollapsed = 2131230820;
        public static final int exitUntilCollapsed = 2131230821;
        public static final int expand_activities_button = 2131230822;
        public static final int expanded_menu = 2131230823;
        public static final int fab = 2131230824;
        public static final int favorite = 2131230825;
        public static final int fill = 2131230826;
        public static final int fill_horizontal = 2131230827;
        public static final int fill_vertical = 2131230828;
        public static final int fixed = 2131230829;
        public static final int forever = 2131230830;
        public static final int g_description = 2131230831;
        public static final int g_name = 2131230832;
        public static final int ghost_view = 2131230833;
        public static final int gone = 2131230834;
        public static final int group_description = 2131230835;
        public static final int group_name = 2131230836;
        public static final int home = 2131230837;
        public static final int homeAsUp = 2131230838;
        public static final int icon = 2131230839;
        public static final int icon_group = 2131230840;
        public static final int icon_only = 2131230841;
        /**
         * icon_whatsap and icon_whatsapp are two separate entries with consecutive values,
         * 2131230842 and 2131230843. Neither is an alias of the other, so code must reference the
         * exact one it means.
         */
        public static final int icon_whatsap = 2131230842;
        public static final int icon_whatsapp = 2131230843;
        public static final int ifRoom = 2131230844;
        public static final int image = 2131230845;
        public static final int info = 2131230846;
        public static final int inline = 2131230847;
        public static final int invisible = 2131230848;
        public static final int italic = 2131230849;
        public static final int item_touch_helper_previous_elevation = 2131230850;
        public static final int join_btn = 2131230851;
        public static final int join_btn_text = 2131230852;
        public static final int labels = 2131230853;
        public static final int large = 2131230854;
        public static final int largeLabel = 2131230855;
        public static final int left = 2131230856;
        public static final int light = 2131230857;
        /**
         * The values stay contiguous even where the names skip. line1 and line3 hold consecutive
         * numbers, 2131230858 and 2131230859, so the numeric gap between two names says nothing
         * about which other names might exist.
         */
        public static final int line1 = 2131230858;
        public static final int line3 = 2131230859;
        public static final int linkToPost = 2131230860;
        public static final int links = 2131230861;
        public static final int listMode = 2131230862;
        public static final int list_item = 2131230863;
        public static final int logged_in = 2131230864;
        /**
         * login_btn and login_button are, like the cancel pair, distinct constants with adjacent
         * values, 2131230865 and 2131230866. A switch that handles one does not handle the other.
         */
        public static final int login_btn = 2131230865;
        public static final int login_button = 2131230866;
        public static final int masked = 2131230867;
        public static final int media_actions = 2131230868;
        public static final int message = 2131230869;
        public static final int middle = 2131230870;
        public static final int mini = 2131230871;
        public static final int multiply = 2131230872;
        public static final int name = 2131230873;
        public static final int nav_bookmarked_group = 2131230874;
        public static final int nav_group_request = 2131230875;
        public static final int nav_help = 2131230876;
        public static final int nav_logout = 2131230877;
        public static final int nav_m_groups = 2131230878;
        public static final int nav_p_group = 2131230879;
        public static final int nav_share = 2131230880;
        public static final int nav_view = 2131230881;
        public static final int navigation_header_container = 2131230882;
        public static final int never = 2131230883;
        public static final int never_display = 2131230884;
        public static final int none = 2131230885;
        public static final int normal = 2131230886;
        public static final int not_logged_in = 2131230887;
        public static final int notification_background = 2131230888;
        /**
         * Each field is an independent constant, and no value is computed from another. Editing
         * one number by hand leaves the rest untouched. It does, however, break the
         * base-plus-position rule that the rest of the list follows.
         */
        public static final int notification_main_column = 2131230889;
        public static final int notification_main_column_container = 2131230890;
        public static final int open_graph = 2131230891;
        public static final int packed = 2131230892;
        public static final int page = 2131230893;
        public static final int pages = 2131230894;
        public static final int parallax = 2131230895;
        /**
         * The same ordering rule puts parent at 2131230896, then parentPanel ('P' is 80) at
         * 2131230897, then parent_matrix ('_' is 95) at 2131230898.
         */
        public static final int parent = 2131230896;
        public static final int parentPanel = 2131230897;
        public static final int parent_matrix = 2131230898;
        public static final int percent = 2131230899;
        public static final int pin = 2131230900;
        public static final int progress_bar = 2131230901;
        public static final int progress_circular = 2131230902;
        public static final int progress_horizontal = 2131230903;
        public static final int public_group = 2131230904;
        public static final int radio = 2131230905;
        public static final int refresh = 2131230906;
        public static final int refreshing = 2131230907;
        public static final int request = 2131230908;
        public static final int right = 2131230909;
        public static final int right_icon = 2131230910;
        public static final int right_side = 2131230911;
        public static final int save_image_matrix = 2131230912;
        public static final int save_non_transition_alpha = 2131230913;
        public static final int save_scale_type = 2131230914;
        public static final int screen = 2131230915;
        public static final int scroll = 2131230916;
        /**
         * Within the scroll names, capitals come before lowercase: scrollIndicatorDown ('I' is 73)
         * and scrollIndicatorUp, then scrollView ('V' is 86), then scrollable ('a' is 97). This
         * gives 2131230917 through 2131230920 in that order.
         */
        public static final int scrollIndicatorDown = 2131230917;
        public static final int scrollIndicatorUp = 2131230918;
        public static final int scrollView = 2131230919;
        public static final int scrollable = 2131230920;
        public static final int search_badge = 2131230921;
        public static final int search_bar = 2131230922;
        public static final int search_button = 2131230923;
        public static final int search_close_btn = 2131230924;
        public static final int search_edit_frame = 2131230925;
        public static final int search_go_btn = 2131230926;
        public static final int search_mag_icon = 2131230927;
        public static final int search_plate = 2131230928;
        public static final int search_src_text = 2131230929;
        public static final int search_voice_btn = 2131230930;
        public static final int select_dialog_listview = 2131230931;
        public static final int shortcut = 2131230932;
        public static final int showCustom = 2131230933;
        public static final int showHome = 2131230934;
        public static final int showTitle = 2131230935;
        public static final int sign_in_button = 2131230936;
        public static final int small = 2131230937;
        public static final int smallLabel = 2131230938;
        public static final int snackbar_action = 2131230939;
        public static final int snackbar_text = 2131230940;
        public static final int snap = 2131230941;
        public static final int social = 2131230942;
        public static final int spacer = 2131230943;
        public static final int split_action_bar = 2131230944;
        public static final int spread = 2131230945;
        public static final int spread_inside = 2131230946;
        public static final int src_atop = 2131230947;
        public static final int src_in = 2131230948;
        public static final int src_over = 2131230949;
        public static final int standard = 2131230950;
        public static final int start = 2131230951;
        public static final int status_bar_latest_event_content = 2131230952;
        public static final int submenuarrow = 2131230953;
        public static final int submit_area = 2131230954;
        public static final int tabMode = 2131230955;
        public static final int tag_transition_group = 2131230956;
        public static final int text = 2131230957;
        /**
         * text2 comes before textSpacerNoButtons because '2' (50) is below 'S' (83). Further on,
         * text_input_password_toggle ('_' is 95) precedes textinput_counter ('i' is 105).
         */
        public static final int text2 = 2131230958;
        public static final int textSpacerNoButtons = 2131230959;
        public static final int textSpacerNoTitle = 2131230960;
        public static final int text_input_password_toggle = 2131230961;
        public static final int textinput_counter = 2131230962;
        public static final int textinput_error = 2131230963;
        public static final int time = 2131230964;
        public static final int title = 2131230965;
        public static final int titleDividerNoCustom = 2131230966;
        public static final int title_template = 2131230967;
        public static final int toolbar = 2131230968;
        public static final int top = 2131230969;
        public static final int topPanel = 2131230970;
        public static final int touch_outside = 2131230971;
        public static final int transition_current_scene = 2131230972;
        public static final int transition_layout_save = 2131230973;
        public static final int transition_position = 2131230974;
        public static final int transition_scene_layoutid_cache = 2131230975;
        public static final int transition_transform = 2131230976;
        public static final int type = 2131230977;
        /**
         * The value depends only on position. If a new name were inserted in sorted order here
         * with the one-step sequence kept, every value below it would shift up by one. Any
         * already-compiled class would still hold the old numbers, because the constants are
         * copied into callers when they are compiled.
         */
        public static final int unga = 2131230978;
        public static final int uniform = 2131230979;
        public static final int unknown = 2131230980;
        public static final int up = 2131230981;
        /**
         * useLogo precedes user_name because 'L' (76) sorts below 'r' (114), even though "user"
         * reads like the shorter word.
         */
        public static final int useLogo = 2131230982;
        public static final int user_name = 2131230983;
        public static final int user_profile_photo = 2131230984;
        public static final int view_offset_helper = 2131230985;
        public static final int visible = 2131230986;
        public static final int wide = 2131230987;
        public static final int withText = 2131230988;
        public static final int wrap = 2131230989;
        /**
         * This last value is 2131230720 + 270, which confirms 271 entries with no gaps or repeats.
         * It sits 16252657 below the largest int, 2147483647, so extending the sequence cannot
         * overflow for a very long time. Because every value is inlined into its callers, changing
         * or renumbering anything here requires recompiling all code that reads these fields.
         */
        public static final int wrap_content = 2131230990;
    }
}
