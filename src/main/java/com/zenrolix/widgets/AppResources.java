/*
 * Maps resource names to integer identifiers, grouped by kind into nested holder classes:
 * animations, attributes, colours, dimensions, drawables, view ids, layouts, menus, raw files,
 * strings, styles, styleables and xml files. Other code can then name a resource by a field
 * instead of a bare number. Nothing here computes anything, and no call order is required: callers
 * read the static fields directly. The only links inside the file are the styleable arrays. Their
 * entries repeat attribute values as literals, and their index constants pick positions within
 * those arrays.
 */
package com.zenrolix.widgets;

/**
 * Acts purely as a namespace, with no instance state and only nested holder classes, each holding
 * identifiers of one resource kind. Because the holders carry short lowercase names such as string
 * or id, a lookup reads as AppResources.string.general_ok. The same field name can appear in
 * several holders without clashing, for example title in both attr and id, or call_view in both id
 * and layout, yet the values differ. The holder written in the expression therefore decides which
 * resource is meant.
 */
public final class AppResources {

    /**
     * Private, so no code outside this class can create an instance. The class has no instance
     * fields, so all access goes through the static nested holders.
     */
    private AppResources() {}

    /**
     * Holds animation identifiers. Like every holder below, its fields are public static but not
     * final, so they are not compile-time constants. A switch case label cannot name them, and
     * each read at run time sees whatever value the field currently holds; the value is not fixed
     * into the class that reads it.
     */
    public static final class anim {
        /**
         * The two animation ids happen to differ by exactly one (2130772003 and 2130772004), but
         * nothing in the class ties slide_down to slide_up. Code that needs both must name both
         * fields rather than derive one from the other by adding or subtracting one.
         */
        public static int slide_down = 2130772003;
        public static int slide_up = 2130772004;

        /**
         * The private constructor blocks instantiation from code outside AppResources. Each nested
         * holder in this file closes with the same pattern, so none of them yields objects to
         * outside callers.
         */
        private anim() {}
    }

    /**
     * Holds attribute identifiers. Values rise strictly in the order the fields appear, so no two
     * attribute fields share a value. The sequence has gaps, though: 2130969383 at
     * iconChatVideoUpgrade is followed by 2130969385 at iconEndScreenShare. Neighbouring values
     * therefore cannot be computed from one another.
     */
    public static final class attr {
        /**
         * The styleable arrays further down repeat attribute values as number literals rather than
         * referring to these fields. Editing a value here does not update any array, and the two
         * places must be changed together or an index constant will select a number that no longer
         * matches its attribute. Here appBarTitle (2130968630) is also stored at GliaView position
         * 1.
         */
        public static int appBarTitle = 2130968630;
        public static int backIcon = 2130968868;
        public static int backgroundTintList = 2130968879;
        public static int badgeBackgroundTintList = 2130968881;
        public static int badgeTextColor = 2130968885;
        /**
         * Four base colour attributes are declared twice: once plain (baseDarkColor, 2130968892)
         * and once with a glia prefix (gliaBaseDarkColor, 2130969295). The two forms have separate
         * values. GliaView holds 2130968892 at index 2, so GliaView_baseDarkColor reaches this
         * plain attribute and never its glia-prefixed twin.
         */
        public static int baseDarkColor = 2130968892;
        public static int baseLightColor = 2130968893;
        public static int baseNormalColor = 2130968894;
        public static int baseShadeColor = 2130968895;
        /**
         * botActionButtonBackgroundColor through botActionButtonTextColor (2130968912 to
         * 2130968915) occupy GliaView positions 6 to 9 in the same order. The glia-prefixed bot
         * action button attributes (2130969299 to 2130969302) are not in any styleable array.
         */
        public static int botActionButtonBackgroundColor = 2130968912;
        public static int botActionButtonSelectedBackgroundColor = 2130968913;
        public static int botActionButtonSelectedTextColor = 2130968914;
        public static int botActionButtonTextColor = 2130968915;
        public static int brandPrimaryColor = 2130968932;
        /**
         * The three buttonBar…ButtonStyle attributes and buttonSurveyOptionButtonStyle appear in
         * none of the styleable arrays in this file. No index constant here selects them, so their
         * ids are the only handle this file gives them.
         */
        public static int buttonBarNegativeButtonStyle = 2130968935;
        public static int buttonBarNeutralButtonStyle = 2130968936;
        public static int buttonBarPositiveButtonStyle = 2130968937;
        public static int buttonSurveyOptionButtonStyle = 2130968946;
        public static int caption = 2130968949;
        public static int chatHeadStyle = 2130968970;
        /**
         * The chat header tint, send button tint and chat started/starting text colour attributes
         * run 2130968971 to 2130968978, and GliaView repeats them as positions 11 to 18. For
         * example, GliaView_chatHeaderTitleTintColor is 13, and GliaView[13] is 2130968973, equal
         * to this holder's chatHeaderTitleTintColor.
         */
        public static int chatHeaderExitQueueButtonTintColor = 2130968971;
        public static int chatHeaderHomeButtonTintColor = 2130968972;
        public static int chatHeaderTitleTintColor = 2130968973;
        public static int chatSendMessageButtonTintColor = 2130968974;
        public static int chatStartedCaptionTextColor = 2130968975;
        public static int chatStartedHeadingTextColor = 2130968976;
        public static int chatStartingCaptionTextColor = 2130968977;
        public static int chatStartingHeadingTextColor = 2130968978;
        public static int choiceCardContentTextStyle = 2130969013;
        public static int endScreenShareTintColor = 2130969204;
        /**
         * GliaView includes only two glia-prefixed attributes: this one at index 20 (2130969294)
         * and gliaChatBackgroundColor at index 21 (2130969304). This holder has no plain-named
         * twin for either attribute.
         */
        public static int gliaAlertDialogButtonUseVerticalAlignment = 2130969294;
        public static int gliaBaseDarkColor = 2130969295;
        public static int gliaBaseLightColor = 2130969296;
        public static int gliaBaseNormalColor = 2130969297;
        public static int gliaBaseShadeColor = 2130969298;
        public static int gliaBotActionButtonBackgroundColor = 2130969299;
        public static int gliaBotActionButtonSelectedBackgroundColor = 2130969300;
        public static int gliaBotActionButtonSelectedTextColor = 2130969301;
        public static int gliaBotActionButtonTextColor = 2130969302;
        public static int gliaBrandPrimaryColor = 2130969303;
        public static int gliaChatBackgroundColor = 2130969304;
        public static int gliaChatHeaderExitQueueButtonTintColor = 2130969305;
        public static int gliaChatHeaderHomeButtonTintColor = 2130969306;
        public static int gliaChatHeaderTitleTintColor = 2130969307;
        public static int gliaChatStartedCaptionTextColor = 2130969308;
        public static int gliaChatStartedHeadingTextColor = 2130969309;
        public static int gliaChatStartingCaptionTextColor = 2130969310;
        public static int gliaChatStartingHeadingTextColor = 2130969311;
        /**
         * gliaChatStyle, gliaHeaderEndButtonStyle and gliaVisitorCodeStyle are style attributes
         * that no styleable array here lists. The plain visitorCodeStyle (2130970067), by
         * contrast, sits at GliaView index 47, so the two are reached through different paths.
         */
        public static int gliaChatStyle = 2130969312;
        public static int gliaEndScreenShareTintColor = 2130969313;
        public static int gliaHeaderEndButtonStyle = 2130969314;
        /**
         * The gliaIcon… run from 2130969315 to 2130969333 mirrors, name for name, the nineteen
         * icon… attributes further down. GliaView indexes 22 to 40 hold the icon… values, not
         * these, so no index constant in this file selects a glia-prefixed icon attribute.
         */
        public static int gliaIconAppBarBack = 2130969315;
        public static int gliaIconCallAudioOff = 2130969316;
        public static int gliaIconCallAudioOn = 2130969317;
        public static int gliaIconCallChat = 2130969318;
        public static int gliaIconCallMinimize = 2130969319;
        public static int gliaIconCallSpeakerOff = 2130969320;
        public static int gliaIconCallSpeakerOn = 2130969321;
        public static int gliaIconCallVideoOff = 2130969322;
        public static int gliaIconCallVideoOn = 2130969323;
        public static int gliaIconChatAudioUpgrade = 2130969324;
        public static int gliaIconChatVideoUpgrade = 2130969325;
        public static int gliaIconEndScreenShare = 2130969326;
        public static int gliaIconLeaveQueue = 2130969327;
        public static int gliaIconOnHold = 2130969328;
        public static int gliaIconPlaceholder = 2130969329;
        public static int gliaIconScreenSharingDialog = 2130969330;
        public static int gliaIconSendMessage = 2130969331;
        public static int gliaIconUpgradeAudioDialog = 2130969332;
        public static int gliaIconUpgradeVideoDialog = 2130969333;
        /**
         * The glia-prefixed new-messages divider, message bubble and system colour attributes
         * (2130969334 to 2130969343) have plain twins. Only the plain twins appear in GliaView, at
         * indexes 41 to 46, 48 and 49.
         */
        public static int gliaNewMessagesDividerColor = 2130969334;
        public static int gliaNewMessagesDividerTextColor = 2130969335;
        public static int gliaOperatorMessageBackgroundColor = 2130969336;
        public static int gliaOperatorMessageTextColor = 2130969337;
        public static int gliaSendMessageButtonTintColor = 2130969338;
        public static int gliaSystemAgentBubbleColor = 2130969339;
        public static int gliaSystemNegativeColor = 2130969340;
        public static int gliaVisitorCodeStyle = 2130969341;
        public static int gliaVisitorMessageBackgroundColor = 2130969342;
        public static int gliaVisitorMessageTextColor = 2130969343;
        /**
         * None of the five gva-prefixed attributes appears in a styleable array in this file, so
         * they have no index constants.
         */
        public static int gvaOptionButtonStyle = 2130969346;
        public static int gvaQuickReplyBackgroundColor = 2130969347;
        public static int gvaQuickReplyButtonStyle = 2130969348;
        public static int gvaQuickReplyStrokeColor = 2130969349;
        public static int gvaQuickReplyTextColor = 2130969350;
        /**
         * icon (2130969372) is entry 1 of OutlinedOptionView and is selected there by
         * OutlinedOptionView_icon = 1. It is a different resource from id.icon, which has its own
         * value (2131296716) even though both fields are named icon.
         */
        public static int icon = 2130969372;
        /**
         * The nineteen icon… attributes run from 2130969373 to 2130969398 with gaps. The values
         * 2130969384, 2130969386, 2130969389 and 2130969393 through 2130969396 belong to no attr
         * field. GliaView nevertheless packs the nineteen into consecutive indexes 22 to 40,
         * because an index counts array slots, not id values.
         */
        public static int iconAppBarBack = 2130969373;
        public static int iconCallAudioOff = 2130969374;
        public static int iconCallAudioOn = 2130969375;
        public static int iconCallChat = 2130969376;
        public static int iconCallMinimize = 2130969377;
        public static int iconCallSpeakerOff = 2130969378;
        public static int iconCallSpeakerOn = 2130969379;
        public static int iconCallVideoOff = 2130969380;
        public static int iconCallVideoOn = 2130969381;
        public static int iconChatAudioUpgrade = 2130969382;
        public static int iconChatVideoUpgrade = 2130969383;
        public static int iconEndScreenShare = 2130969385;
        public static int iconLeaveQueue = 2130969387;
        public static int iconOnHold = 2130969388;
        public static int iconPlaceholder = 2130969390;
        public static int iconScreenSharingDialog = 2130969391;
        public static int iconSendMessage = 2130969392;
        public static int iconUpgradeAudioDialog = 2130969397;
        public static int iconUpgradeVideoDialog = 2130969398;
        /**
         * imageContentPadding (2130969405) and imageSize (2130969409) fill positions 0 and 1 of
         * OperatorStatusView. Together with rippleTint at position 2 they make up that entire
         * array.
         */
        public static int imageContentPadding = 2130969405;
        public static int imageSize = 2130969409;
        /**
         * lightTint and negativeTint are positions 2 and 3 of AppBarView.
         * AppBarView[AppBarView_negativeTint] is AppBarView[3], which is 2130969693, this holder's
         * negativeTint value.
         */
        public static int lightTint = 2130969536;
        public static int negativeTint = 2130969693;
        public static int newMessagesDividerColor = 2130969697;
        public static int newMessagesDividerTextColor = 2130969698;
        public static int operatorMessageBackgroundColor = 2130969708;
        public static int operatorMessageTextColor = 2130969709;
        /**
         * The three operatorPlaceholder… attributes take consecutive values 2130969710 to
         * 2130969712. ChatHeadView stores them at positions 3, 4 and 5, so the constants and the
         * ids rise together.
         */
        public static int operatorPlaceholderBackgroundColor = 2130969710;
        public static int operatorPlaceholderIcon = 2130969711;
        public static int operatorPlaceholderIconTintList = 2130969712;
        public static int rippleTint = 2130969779;
        public static int systemAgentBubbleColor = 2130969883;
        public static int systemNegativeColor = 2130969884;
        /**
         * title (2130970002) and titleText (2130970013) are separate attributes used by different
         * arrays. title is position 2 of OutlinedOptionView, while titleText is position 4 of
         * AppBarView, so substituting one name for the other reads a different attribute.
         */
        public static int title = 2130970002;
        public static int titleText = 2130970013;
        public static int visitorCodeStyle = 2130970067;
        public static int visitorMessageBackgroundColor = 2130970068;
        public static int visitorMessageTextColor = 2130970069;
        /**
         * whiteLabel has the largest value in the attr holder (2130970078) and is also the last
         * GliaView entry, at index 50, consistent with that array's ascending order.
         */
        public static int whiteLabel = 2130970078;

        private attr() {}
    }

    /**
     * Holds colour resource ids. These name concrete colours and are different numbers from the
     * attribute ids with similar names. For example, glia_base_dark_color (2131099795),
     * attr.baseDarkColor and attr.gliaBaseDarkColor are three distinct values, and passing one
     * where another is expected refers to a different resource.
     */
    public static final class color {
        /**
         * The three call_fab…_states colours (2131099724 to 2131099726) stand apart from the
         * glia_… block, which starts at 2131099794. The ids have no numeric relation to one
         * another beyond their ascending order.
         */
        public static int call_fab_bg_color_states = 2131099724;
        public static int call_fab_icon_color_states = 2131099725;
        public static int call_fab_ripple_color_states = 2131099726;
        public static int glia_attachment_menu_bg = 2131099794;
        public static int glia_base_dark_color = 2131099795;
        public static int glia_base_light_color = 2131099796;
        public static int glia_base_normal_color = 2131099797;
        /**
         * glia_base_normal_color_50 (2131099798) is a resource of its own with its own id. No code
         * here derives it from glia_base_normal_color (2131099797), so changing one leaves the
         * other as it was.
         */
        public static int glia_base_normal_color_50 = 2131099798;
        public static int glia_base_shade_color = 2131099799;
        public static int glia_black_color = 2131099800;
        public static int glia_brand_primary_color = 2131099801;
        public static int glia_call_control_buttons_color = 2131099802;
        public static int glia_call_view_background_color = 2131099803;
        public static int glia_chat_background_color = 2131099804;
        public static int glia_dark_transparent_bg = 2131099805;
        public static int glia_disable_button_bg = 2131099806;
        public static int glia_disable_button_border = 2131099807;
        public static int glia_disable_button_text = 2131099808;
        public static int glia_separator_gray = 2131099809;
        public static int glia_stroke_gray = 2131099810;
        public static int glia_stroke_light = 2131099811;
        public static int glia_system_agent_bubble_color = 2131099812;
        public static int glia_system_negative_color = 2131099813;
        public static int glia_transparent_black_bg = 2131099814;
        public static int glia_transparent_black_buttons_bg = 2131099815;
        public static int glia_white_color = 2131099816;

        private color() {}
    }

    /**
     * Holds dimension ids: seventy-three values running without gaps from 2131165441 to
     * 2131165513, in field order. The fields are still independent, so code must name each field
     * rather than step from one id to the next.
     */
    public static final class dimen {
        public static int glia_app_bar_end_button_width = 2131165441;
        public static int glia_call_bottom_margin = 2131165442;
        public static int glia_call_buttons_max_width = 2131165443;
        public static int glia_call_operator_name_gone_margin_top = 2131165444;
        public static int glia_call_operator_status_image_margin_top = 2131165445;
        public static int glia_call_operator_status_image_size = 2131165446;
        public static int glia_call_video_height = 2131165447;
        public static int glia_chat_attachment_corner_radius = 2131165448;
        public static int glia_chat_attachment_image_height = 2131165449;
        public static int glia_chat_attachment_image_width = 2131165450;
        public static int glia_chat_attachment_menu_corner_radius = 2131165451;
        public static int glia_chat_attachment_menu_margin = 2131165452;
        public static int glia_chat_attachment_menu_min_height = 2131165453;
        public static int glia_chat_attachment_menu_min_width = 2131165454;
        public static int glia_chat_attachment_progressbar_height = 2131165455;
        public static int glia_chat_attachment_stroke_width = 2131165456;
        public static int glia_chat_attachment_type_indicator_size = 2131165457;
        public static int glia_chat_edit_text_min_height = 2131165458;
        public static int glia_chat_gva_gallery_card_width = 2131165459;
        public static int glia_chat_head_badge_elevation = 2131165460;
        public static int glia_chat_head_badge_size = 2131165461;
        public static int glia_chat_head_content_padding = 2131165462;
        public static int glia_chat_head_placeholder_size = 2131165463;
        public static int glia_chat_head_size = 2131165464;
        public static int glia_chat_new_messages_bottom_edge_radius = 2131165465;
        public static int glia_chat_new_messages_card_corner_radius = 2131165466;
        public static int glia_chat_new_messages_card_size = 2131165467;
        public static int glia_chat_new_messages_elevation = 2131165468;
        public static int glia_chat_new_messages_image_size = 2131165469;
        public static int glia_chat_operator_margin_start = 2131165470;
        public static int glia_chat_operator_message_end = 2131165471;
        public static int glia_chat_profile_picture_content_padding = 2131165472;
        public static int glia_chat_profile_picture_large_content_padding = 2131165473;
        public static int glia_chat_profile_picture_large_size = 2131165474;
        public static int glia_chat_profile_picture_size = 2131165475;
        public static int glia_chat_profile_picture_small_content_padding = 2131165476;
        public static int glia_chat_profile_picture_small_size = 2131165477;
        public static int glia_chat_profile_ripple_animation_size = 2131165478;
        public static int glia_chat_visitor_margin_end = 2131165479;
        public static int glia_chat_visitor_margin_start = 2131165480;
        public static int glia_confirmation_screen_button_bottom_margin = 2131165481;
        public static int glia_confirmation_screen_confirmation_icon_size = 2131165482;
        public static int glia_confirmation_screen_message_top_margin = 2131165483;
        public static int glia_confirmation_screen_title_top_margin = 2131165484;
        /**
         * The fields glia_large, glia_medium, glia_small, glia_x_small, glia_x_large,
         * glia_xx_large and the pre_ variants sit in alphabetical order among the other
         * dimensions. Their ids' numeric order therefore says nothing about which dimension is
         * larger; only the resource value behind each id does.
         */
        public static int glia_large = 2131165485;
        public static int glia_large_x_large = 2131165486;
        public static int glia_medium = 2131165487;
        public static int glia_pre_large = 2131165488;
        public static int glia_pre_x_large = 2131165489;
        public static int glia_pre_xx_large = 2131165490;
        public static int glia_px = 2131165491;
        public static int glia_single_choice_card_image_height = 2131165492;
        public static int glia_small = 2131165493;
        public static int glia_snack_bar_bottom_margin = 2131165494;
        public static int glia_survey_default_border_width = 2131165495;
        public static int glia_survey_default_corner_radius = 2131165496;
        public static int glia_survey_default_survey_corner_radius = 2131165497;
        public static int glia_survey_default_survey_title_text_size = 2131165498;
        public static int glia_survey_default_text_size = 2131165499;
        public static int glia_survey_default_title_text_size = 2131165500;
        public static int glia_survey_option_button_height = 2131165501;
        public static int glia_survey_option_button_width = 2131165502;
        public static int glia_survey_question_title_size = 2131165503;
        public static int glia_survey_radio_button_height = 2131165504;
        public static int glia_touch_area_min_size = 2131165505;
        public static int glia_visitor_video_corner_radius = 2131165506;
        public static int glia_visitor_video_height = 2131165507;
        public static int glia_visitor_video_width = 2131165508;
        public static int glia_welcome_screen_input_min_height = 2131165509;
        public static int glia_welcome_screen_input_title_margin = 2131165510;
        public static int glia_x_large = 2131165511;
        public static int glia_x_small = 2131165512;
        public static int glia_xx_large = 2131165513;

        private dimen() {}
    }

    /**
     * Holds drawable ids, rising with field order but with gaps, such as 2131230834 followed by
     * 2131230875. The bg_… and ic_… ids are concrete images. They are different numbers from the
     * attr icon… ids, and the two kinds cannot stand in for each other.
     */
    public static final class drawable {
        public static int bg_attachment = 2131230827;
        public static int bg_badge = 2131230828;
        public static int bg_char_slot = 2131230829;
        public static int bg_message = 2131230830;
        public static int bg_separator_gray = 2131230831;
        public static int bg_survey = 2131230832;
        public static int bg_survey_edit_text = 2131230833;
        public static int bg_survey_radio_button = 2131230834;
        public static int ic_action_save = 2131230875;
        public static int ic_action_share = 2131230876;
        public static int ic_add_attachment = 2131230877;
        public static int ic_attention = 2131230878;
        /**
         * The ic_baseline_… ids (2131230879 to 2131230887) come in on/off pairs for microphone,
         * video and volume. Each state is its own drawable id, so the caller picks the field that
         * matches the state it wants to show.
         */
        public static int ic_baseline_arrow_back = 2131230879;
        public static int ic_baseline_close = 2131230880;
        public static int ic_baseline_mic = 2131230881;
        public static int ic_baseline_mic_off = 2131230882;
        public static int ic_baseline_send = 2131230883;
        public static int ic_baseline_videocam = 2131230884;
        public static int ic_baseline_videocam_off = 2131230885;
        public static int ic_baseline_volume_off = 2131230886;
        public static int ic_baseline_volume_up = 2131230887;
        public static int ic_browse = 2131230888;
        public static int ic_chat_cloud = 2131230895;
        public static int ic_checkmark_message_center_confirmation_screen = 2131230896;
        public static int ic_glia_logo = 2131230898;
        public static int ic_info = 2131230899;
        public static int ic_minimize = 2131230904;
        public static int ic_pause_circle = 2131230910;
        public static int ic_person = 2131230911;
        public static int ic_photo_camera = 2131230912;
        public static int ic_photo_library = 2131230913;
        public static int ic_powered_by_glia = 2131230914;
        public static int ic_screensharing = 2131230915;
        public static int ic_screensharing_off = 2131230916;
        public static int ic_secure_message = 2131230917;

        private drawable() {}
    }

    /**
     * Holds view ids, rising with field order. Several names repeat layout names, for example
     * call_view, chat_view, chat_head_view, survey_view, message_center_view and web_browser_view.
     * In each case the id value (around 2131296xxx) differs from the layout value (around
     * 2131492xxx), so an id field and a layout field of the same name are not interchangeable.
     */
    public static final class id {
        public static int accept_button = 2131296271;
        public static int add_attachment_button = 2131296330;
        public static int add_attachment_queue = 2131296331;
        public static int additional_buttons_space = 2131296332;
        public static int app_bar_view = 2131296346;
        /**
         * attachment_file_view and attachments_recycler_view differ by one letter of plural but
         * are separate ids (2131296454 and 2131296455).
         */
        public static int attachment_file_view = 2131296454;
        public static int attachments_recycler_view = 2131296455;
        public static int background_item = 2131296461;
        public static int body_container = 2131296472;
        public static int border_item = 2131296473;
        public static int bottom_guideline = 2131296475;
        public static int bottom_space = 2131296476;
        public static int browse_icon = 2131296481;
        public static int browse_item = 2131296482;
        public static int browse_title = 2131296483;
        public static int btn_cancel = 2131296489;
        public static int btn_check_messages = 2131296490;
        public static int btn_check_messages_confirmation_screen = 2131296491;
        public static int btn_send_message = 2131296492;
        public static int btn_submit = 2131296493;
        public static int button_layout = 2131296495;
        public static int button_panel = 2131296496;
        public static int buttons_layout = 2131296498;
        public static int buttons_layout_bg = 2131296499;
        public static int buttons_recycler_view = 2131296500;
        public static int buttons_top_space = 2131296501;
        public static int call_timer_view = 2131296504;
        public static int call_view = 2131296505;
        public static int caption_view = 2131296508;
        public static int card_recycler_view = 2131296509;
        public static int card_view = 2131296510;
        public static int center_item = 2131296516;
        public static int chat_bubble_badge = 2131296521;
        public static int chat_button = 2131296522;
        public static int chat_button_badge = 2131296523;
        public static int chat_button_label = 2131296524;
        public static int chat_edit_text = 2131296525;
        public static int chat_head_view = 2131296526;
        public static int chat_message_layout = 2131296527;
        public static int chat_operator_guideline = 2131296528;
        public static int chat_recycler_view = 2131296529;
        public static int chat_started_caption_view = 2131296530;
        public static int chat_started_name_view = 2131296531;
        public static int chat_starting_caption_view = 2131296532;
        public static int chat_starting_heading_view = 2131296533;
        public static int chat_title_icon = 2131296534;
        public static int chat_view = 2131296535;
        public static int close_button = 2131296550;
        public static int close_dialog_button = 2131296551;
        public static int codeView = 2131296553;
        public static int company_name_view = 2131296555;
        public static int confirmation_icon = 2131296559;
        public static int confirmation_view = 2131296560;
        public static int connecting_view = 2131296561;
        public static int content = 2131296564;
        public static int content_layout = 2131296567;
        public static int content_view = 2131296568;
        public static int continue_browsing_view = 2131296570;
        public static int decline_button = 2131296584;
        public static int delivered_view = 2131296588;
        public static int description = 2131296591;
        public static int dialog_message_view = 2131296598;
        public static int dialog_title_view = 2131296599;
        public static int divider_view = 2131296608;
        public static int end_button = 2131296631;
        public static int end_guideline = 2131296632;
        public static int end_screen_sharing_button = 2131296634;
        public static int end_sharing_button = 2131296635;
        public static int error_text_view = 2131296644;
        public static int error_view = 2131296645;
        public static int et_comment = 2131296646;
        public static int failure_container = 2131296654;
        public static int failure_refresh_button = 2131296655;
        public static int failure_title = 2131296656;
        public static int file_preview_view = 2131296657;
        public static int floating_chat_head_layout = 2131296676;
        public static int floating_visitor_video = 2131296677;
        public static int gva_quick_replies_layout = 2131296706;
        public static int icon = 2131296716;
        public static int icon_view = 2131296719;
        public static int image = 2131296723;
        public static int incoming_image_attachment = 2131296727;
        public static int item = 2131296732;
        public static int item_title = 2131296733;
        public static int leave_queue_button = 2131296741;
        public static int link1_button = 2131296749;
        public static int link2_button = 2131296750;
        public static int logo_container = 2131296756;
        public static int logo_view = 2131296757;
        public static int message = 2131296789;
        public static int message_center_view = 2131296790;
        public static int message_edit_text = 2131296792;
        public static int message_title = 2131296794;
        public static int message_view = 2131296795;
        public static int minimize_button = 2131296798;
        public static int minimize_button_label = 2131296799;
        public static int msr_view = 2131296845;
        public static int mute_button = 2131296870;
        public static int mute_button_label = 2131296871;
        public static int new_messages_badge_view = 2131296883;
        public static int new_messages_divider_left = 2131296884;
        public static int new_messages_divider_right = 2131296885;
        public static int new_messages_indicator_card = 2131296886;
        public static int new_messages_indicator_image = 2131296887;
        public static int new_messages_indicator_layout = 2131296888;
        public static int new_messages_tv = 2131296889;
        public static int no_button = 2131296892;
        public static int ok_button = 2131296900;
        public static int on_hold_icon = 2131296903;
        public static int on_hold_text = 2131296904;
        public static int on_hold_textview = 2131296905;
        public static int operator_data_barrier = 2131296906;
        public static int operator_name_view = 2131296907;
        public static int operator_status_view = 2131296908;
        public static int operator_typing_animation_view = 2131296909;
        public static int operator_video_container = 2131296910;
        public static int photo_library_icon = 2131296927;
        public static int photo_library_item = 2131296928;
        public static int photo_library_title = 2131296929;
        public static int photo_or_video_icon = 2131296930;
        public static int photo_or_video_item = 2131296931;
        public static int photo_or_video_title = 2131296932;
        public static int placeholder_layout = 2131296934;
        public static int placeholder_view = 2131296935;
        public static int powered_by_text = 2131296938;
        public static int profile_picture_view = 2131296939;
        public static int progress_bar = 2131296941;
        public static int progress_indicator = 2131296944;
        public static int queueing_lottie_animation = 2131296945;
        public static int radio_group = 2131296947;
        public static int remove_item_button = 2131296950;
        public static int required_error = 2131296952;
        public static int ripple_animation = 2131296961;
        public static int root = 2131296962;
        public static int root_layout = 2131296963;
        public static int save_item = 2131296967;
        /**
         * The five scale_N_button ids run consecutively from 2131296972 to 2131296976. A loop that
         * added an offset to scale_1_button would reach each of them only because of the present
         * values; naming each field keeps such code correct if the values change.
         */
        public static int scale_1_button = 2131296972;
        public static int scale_2_button = 2131296973;
        public static int scale_3_button = 2131296974;
        public static int scale_4_button = 2131296975;
        public static int scale_5_button = 2131296976;
        public static int screen_sharing_label = 2131296978;
        public static int screen_sharing_screen_view = 2131296979;
        public static int send_button = 2131296999;
        public static int send_message_group = 2131297000;
        public static int share_item = 2131297001;
        public static int single_choice_view = 2131297009;
        public static int space = 2131297019;
        public static int speaker_button = 2131297021;
        public static int speaker_button_label = 2131297022;
        public static int start_guideline = 2131297038;
        public static int status_indicator = 2131297042;
        public static int status_picture_view = 2131297043;
        public static int subtitle = 2131297048;
        public static int success_container = 2131297049;
        public static int success_title_view = 2131297050;
        public static int survey_list = 2131297052;
        public static int survey_title = 2131297053;
        public static int survey_view = 2131297054;
        public static int timer_view = 2131297091;
        public static int title = 2131297092;
        public static int title_btn = 2131297094;
        public static int title_icon = 2131297095;
        public static int title_view = 2131297097;
        public static int toolbar = 2131297099;
        public static int top_app_bar = 2131297102;
        public static int top_space = 2131297103;
        public static int tv_title = 2131297113;
        public static int type_indicator_image = 2131297114;
        public static int type_indicator_text = 2131297115;
        public static int type_indicator_view = 2131297116;
        public static int video_button = 2131297135;
        public static int video_button_label = 2131297136;
        public static int visitor_code_layout = 2131297155;
        public static int visitor_video_card = 2131297156;
        public static int web_browser_view = 2131297157;
        public static int web_view = 2131297158;
        /**
         * yes_button is the last and largest id value in this holder (2131297169). The holder ends
         * with its private constructor like the others.
         */
        public static int yes_button = 2131297169;

        private id() {}
    }

    /**
     * Holds layout ids, rising with field order but with gaps. Several layouts come as variants
     * under one base name, such as confirmation_dialog, screensharing_dialog and upgrade_dialog,
     * each with a _vertical twin. Each variant is a separate id, so choosing a variant means
     * choosing a field; no id here is derived from another.
     */
    public static final class layout {
        public static int alert_dialog = 2131492893;
        public static int app_bar = 2131492894;
        public static int call_activity = 2131492930;
        public static int call_buttons_layout = 2131492931;
        public static int call_view = 2131492932;
        public static int chat_activity = 2131492933;
        public static int chat_attachment_file_item = 2131492934;
        public static int chat_attachment_image_item = 2131492935;
        public static int chat_attachment_operator_file_layout = 2131492936;
        public static int chat_attachment_operator_image_layout = 2131492937;
        public static int chat_attachment_popup = 2131492938;
        public static int chat_attachment_uploaded_item = 2131492939;
        public static int chat_attachment_visitor_file_layout = 2131492940;
        public static int chat_attachment_visitor_image_layout = 2131492941;
        public static int chat_gva_gallery_item = 2131492942;
        public static int chat_gva_gallery_layout = 2131492943;
        public static int chat_gva_persistent_buttons_content = 2131492944;
        public static int chat_head_layout = 2131492945;
        public static int chat_head_view = 2131492946;
        public static int chat_media_upgrade_layout = 2131492947;
        public static int chat_new_messages_divider_layout = 2131492948;
        public static int chat_operator_message_layout = 2131492949;
        public static int chat_operator_status_layout = 2131492950;
        public static int chat_receive_message_content = 2131492951;
        public static int chat_view = 2131492952;
        public static int chat_visitor_message_layout = 2131492953;
        /**
         * confirmation_dialog (2131492954) and confirmation_dialog_vertical (2131492955) are
         * adjacent but unrelated to each other in code. Switching orientation means switching the
         * field, not adding one.
         */
        public static int confirmation_dialog = 2131492954;
        public static int confirmation_dialog_vertical = 2131492955;
        public static int end_screen_sharing_activity = 2131492972;
        public static int end_screen_sharing_view = 2131492973;
        public static int file_preview_activity = 2131492974;
        public static int floating_chat_head = 2131492976;
        public static int message_center_activity = 2131492998;
        public static int message_center_confirmation_view = 2131492999;
        public static int message_center_message_view = 2131493000;
        public static int message_center_view = 2131493001;
        public static int operator_ended_engagement_dialog = 2131493062;
        public static int operator_status_view = 2131493063;
        /**
         * options_dialog through options_dialog_vertical_reversed are four consecutive ids
         * (2131493064 to 2131493067) covering both settings of vertical and reversed. Nothing here
         * maps the two settings to an id, so code must pick the field for the exact combination it
         * wants.
         */
        public static int options_dialog = 2131493064;
        public static int options_dialog_reversed = 2131493065;
        public static int options_dialog_vertical = 2131493066;
        public static int options_dialog_vertical_reversed = 2131493067;
        public static int outlined_option_view = 2131493068;
        public static int progress_button = 2131493069;
        public static int screensharing_dialog = 2131493070;
        public static int screensharing_dialog_vertical = 2131493071;
        public static int single_choice_card_view = 2131493075;
        public static int survey_activity = 2131493077;
        public static int survey_boolean_question_item = 2131493078;
        public static int survey_input_question_item = 2131493079;
        public static int survey_scale_question_item = 2131493080;
        public static int survey_single_question_item = 2131493081;
        public static int survey_view = 2131493082;
        public static int upgrade_dialog = 2131493135;
        public static int upgrade_dialog_vertical = 2131493136;
        public static int visitor_code_view = 2131493137;
        public static int visitor_video_floating_view = 2131493138;
        public static int visitor_video_layout_view = 2131493139;
        public static int web_browser_avtivity = 2131493140;
        public static int web_browser_view = 2131493141;
        public static int web_view_layout = 2131493142;

        private layout() {}
    }

    /**
     * Holds menu ids. menu.top_app_bar (2131558402) shares its name with the view id
     * id.top_app_bar (2131297102), but the two values differ, so the holder named in the
     * expression must match the kind of resource the caller expects.
     */
    public static final class menu {
        public static int menu_file_preview = 2131558400;
        public static int top_app_bar = 2131558402;

        private menu() {}
    }

    /**
     * Holds ids for raw files. The two values (2131755008 and 2131755013) are not adjacent, so no
     * id in this holder can be reached by stepping from the other.
     */
    public static final class raw {
        public static int chat_typing_indicator = 2131755008;
        public static int pulsation_lottie_animation = 2131755013;

        private raw() {}
    }

    /**
     * Holds string ids, rising with field order. Many texts have near-duplicates under two
     * prefixes, such as android_preview_menu_save and glia_preview_activity_menu_save_button, or
     * general_ok and glia_dialog_ok. Each is a separate id, so moving a screen from one field to
     * the other changes which string resource it shows, even where the texts happen to match.
     */
    public static final class string {
        public static int alert_screen_sharing_start_header = 2131820571;
        public static int alert_screen_sharing_start_message = 2131820572;
        public static int android_app_bar_end_engagement_accessibility_label = 2131820573;
        public static int android_app_bar_nav_up_accessibility = 2131820574;
        public static int android_bubble_accessibility = 2131820575;
        public static int android_call_mute_button_accessibility = 2131820576;
        public static int android_call_on_hold_icon_accessibility = 2131820577;
        public static int android_call_queue_message = 2131820578;
        public static int android_call_turn_speaker_off_button_accessibility = 2131820579;
        public static int android_call_turn_speaker_on_button_accessibility = 2131820580;
        public static int android_call_turn_video_off_button_accessibility = 2131820581;
        public static int android_call_turn_video_on_button_accessibility = 2131820582;
        public static int android_call_unmute_button_accessibility = 2131820583;
        public static int android_chat_download_complete = 2131820584;
        public static int android_chat_file_accessibility = 2131820585;
        public static int android_chat_operator_file_accessibility = 2131820586;
        public static int android_chat_operator_image_attachment_accessibility = 2131820587;
        public static int android_chat_operator_message_accessibility = 2131820588;
        public static int android_chat_operator_name_accessibility_message = 2131820589;
        public static int android_chat_queue_message_accessibility_label = 2131820590;
        public static int android_chat_visitor_file_accessibility = 2131820591;
        public static int android_chat_visitor_file_delivered_accessibility = 2131820592;
        public static int android_chat_visitor_file_not_delivered_accessibility = 2131820593;
        public static int android_chat_visitor_image_attachment_accessibility = 2131820594;
        public static int android_chat_visitor_image_attachment_delivered_accessibility = 2131820595;
        public static int android_chat_visitor_image_attachment_not_delivered_accessibility = 2131820596;
        public static int android_chat_visitor_message_accessibility = 2131820597;
        public static int android_chat_visitor_message_delivered_accessibility = 2131820598;
        public static int android_chat_visitor_message_not_delivered_accessibility = 2131820599;
        public static int android_file_not_ready_for_preview = 2131820600;
        public static int android_file_select_file_title = 2131820601;
        public static int android_file_select_picture_title = 2131820602;
        public static int android_file_view_error = 2131820603;
        public static int android_image_preview_accessibility = 2131820604;
        public static int android_image_preview_fetch_error = 2131820605;
        /**
         * The android_notification_… strings and the glia_notification_… strings further down
         * cover the same channel names, titles and messages under different ids. A notification
         * shows text from whichever set its code names.
         */
        public static int android_notification_allow_notifications_message = 2131820606;
        public static int android_notification_allow_notifications_title = 2131820607;
        public static int android_notification_audio_call_channel_name = 2131820608;
        public static int android_notification_audio_call_message = 2131820609;
        public static int android_notification_audio_call_title = 2131820610;
        public static int android_notification_end_screen_sharing_title = 2131820611;
        public static int android_notification_one_way_video_message = 2131820612;
        public static int android_notification_one_way_video_no_audio_message = 2131820613;
        public static int android_notification_one_way_video_title = 2131820614;
        public static int android_notification_screen_sharing_channel_name = 2131820615;
        public static int android_notification_screen_sharing_message = 2131820616;
        public static int android_notification_screen_sharing_title = 2131820617;
        public static int android_notification_two_way_video_message = 2131820618;
        public static int android_notification_two_way_video_no_audio_message = 2131820619;
        public static int android_notification_two_way_video_title = 2131820620;
        public static int android_overlay_permission_message = 2131820621;
        public static int android_overlay_permission_title = 2131820622;
        public static int android_permissions_message = 2131820623;
        public static int android_permissions_title = 2131820624;
        public static int android_preview_menu_save = 2131820625;
        public static int android_preview_menu_share = 2131820626;
        public static int android_preview_save_error = 2131820627;
        public static int android_preview_save_success = 2131820628;
        public static int android_preview_title = 2131820629;
        public static int android_screen_sharing_offer_with_notifications_message = 2131820630;
        public static int android_screen_sharing_offer_with_notifications_title = 2131820631;
        public static int android_survey_error_network = 2131820632;
        public static int android_upload_error_engagement_missing = 2131820633;
        public static int android_upload_error_file_limit = 2131820634;
        public static int android_upload_error_forbidden = 2131820635;
        public static int android_upload_error_invalid_input = 2131820636;
        public static int android_upload_error_network = 2131820637;
        public static int android_upload_error_permissions = 2131820638;
        public static int android_visitor_code_loading = 2131820639;
        /**
         * This file has no holder for plural resources, so wording that depends on a count is
         * split across separate string ids. Code choosing between the single_item and
         * multiple_items labels, or among glia_call_chat_zero/one/other_content_description
         * (2131820838 to 2131820840), must make that choice by its own test.
         */
        public static int call_buttons_chat_badge_value_multiple_items_accessibility_label = 2131820663;
        public static int call_buttons_chat_badge_value_single_item_accessibility_label = 2131820664;
        public static int call_duration_accessibility_label = 2131820665;
        public static int call_mute_button = 2131820666;
        public static int call_on_hold_bottom_text = 2131820674;
        public static int call_on_hold_icon = 2131820675;
        public static int call_operator_avatar_accessibility_label = 2131820676;
        public static int call_operator_video_accessibility_label = 2131820677;
        public static int call_speaker_button = 2131820678;
        public static int call_unmute_button = 2131820679;
        public static int call_visitor_video_accessibility_label = 2131820680;
        public static int call_visualizer_button = 2131820681;
        public static int call_visualizer_label = 2131820682;
        public static int call_visualizer_screen_sharing_header_title = 2131820683;
        public static int call_visualizer_screen_sharing_message = 2131820684;
        public static int call_visualizer_screen_sharing_title = 2131820685;
        public static int call_visualizer_visitor_code_close_accessibility_hint = 2131820686;
        public static int call_visualizer_visitor_code_refresh_accessibility_hint = 2131820687;
        public static int call_visualizer_visitor_code_title = 2131820688;
        public static int call_visualizer_visitor_code_title_accessibility_hint = 2131820689;
        public static int chat_attach_files = 2131820693;
        public static int chat_attachement_unsupported_file = 2131820694;
        public static int chat_attachment_photo_library = 2131820695;
        public static int chat_attachment_take_photo = 2131820696;
        public static int chat_download_downloading = 2131820697;
        public static int chat_download_failed = 2131820698;
        public static int chat_file_infected_file_error = 2131820699;
        public static int chat_file_remove_upload_accessibility_label = 2131820700;
        public static int chat_file_size_limit_error = 2131820701;
        public static int chat_file_upload_failed = 2131820702;
        public static int chat_file_upload_in_progress = 2131820703;
        public static int chat_file_upload_scanning = 2131820704;
        public static int chat_file_upload_success = 2131820705;
        public static int chat_input_placeholder = 2131820706;
        /**
         * chat_media_upgrade_audio_system_message and chat_media_upgrade_video_system_message are
         * one id apart (2131820707 and 2131820708), while glia_chat_upgraded_to_audio_call and
         * glia_chat_upgraded_to_video_call sit elsewhere at 2131820908 and 2131820909. Each pair
         * is reached only by name.
         */
        public static int chat_media_upgrade_audio_system_message = 2131820707;
        public static int chat_media_upgrade_video_system_message = 2131820708;
        public static int chat_message_delivered = 2131820709;
        public static int chat_message_delivery_failed_retry = 2131820710;
        public static int chat_message_start_engagement_placeholder = 2131820711;
        public static int chat_operator_joined_system_message = 2131820712;
        public static int chat_operator_name_accessibility_label = 2131820713;
        public static int chat_unread_message_divider = 2131820714;
        public static int engagement_audio_title = 2131820742;
        public static int engagement_chat_title = 2131820743;
        public static int engagement_confirm_link1_text = 2131820744;
        public static int engagement_confirm_link1_url = 2131820745;
        public static int engagement_confirm_link2_text = 2131820746;
        public static int engagement_confirm_link2_url = 2131820747;
        public static int engagement_confirm_message = 2131820748;
        public static int engagement_confirm_title = 2131820749;
        public static int engagement_connection_screen_connect_with = 2131820750;
        public static int engagement_connection_screen_message = 2131820751;
        public static int engagement_default_operator = 2131820752;
        public static int engagement_end_confirmation_header = 2131820753;
        public static int engagement_end_message = 2131820754;
        public static int engagement_ended_header = 2131820755;
        public static int engagement_ended_message = 2131820756;
        public static int engagement_media_upgrade_offer = 2131820757;
        public static int engagement_minimize_video_button = 2131820758;
        public static int engagement_phone_title = 2131820759;
        public static int engagement_queue_closed_header = 2131820760;
        public static int engagement_queue_closed_message = 2131820761;
        public static int engagement_queue_leave_header = 2131820762;
        public static int engagement_queue_leave_message = 2131820763;
        public static int engagement_queue_reconnection_failed = 2131820764;
        public static int engagement_queue_transferring = 2131820765;
        public static int engagement_queue_wait_message = 2131820766;
        public static int engagement_secure_messaging_title = 2131820767;
        public static int engagement_video_title = 2131820768;
        public static int error_general = 2131820769;
        public static int error_internal = 2131820771;
        public static int error_unexpected_title = 2131820772;
        public static int general_accept = 2131820805;
        public static int general_allow = 2131820806;
        public static int general_back = 2131820807;
        public static int general_browse = 2131820808;
        public static int general_cancel = 2131820809;
        public static int general_close = 2131820810;
        public static int general_close_accessibility = 2131820811;
        public static int general_comment = 2131820812;
        public static int general_company_name = 2131820813;
        public static int general_decline = 2131820814;
        public static int general_download = 2131820815;
        public static int general_end = 2131820816;
        public static int general_message = 2131820817;
        public static int general_no = 2131820818;
        public static int general_ok = 2131820819;
        public static int general_open = 2131820820;
        public static int general_powered = 2131820821;
        public static int general_refresh = 2131820822;
        public static int general_retry = 2131820823;
        public static int general_selected = 2131820824;
        public static int general_send = 2131820825;
        public static int general_sending = 2131820826;
        public static int general_submit = 2131820827;
        public static int general_thank_you = 2131820828;
        public static int general_unknown = 2131820829;
        public static int general_yes = 2131820830;
        public static int general_you = 2131820831;
        public static int glia_call_audio_app_bar_title = 2131820835;
        public static int glia_call_call_duration_hint = 2131820836;
        public static int glia_call_chat_button_label = 2131820837;
        public static int glia_call_chat_one_content_description = 2131820838;
        public static int glia_call_chat_other_content_description = 2131820839;
        public static int glia_call_chat_zero_content_description = 2131820840;
        public static int glia_call_company_name_hint = 2131820841;
        public static int glia_call_connecting_with = 2131820842;
        public static int glia_call_continue_browsing = 2131820843;
        public static int glia_call_continue_browsing_on_hold = 2131820844;
        public static int glia_call_in_queue_message = 2131820845;
        public static int glia_call_minimize_button_label = 2131820846;
        public static int glia_call_mute_button_mute = 2131820847;
        public static int glia_call_mute_button_unmute = 2131820848;
        public static int glia_call_mute_content_description = 2131820849;
        public static int glia_call_on_hold = 2131820850;
        public static int glia_call_operator_name_hint = 2131820851;
        public static int glia_call_operator_profile_picture_content_description = 2131820852;
        public static int glia_call_operator_status_on_hold_description = 2131820853;
        public static int glia_call_operator_video_content_description = 2131820854;
        public static int glia_call_speaker_button_label = 2131820855;
        public static int glia_call_speaker_off_content_description = 2131820856;
        public static int glia_call_speaker_on_content_description = 2131820857;
        public static int glia_call_unmute_content_description = 2131820858;
        public static int glia_call_video_app_bar_title = 2131820859;
        public static int glia_call_video_off_content_description = 2131820860;
        public static int glia_call_video_on_content_description = 2131820861;
        public static int glia_call_visitor_video_content_description = 2131820862;
        public static int glia_call_visitor_video_on_hold_text = 2131820863;
        public static int glia_chat_add_attachment_description = 2131820864;
        public static int glia_chat_alert_dialog_close_content_description = 2131820865;
        public static int glia_chat_attachment_download_button_label = 2131820866;
        public static int glia_chat_attachment_downloading_label = 2131820867;
        public static int glia_chat_attachment_item_content_description = 2131820868;
        public static int glia_chat_attachment_open_button_label = 2131820869;
        public static int glia_chat_attachment_remove_item_content_description = 2131820870;
        public static int glia_chat_attachment_upload_checking_file = 2131820871;
        public static int glia_chat_attachment_upload_error_engagement_missing = 2131820872;
        public static int glia_chat_attachment_upload_error_failed_to_check_safety = 2131820873;
        public static int glia_chat_attachment_upload_error_file_count_limit_reached = 2131820874;
        public static int glia_chat_attachment_upload_error_file_size_over_limit = 2131820875;
        public static int glia_chat_attachment_upload_error_file_type_invalid = 2131820876;
        public static int glia_chat_attachment_upload_error_file_upload_forbidden = 2131820877;
        public static int glia_chat_attachment_upload_error_internal_error = 2131820878;
        public static int glia_chat_attachment_upload_error_invalid_input = 2131820879;
        public static int glia_chat_attachment_upload_error_network_time_out = 2131820880;
        public static int glia_chat_attachment_upload_error_read_access_permissions_denied = 2131820881;
        public static int glia_chat_attachment_upload_failed_upload = 2131820882;
        public static int glia_chat_attachment_upload_menu_browse = 2131820883;
        public static int glia_chat_attachment_upload_menu_gallery = 2131820884;
        public static int glia_chat_attachment_upload_menu_take_photo = 2131820885;
        public static int glia_chat_attachment_upload_ready_to_send = 2131820886;
        public static int glia_chat_attachment_upload_uploading = 2131820887;
        public static int glia_chat_audio_icon_content_description = 2131820888;
        public static int glia_chat_delivered = 2131820889;
        public static int glia_chat_enter_message = 2131820890;
        public static int glia_chat_file_download_failed_msg = 2131820891;
        public static int glia_chat_file_download_success_message = 2131820892;
        public static int glia_chat_glia_logo_content_description = 2131820893;
        public static int glia_chat_head_view_content_description = 2131820894;
        public static int glia_chat_in_queue_message = 2131820895;
        public static int glia_chat_in_queue_message_content_description = 2131820896;
        public static int glia_chat_new_messages = 2131820897;
        public static int glia_chat_not_started_hint = 2131820898;
        public static int glia_chat_operator_file_content_description = 2131820899;
        public static int glia_chat_operator_has_joined = 2131820900;
        public static int glia_chat_operator_image_content_description = 2131820901;
        public static int glia_chat_operator_message_content_description = 2131820902;
        public static int glia_chat_operator_name_message_content_description = 2131820903;
        public static int glia_chat_select_file_title = 2131820904;
        public static int glia_chat_select_picture_title = 2131820905;
        public static int glia_chat_send_content_description = 2131820906;
        public static int glia_chat_title = 2131820907;
        public static int glia_chat_upgraded_to_audio_call = 2131820908;
        public static int glia_chat_upgraded_to_video_call = 2131820909;
        public static int glia_chat_video_icon_content_description = 2131820910;
        public static int glia_chat_visitor_file_content_description = 2131820911;
        public static int glia_chat_visitor_file_delivered_content_description = 2131820912;
        public static int glia_chat_visitor_image_content_description = 2131820913;
        public static int glia_chat_visitor_image_delivered_content_description = 2131820914;
        public static int glia_chat_visitor_message_content_description = 2131820915;
        public static int glia_chat_visitor_message_delivered_content_description = 2131820916;
        public static int glia_chat_visitor_status_transferring = 2131820917;
        public static int glia_dialog_accept = 2131820918;
        public static int glia_dialog_allow_notifications_message = 2131820919;
        public static int glia_dialog_allow_notifications_no = 2131820920;
        public static int glia_dialog_allow_notifications_title = 2131820921;
        public static int glia_dialog_allow_notifications_yes = 2131820922;
        public static int glia_dialog_cancel = 2131820923;
        public static int glia_dialog_decline = 2131820924;
        public static int glia_dialog_end_engagement_message = 2131820925;
        public static int glia_dialog_end_engagement_no = 2131820926;
        public static int glia_dialog_end_engagement_title = 2131820927;
        public static int glia_dialog_end_engagement_yes = 2131820928;
        public static int glia_dialog_engagement_ended_action_ok = 2131820929;
        public static int glia_dialog_engagement_ended_message = 2131820930;
        public static int glia_dialog_engagement_ended_title = 2131820931;
        public static int glia_dialog_leave_queue_message = 2131820932;
        public static int glia_dialog_leave_queue_no = 2131820933;
        public static int glia_dialog_leave_queue_title = 2131820934;
        public static int glia_dialog_leave_queue_yes = 2131820935;
        public static int glia_dialog_message_center_unauthorized_message = 2131820936;
        public static int glia_dialog_message_center_unavailable_message = 2131820937;
        public static int glia_dialog_message_center_unavailable_title = 2131820938;
        public static int glia_dialog_no = 2131820939;
        public static int glia_dialog_ok = 2131820940;
        public static int glia_dialog_operators_unavailable_message = 2131820941;
        public static int glia_dialog_operators_unavailable_title = 2131820942;
        public static int glia_dialog_overlay_permissions_message = 2131820943;
        public static int glia_dialog_overlay_permissions_no = 2131820944;
        public static int glia_dialog_overlay_permissions_ok = 2131820945;
        public static int glia_dialog_overlay_permissions_title = 2131820946;
        public static int glia_dialog_permission_error_message = 2131820947;
        public static int glia_dialog_permission_error_title = 2131820948;
        public static int glia_dialog_screen_sharing_offer_accept = 2131820949;
        public static int glia_dialog_screen_sharing_offer_decline = 2131820950;
        public static int glia_dialog_screen_sharing_offer_enable_notifications_message = 2131820951;
        public static int glia_dialog_screen_sharing_offer_enable_notifications_no = 2131820952;
        public static int glia_dialog_screen_sharing_offer_enable_notifications_title = 2131820953;
        public static int glia_dialog_screen_sharing_offer_enable_notifications_yes = 2131820954;
        public static int glia_dialog_screen_sharing_offer_message = 2131820955;
        public static int glia_dialog_screen_sharing_offer_title = 2131820956;
        public static int glia_dialog_unexpected_error_message = 2131820957;
        public static int glia_dialog_unexpected_error_title = 2131820958;
        public static int glia_dialog_upgrade_accept = 2131820959;
        public static int glia_dialog_upgrade_audio_title = 2131820960;
        public static int glia_dialog_upgrade_decline = 2131820961;
        /**
         * The upgrade dialog titles are split three ways: audio, one-way video and two-way video
         * (2131820960, 2131820962, 2131820963). glia_dialog_upgrade_decline takes the value
         * between the first two, so the titles are not consecutive.
         */
        public static int glia_dialog_upgrade_video_1_way_title = 2131820962;
        public static int glia_dialog_upgrade_video_2_way_title = 2131820963;
        public static int glia_dialog_yes = 2131820964;
        public static int glia_file_preview_transition_name = 2131820965;
        public static int glia_messaging_title = 2131820966;
        public static int glia_notification_action_end_sharing = 2131820967;
        public static int glia_notification_audio_call_message = 2131820968;
        public static int glia_notification_audio_call_title = 2131820969;
        public static int glia_notification_call_channel_name = 2131820970;
        public static int glia_notification_one_way_video_call_message = 2131820971;
        public static int glia_notification_one_way_video_call_message_no_audio = 2131820972;
        public static int glia_notification_one_way_video_call_title = 2131820973;
        public static int glia_notification_screen_sharing_channel_name = 2131820974;
        public static int glia_notification_screen_sharing_message = 2131820975;
        public static int glia_notification_screen_sharing_title = 2131820976;
        public static int glia_notification_two_way_video_call_message = 2131820977;
        public static int glia_notification_two_way_video_call_message_no_audio = 2131820978;
        public static int glia_notification_two_way_video_call_title = 2131820979;
        public static int glia_outlined_options_icon_content_description = 2131820980;
        public static int glia_preview_activity_image_content_description = 2131820981;
        public static int glia_preview_activity_image_save_fail_msg = 2131820982;
        public static int glia_preview_activity_image_save_success_msg = 2131820983;
        public static int glia_preview_activity_menu_save_button = 2131820984;
        public static int glia_preview_activity_menu_share_button = 2131820985;
        public static int glia_preview_activity_preview_failed_msg = 2131820986;
        public static int glia_preview_activity_toolbar_title = 2131820987;
        public static int glia_screensharing_dialog_icon_content_description = 2131820988;
        public static int glia_survey_network_unavailable = 2131820989;
        public static int glia_survey_open_text_item_edit_hint = 2131820990;
        public static int glia_survey_require_label = 2131820991;
        public static int glia_survey_require_label_content_description = 2131820992;
        public static int glia_survey_required_error_message = 2131820993;
        /**
         * The five survey scale item strings run from 2131820994 to 2131820998, matching the five
         * scale_N_button view ids by number suffix. Any pairing between them goes by name, since
         * the two ranges start at unrelated values.
         */
        public static int glia_survey_scale_item_1 = 2131820994;
        public static int glia_survey_scale_item_2 = 2131820995;
        public static int glia_survey_scale_item_3 = 2131820996;
        public static int glia_survey_scale_item_4 = 2131820997;
        public static int glia_survey_scale_item_5 = 2131820998;
        public static int glia_survey_submit_label = 2131820999;
        public static int glia_top_app_bar_chat_end = 2131821000;
        public static int glia_top_app_bar_chat_end_content_description = 2131821001;
        public static int glia_top_app_bar_close = 2131821002;
        public static int glia_top_app_bar_end_screen_sharing_description = 2131821003;
        public static int glia_top_app_bar_navigate_up_content_description = 2131821004;
        public static int glia_view_file_error_message = 2131821005;
        public static int glia_view_file_not_ready_for_preview = 2131821006;
        public static int glia_visitor_code_content_description = 2131821007;
        public static int glia_visitor_code_error_title = 2131821008;
        public static int glia_visitor_code_loading = 2131821009;
        public static int glia_visitor_code_refresh_button = 2131821010;
        public static int glia_visitor_code_view_title = 2131821011;
        public static int gva_gallery_card_message_accessibility = 2131821021;
        public static int gva_unsupported_action_error = 2131821022;
        public static int live_observation_indicator_message = 2131821027;
        public static int media_upgrade_audio_title = 2131821064;
        public static int media_upgrade_video_one_way_title = 2131821065;
        public static int media_upgrade_video_two_way_title = 2131821066;
        public static int message_center_check_messages_btn = 2131821067;
        public static int message_center_confirmation_check_messages_accessibility_hint = 2131821068;
        public static int message_center_confirmation_screen_check_messages_btn = 2131821069;
        public static int message_center_confirmation_screen_message = 2131821070;
        public static int message_center_confirmation_screen_title = 2131821071;
        public static int message_center_confirmation_subtitle = 2131821072;
        public static int message_center_description = 2131821073;
        public static int message_center_header = 2131821074;
        public static int message_center_message_edit_text_hint = 2131821075;
        public static int message_center_message_limit_error_message = 2131821076;
        public static int message_center_message_title = 2131821077;
        public static int message_center_not_authenticated_message = 2131821078;
        public static int message_center_progress_bar_content_description = 2131821079;
        public static int message_center_screen_title = 2131821080;
        public static int message_center_send_message_btn = 2131821081;
        public static int message_center_title = 2131821082;
        public static int message_center_unavailable_message = 2131821083;
        public static int message_center_unavailable_title = 2131821084;
        public static int message_center_welcome_check_messages = 2131821085;
        public static int message_center_welcome_check_messages_accessibility_hint = 2131821086;
        public static int message_center_welcome_file_picker_label_accessibility_label = 2131821087;
        public static int message_center_welcome_message_input_placeholder = 2131821088;
        public static int message_center_welcome_message_length_error = 2131821089;
        public static int message_center_welcome_message_title = 2131821090;
        public static int message_center_welcome_subtitle = 2131821091;
        public static int message_center_welcome_title = 2131821092;
        public static int screen_sharing_visitor_screen_end_title = 2131821239;
        public static int survey_action_validation_error = 2131821244;
        public static int survey_question_required_accessibility_label = 2131821245;
        public static int visitor_code_failed = 2131821333;

        private string() {}
    }

    /**
     * Holds style ids. Unlike the attr, id, layout and string holders, field order here does not
     * follow value order, so a lookup that assumes the fields are sorted by value fails in this
     * holder.
     */
    public static final class style {
        public static int Application_Glia_Activity_Style = 2131886090;
        public static int Application_Glia_Body = 2131886091;
        public static int Application_Glia_Call_Activity = 2131886092;
        public static int Application_Glia_Caption = 2131886093;
        public static int Application_Glia_Chat = 2131886094;
        public static int Application_Glia_Chat_Activity = 2131886095;
        public static int Application_Glia_Chat_Button = 2131886096;
        public static int Application_Glia_Chat_Button_Gva = 2131886097;
        public static int Application_Glia_Chat_Button_Negative = 2131886098;
        public static int Application_Glia_Chat_Button_Neutral = 2131886099;
        public static int Application_Glia_Chat_Button_Positive = 2131886100;
        public static int Application_Glia_Chat_Button_SurveyOption = 2131886101;
        public static int Application_Glia_Chat_ChatHead = 2131886102;
        public static int Application_Glia_Chat_CircleImageView = 2131886103;
        public static int Application_Glia_Chat_Edittext = 2131886104;
        public static int Application_Glia_Chat_GvaChip = 2131886105;
        public static int Application_Glia_Chat_GvaChipShapeAppearance = 2131886106;
        public static int Application_Glia_Chat_ShapeAppearance_Dialog = 2131886107;
        public static int Application_Glia_Chat_ShapeAppearance_MediumComponent = 2131886108;
        public static int Application_Glia_Chat_ShapeAppearance_SmallComponent = 2131886109;
        public static int Application_Glia_ChoiceCard_ContentText = 2131886110;
        public static int Application_Glia_FilePreview_Activity = 2131886111;
        public static int Application_Glia_Header1 = 2131886113;
        public static int Application_Glia_Header2 = 2131886114;
        public static int Application_Glia_Header2_Dialog = 2131886115;
        public static int Application_Glia_Header3 = 2131886116;
        /**
         * Application_Glia_Header_EndButton is listed after Header3 (2131886116), yet its value
         * 2131886112 is one less than Header1's 2131886113, making it the smallest of the Header
         * group.
         */
        public static int Application_Glia_Header_EndButton = 2131886112;
        public static int Application_Glia_Subtitle2 = 2131886117;
        public static int Application_Glia_Translucent_Activity = 2131886118;
        public static int Application_Glia_VisitorCode = 2131886119;
        public static int MaterialAlertDialog_App = 2131886506;
        public static int ShapeAppearance_CircularBorder = 2131886568;
        public static int ThemeOverlay_Glia_Chat = 2131886870;
        public static int ThemeOverlay_Glia_Chat_AlertDialog = 2131886871;

        private style() {}
    }

    /**
     * Each styleable group is an int array of attribute ids plus one index constant per entry,
     * named Group_attribute, giving that attribute's position in the array. For example,
     * AppBarView[AppBarView_titleText] is AppBarView[4], which is 2130970013, the same number as
     * attr.titleText. Entries ascend numerically, so adding an attribute means inserting its id at
     * its sorted place and renumbering every later constant in that group.
     */
    public static final class styleable {
        /**
         * Position 0 holds 16843883, which matches no attr field in this file; it is known here
         * only through the name of its index constant. Positions 1 to 4 repeat attr.backIcon,
         * lightTint, negativeTint and titleText in ascending order.
         */
        public static int[] AppBarView = {16843883, 2130968868, 2130969536, 2130969693, 2130970013};
        /**
         * Index 0 yields AppBarView[0], 16843883. It is the only entry in this group not found in
         * the attr holder and sits first because it is the smallest number.
         */
        public static int AppBarView_android_backgroundTint = 0;
        public static int AppBarView_backIcon = 1;
        public static int AppBarView_lightTint = 2;
        public static int AppBarView_negativeTint = 3;
        public static int AppBarView_titleText = 4;
        /**
         * Six entries, all repeated from attr: backgroundTintList (2130968879),
         * badgeBackgroundTintList, badgeTextColor, then the three operatorPlaceholder… ids. The
         * background and badge entries come first only because their ids are smaller.
         */
        public static int[] ChatHeadView = {2130968879, 2130968881, 2130968885, 2130969710, 2130969711, 2130969712};
        public static int ChatHeadView_backgroundTintList = 0;
        public static int ChatHeadView_badgeBackgroundTintList = 1;
        public static int ChatHeadView_badgeTextColor = 2;
        public static int ChatHeadView_operatorPlaceholderBackgroundColor = 3;
        public static int ChatHeadView_operatorPlaceholderIcon = 4;
        public static int ChatHeadView_operatorPlaceholderIconTintList = 5;
        /**
         * Fifty-one entries, indexes 0 to 50. Position 0 holds 16843692, which matches no attr
         * field here; the remaining positions repeat attr values, using plain-named attributes
         * except at indexes 20 and 21. For example, GliaView_iconSendMessage is 38, and
         * GliaView[38] is 2130969392, equal to attr.iconSendMessage.
         */
        public static int[] GliaView = {16843692, 2130968630, 2130968892, 2130968893, 2130968894, 2130968895, 2130968912, 2130968913, 2130968914, 2130968915, 2130968932, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969204, 2130969294, 2130969304, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969387, 2130969388, 2130969390, 2130969391, 2130969392, 2130969397, 2130969398, 2130969697, 2130969698, 2130969708, 2130969709, 2130969883, 2130969884, 2130970067, 2130970068, 2130970069, 2130970078};
        /**
         * Index 0 reads 16843692, the one GliaView entry not from the attr holder. As with
         * AppBarView's first entry, it leads the array because it is the smallest value.
         */
        public static int GliaView_android_fontFamily = 0;
        public static int GliaView_appBarTitle = 1;
        public static int GliaView_baseDarkColor = 2;
        public static int GliaView_baseLightColor = 3;
        public static int GliaView_baseNormalColor = 4;
        public static int GliaView_baseShadeColor = 5;
        public static int GliaView_botActionButtonBackgroundColor = 6;
        public static int GliaView_botActionButtonSelectedBackgroundColor = 7;
        public static int GliaView_botActionButtonSelectedTextColor = 8;
        public static int GliaView_botActionButtonTextColor = 9;
        public static int GliaView_brandPrimaryColor = 10;
        public static int GliaView_chatHeaderExitQueueButtonTintColor = 11;
        public static int GliaView_chatHeaderHomeButtonTintColor = 12;
        public static int GliaView_chatHeaderTitleTintColor = 13;
        public static int GliaView_chatSendMessageButtonTintColor = 14;
        public static int GliaView_chatStartedCaptionTextColor = 15;
        public static int GliaView_chatStartedHeadingTextColor = 16;
        public static int GliaView_chatStartingCaptionTextColor = 17;
        public static int GliaView_chatStartingHeadingTextColor = 18;
        public static int GliaView_endScreenShareTintColor = 19;
        /**
         * Index 20 reads GliaView[20], 2130969294, which is
         * attr.gliaAlertDialogButtonUseVerticalAlignment. This constant keeps the glia prefix. For
         * the plain-named entries the constant matches the plain attribute: GliaView_baseDarkColor
         * reads attr.baseDarkColor, not attr.gliaBaseDarkColor.
         */
        public static int GliaView_gliaAlertDialogButtonUseVerticalAlignment = 20;
        public static int GliaView_gliaChatBackgroundColor = 21;
        /**
         * Indexes 22 to 40 cover the nineteen icon… attributes in id order. GliaView[33] is
         * 2130969385, attr.iconEndScreenShare, although that id is twelve above iconAppBarBack's
         * 2130969373 while the index is only eleven above 22.
         */
        public static int GliaView_iconAppBarBack = 22;
        public static int GliaView_iconCallAudioOff = 23;
        public static int GliaView_iconCallAudioOn = 24;
        public static int GliaView_iconCallChat = 25;
        public static int GliaView_iconCallMinimize = 26;
        public static int GliaView_iconCallSpeakerOff = 27;
        public static int GliaView_iconCallSpeakerOn = 28;
        public static int GliaView_iconCallVideoOff = 29;
        public static int GliaView_iconCallVideoOn = 30;
        public static int GliaView_iconChatAudioUpgrade = 31;
        public static int GliaView_iconChatVideoUpgrade = 32;
        public static int GliaView_iconEndScreenShare = 33;
        public static int GliaView_iconLeaveQueue = 34;
        public static int GliaView_iconOnHold = 35;
        public static int GliaView_iconPlaceholder = 36;
        public static int GliaView_iconScreenSharingDialog = 37;
        public static int GliaView_iconSendMessage = 38;
        public static int GliaView_iconUpgradeAudioDialog = 39;
        public static int GliaView_iconUpgradeVideoDialog = 40;
        public static int GliaView_newMessagesDividerColor = 41;
        public static int GliaView_newMessagesDividerTextColor = 42;
        public static int GliaView_operatorMessageBackgroundColor = 43;
        public static int GliaView_operatorMessageTextColor = 44;
        public static int GliaView_systemAgentBubbleColor = 45;
        public static int GliaView_systemNegativeColor = 46;
        public static int GliaView_visitorCodeStyle = 47;
        public static int GliaView_visitorMessageBackgroundColor = 48;
        public static int GliaView_visitorMessageTextColor = 49;
        /**
         * whiteLabel takes the last index, 50, because its id 2130970078 is the largest in the
         * array. An attribute with a larger id would go after it at index 51.
         */
        public static int GliaView_whiteLabel = 50;
        /**
         * Three entries, all from attr, in ascending order: imageContentPadding, imageSize and
         * rippleTint. OperatorStatusView[2] is 2130969779, attr.rippleTint.
         */
        public static int[] OperatorStatusView = {2130969405, 2130969409, 2130969779};
        public static int OperatorStatusView_imageContentPadding = 0;
        public static int OperatorStatusView_imageSize = 1;
        public static int OperatorStatusView_rippleTint = 2;
        /**
         * caption, icon and title sit at 0, 1 and 2. OutlinedOptionView[2] is 2130970002,
         * attr.title, which is a different attribute from attr.titleText at AppBarView index 4.
         */
        public static int[] OutlinedOptionView = {2130968949, 2130969372, 2130970002};
        public static int OutlinedOptionView_caption = 0;
        public static int OutlinedOptionView_icon = 1;
        public static int OutlinedOptionView_title = 2;

        private styleable() {}
    }

    /**
     * Holds the single xml id, file_provider (2132017152), the largest value of any field in this
     * file. Like every id here it is only a handle, not an offset into anything.
     */
    public static final class xml {
        public static int file_provider = 2132017152;

        private xml() {}
    }
}
