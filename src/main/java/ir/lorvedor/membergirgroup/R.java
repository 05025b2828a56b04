package ir.lorvedor.membergirgroup;

public final class R {
	private R() {
	}

	public static final class color {
		private color() {
		}

		public static final int black = 0x7f050021;
		public static final int blue_darker = 0x7f050022;
		public static final int blue_primary = 0x7f050023;
		public static final int gray = 0x7f05005e;
		public static final int gray_500 = 0x7f05005f;
		public static final int gray_600 = 0x7f050060;
		public static final int ic_launcher_background = 0x7f050063;
		public static final int primary_color = 0x7f0502d8;
		public static final int purple_200 = 0x7f0502e1;
		public static final int purple_500 = 0x7f0502e2;
		public static final int purple_700 = 0x7f0502e3;
		public static final int teal_200 = 0x7f0502f0;
		public static final int teal_700 = 0x7f0502f1;
		public static final int white = 0x7f0502f4;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int app_logo = 0x7f070081;
		public static final int arrow_down = 0x7f070083;
		public static final int badge_background = 0x7f070086;
		public static final int best_users_icon = 0x7f070087;
		public static final int bkg_button_gradient = 0x7f070088;
		public static final int coin_bag = 0x7f070091;
		public static final int coin_bag4 = 0x7f070092;
		public static final int coin_offer = 0x7f070093;
		public static final int dark_glass_like_background = 0x7f070094;
		public static final int gold_coin = 0x7f07009a;
		public static final int ic_baseline_access_time_24 = 0x7f07009d;
		public static final int ic_baseline_add_24 = 0x7f07009e;
		public static final int ic_baseline_arrow_drop_down_24 = 0x7f07009f;
		public static final int ic_baseline_arrow_drop_up_24 = 0x7f0700a0;
		public static final int ic_baseline_check_circle_24 = 0x7f0700a1;
		public static final int ic_baseline_content_copy_24 = 0x7f0700a2;
		public static final int ic_baseline_diversity_1_24 = 0x7f0700a3;
		public static final int ic_baseline_list_24 = 0x7f0700a4;
		public static final int ic_baseline_send_24 = 0x7f0700a5;
		public static final int ic_baseline_shopping_cart_24 = 0x7f0700a6;
		public static final int ic_baseline_support_24 = 0x7f0700a7;
		public static final int ic_default_pfp = 0x7f0700aa;
		public static final int ic_go_back = 0x7f0700ab;
		public static final int ic_launcher_background = 0x7f0700ad;
		public static final int ic_launcher_foreground = 0x7f0700ae;
		public static final int icon_coins = 0x7f0700b7;
		public static final int icon_coins_plus_one = 0x7f0700b8;
		public static final int icon_danger = 0x7f0700b9;
		public static final int icon_follow_user = 0x7f0700ba;
		public static final int icon_follower_gold = 0x7f0700bb;
		public static final int icon_gold_coin = 0x7f0700bc;
		public static final int icon_view = 0x7f0700bd;
		public static final int lucky_wheel_icon = 0x7f0700be;
		public static final int progress_bg = 0x7f070107;
		public static final int progress_bg_white = 0x7f070108;
		public static final int referral_header = 0x7f070109;
		public static final int update_available = 0x7f07010d;
	}

	public static final class font {
		private font() {
		}

		public static final int yekan = 0x7f080000;
		public static final int yekan_font = 0x7f080001;
	}

	public static final class id {
		private id() {
		}

		public static final int BuyPackage = 0x7f090003;
		public static final int InstagramAccounts = 0x7f090006;
		public static final int MaterialToolBarTop = 0x7f090008;
		public static final int Tickets = 0x7f090011;
		public static final int accountArrow = 0x7f090035;
		public static final int accountsGroup = 0x7f090036;
		public static final int appBarDownloadUpdate = 0x7f090057;
		public static final int appBarReferral = 0x7f090058;
		public static final int appBarTop = 0x7f090059;
		public static final int appBarTopBestUsers = 0x7f09005a;
		public static final int appBarTopBuyCoin = 0x7f09005b;
		public static final int appBarTopCoin = 0x7f09005c;
		public static final int appBarTopDownloadFollowerBegirRubika = 0x7f09005d;
		public static final int appBarTopDownloadLikeBegirRubika = 0x7f09005e;
		public static final int appBarTopDownloadMemberBegirRubika = 0x7f09005f;
		public static final int appBarTopExit = 0x7f090060;
		public static final int appBarTopLuckyWheel = 0x7f090061;
		public static final int appBarTopOrderList = 0x7f090062;
		public static final int arrowUID = 0x7f090064;
		public static final int autoFollowTitle = 0x7f09006b;
		public static final int bottomAppBar = 0x7f090075;
		public static final int bottomNavigationView = 0x7f090076;
		public static final int btnBuyCoin = 0x7f09007b;
		public static final int btnBuyFollower = 0x7f09007c;
		public static final int btnEnterCode = 0x7f09007d;
		public static final int btnFollowUser = 0x7f09007e;
		public static final int btnMustUpdate = 0x7f09007f;
		public static final int btnOrder = 0x7f090080;
		public static final int btnReportUser = 0x7f090081;
		public static final int btnShareMyCode = 0x7f090082;
		public static final int btnSkipUser = 0x7f090083;
		public static final int btn_checkGroupLink = 0x7f090084;
		public static final int btn_login = 0x7f090085;
		public static final int btn_newTicket_send = 0x7f090086;
		public static final int cancelAutoFollow = 0x7f09008a;
		public static final int cardView_cafeBazarProducts_cardView = 0x7f09008c;
		public static final int cardView_selectRubinoPage = 0x7f09008d;
		public static final int card_main_StreamList = 0x7f09008e;
		public static final int card_tickets_ticketsList = 0x7f09008f;
		public static final int checkBox_autoFollow = 0x7f090099;
		public static final int checkBox_muteChannel = 0x7f09009a;
		public static final int checkboxShowProfilePicture = 0x7f09009c;
		public static final int coins_count = 0x7f0900a5;
		public static final int constraintLayout = 0x7f0900aa;
		public static final int drawer_layout = 0x7f0900d4;
		public static final int edtTextEnterCode = 0x7f0900dc;
		public static final int edtTextMyCode = 0x7f0900dd;
		public static final int edtText_channelUsername = 0x7f0900de;
		public static final int edtText_phoneNumber = 0x7f0900df;
		public static final int edtText_verificationCode = 0x7f0900e0;
		public static final int edtTxt_OrderCount = 0x7f0900e1;
		public static final int edtTxt_newTicket_message = 0x7f0900e2;
		public static final int edtTxt_newTicket_title = 0x7f0900e3;
		public static final int edtTxt_ticketMessages_addResponse = 0x7f0900e4;
		public static final int fab = 0x7f0900ee;
		public static final int faqTitle = 0x7f0900f0;
		public static final int floatingActionButton = 0x7f0900fd;
		public static final int fullName = 0x7f090101;
		public static final int group2 = 0x7f090108;
		public static final int group3 = 0x7f090109;
		public static final int home = 0x7f09010f;
		public static final int horizontalLine = 0x7f090113;
		public static final int imageView = 0x7f09011b;
		public static final int imageView10 = 0x7f09011c;
		public static final int imageView2 = 0x7f09011d;
		public static final int imageView20 = 0x7f09011e;
		public static final int imageView21 = 0x7f09011f;
		public static final int imageView3 = 0x7f090120;
		public static final int imageView4 = 0x7f090121;
		public static final int imageView5 = 0x7f090122;
		public static final int layoutEnterReferralCode = 0x7f090130;
		public static final int layoutMyReferralInfo = 0x7f090131;
		public static final int linearLayout = 0x7f090138;
		public static final int linearLayout2 = 0x7f090139;
		public static final int linearNeedCoin = 0x7f09013a;
		public static final int loadingStat = 0x7f09013d;
		public static final int lwv = 0x7f09013e;
		public static final int menu_add_new_account = 0x7f090159;
		public static final int navigation_view = 0x7f090183;
		public static final int numberOfAutoFollowDone = 0x7f09018f;
		public static final int offerPackage = 0x7f090191;
		public static final int phoneNumber = 0x7f0901b0;
		public static final int placeholder = 0x7f0901b2;
		public static final int profile_image = 0x7f0901b6;
		public static final int profile_picture = 0x7f0901b7;
		public static final int progressBar = 0x7f0901b8;
		public static final int progressBarAutoFollow = 0x7f0901b9;
		public static final int progressBar_ticketMessages_progress = 0x7f0901ba;
		public static final int progressBar_tickets_progress = 0x7f0901bb;
		public static final int recyclerView = 0x7f0901c1;
		public static final int recyclerViewCafeBazarProducts = 0x7f0901c2;
		public static final int recyclerViewOrderList = 0x7f0901c3;
		public static final int recycler_ticketMessages_messages = 0x7f0901c4;
		public static final int recycler_tickets_faq = 0x7f0901c5;
		public static final int recycler_tickets_recycler = 0x7f0901c6;
		public static final int sliderOrderCount = 0x7f0901f0;
		public static final int start_package_footer = 0x7f090206;
		public static final int textField_OrderCount = 0x7f09021f;
		public static final int textField_ticketMessages_txtField = 0x7f090220;
		public static final int textInputLayout2 = 0x7f090221;
		public static final int textInputLayout3 = 0x7f090222;
		public static final int textInputLayoutEnterCode = 0x7f090223;
		public static final int textInputLayoutMyCode = 0x7f090224;
		public static final int textInputLayout_channelUsername = 0x7f090225;
		public static final int textInputLayout_phoneNumber = 0x7f090226;
		public static final int textInputLayout_verificationCode = 0x7f090227;
		public static final int textView = 0x7f09022c;
		public static final int textView13 = 0x7f09022d;
		public static final int textView15 = 0x7f09022e;
		public static final int textView16 = 0x7f09022f;
		public static final int textView17 = 0x7f090230;
		public static final int textView18 = 0x7f090231;
		public static final int textView19 = 0x7f090232;
		public static final int textView23 = 0x7f090233;
		public static final int textView24 = 0x7f090234;
		public static final int textView26 = 0x7f090235;
		public static final int textView28 = 0x7f090236;
		public static final int textView29 = 0x7f090237;
		public static final int textView3 = 0x7f090238;
		public static final int textView30 = 0x7f090239;
		public static final int textView32 = 0x7f09023a;
		public static final int textView33 = 0x7f09023b;
		public static final int textView35 = 0x7f09023c;
		public static final int textView36 = 0x7f09023d;
		public static final int textView37 = 0x7f09023e;
		public static final int textView4 = 0x7f09023f;
		public static final int textView5 = 0x7f090240;
		public static final int textView6 = 0x7f090241;
		public static final int textView7 = 0x7f090242;
		public static final int textView8 = 0x7f090243;
		public static final int text_today_remain_chance_count = 0x7f090247;
		public static final int title_text_view = 0x7f090252;
		public static final int totalCount = 0x7f090256;
		public static final int txt234 = 0x7f090260;
		public static final int txtChannelNotFound = 0x7f090261;
		public static final int txtChannelTitle = 0x7f090262;
		public static final int txtEnterReferralDescription = 0x7f090263;
		public static final int txtGiftCoin = 0x7f090264;
		public static final int txtInvitedCount = 0x7f090265;
		public static final int txtJoinedCount = 0x7f090266;
		public static final int txtMemberCount = 0x7f090267;
		public static final int txtMyReferralDescription = 0x7f090268;
		public static final int txtNoOrder = 0x7f090269;
		public static final int txtOrder = 0x7f09026a;
		public static final int txtOrderCount = 0x7f09026b;
		public static final int txtOrderCreatedAt = 0x7f09026c;
		public static final int txtOrderDoneCount = 0x7f09026d;
		public static final int txtOrderMemberCount = 0x7f09026e;
		public static final int txtOrderMemberNeedCoin = 0x7f09026f;
		public static final int txtOrderStatus = 0x7f090270;
		public static final int txtPhoneNumber = 0x7f090271;
		public static final int txtReferralGetCoins = 0x7f090272;
		public static final int txtUsername = 0x7f090273;
		public static final int txtViewNoNewUser = 0x7f090274;
		public static final int txt_cafeBazarProducts_coins = 0x7f090275;
		public static final int txt_cafeBazarProducts_price = 0x7f090276;
		public static final int txt_channelUsername = 0x7f090277;
		public static final int txt_per_action_chance = 0x7f090278;
		public static final int txt_phoneNumberCorrection = 0x7f090279;
		public static final int txt_three_per_action_chance = 0x7f09027a;
		public static final int txt_ticketMessage_date = 0x7f09027b;
		public static final int txt_ticketMessage_message = 0x7f09027c;
		public static final int txt_ticketMessage_name = 0x7f09027d;
		public static final int txt_tickets_status = 0x7f09027e;
		public static final int txt_today_action_count = 0x7f09027f;
		public static final int txt_today_all_chance_count = 0x7f090280;
		public static final int txt_verificationSendAgain = 0x7f090281;
		public static final int uid = 0x7f090282;
		public static final int uidNo = 0x7f090283;
		public static final int whatIsUID = 0x7f090294;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_best_users = 0x7f0c001c;
		public static final int activity_buy_coin = 0x7f0c001d;
		public static final int activity_login = 0x7f0c001e;
		public static final int activity_login_verification_code = 0x7f0c001f;
		public static final int activity_lucky_wheel = 0x7f0c0020;
		public static final int activity_main = 0x7f0c0021;
		public static final int activity_must_update = 0x7f0c0022;
		public static final int activity_new_order = 0x7f0c0023;
		public static final int activity_new_order2 = 0x7f0c0024;
		public static final int activity_new_ticket = 0x7f0c0025;
		public static final int activity_order_list = 0x7f0c0026;
		public static final int activity_referral = 0x7f0c0027;
		public static final int activity_start = 0x7f0c0028;
		public static final int activity_ticket_messages = 0x7f0c0029;
		public static final int activity_tickets = 0x7f0c002a;
		public static final int activity_two_factor_login = 0x7f0c002b;
		public static final int auto_follow_dialog = 0x7f0c002c;
		public static final int cafe_bazar_products_row = 0x7f0c002d;
		public static final int custom_action_item_layout = 0x7f0c002e;
		public static final int custom_dialog_title = 0x7f0c0030;
		public static final int nav_header_main = 0x7f0c0074;
		public static final int row_best_users = 0x7f0c007b;
		public static final int row_faq = 0x7f0c007c;
		public static final int row_order_list = 0x7f0c007d;
		public static final int ticket_message_admin_row = 0x7f0c0082;
		public static final int ticket_message_client_row = 0x7f0c0083;
		public static final int tickets_row = 0x7f0c0084;
	}

	public static final class menu {
		private menu() {
		}

		public static final int bottom_nav_menu = 0x7f0e0000;
		public static final int navigation_drawer = 0x7f0e0001;
		public static final int top_app_bar_menu = 0x7f0e0002;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int ic_launcher = 0x7f0f0000;
		public static final int ic_launcher_foreground = 0x7f0f0001;
		public static final int ic_launcher_round = 0x7f0f0002;
	}

	public static final class string {
		private string() {
		}

		public static final int AutoFollow = 0x7f110000;
		public static final int GiftAt23 = 0x7f110001;
		public static final int Home = 0x7f110002;
		public static final int NewOrder = 0x7f110003;
		public static final int NewOrderSeen = 0x7f110004;
		public static final int NoUserToFollow = 0x7f110005;
		public static final int Orders = 0x7f110006;
		public static final int OrdersMember = 0x7f110007;
		public static final int OrdersSeen = 0x7f110008;
		public static final int Support = 0x7f110009;
		public static final int app_name = 0x7f110026;
		public static final int app_name_persian = 0x7f110027;
		public static final int bestUserGiftCoin = 0x7f110029;
		public static final int bestUserJoinedCount = 0x7f11002a;
		public static final int bestUserPhoneNumber = 0x7f11002b;
		public static final int bestUserScore = 0x7f11002c;
		public static final int bestUsers = 0x7f11002d;
		public static final int btnPleaseWait = 0x7f110034;
		public static final int btn_continue = 0x7f110035;
		public static final int buyCoin = 0x7f110036;
		public static final int buyMember = 0x7f110037;
		public static final int buyPackage = 0x7f110038;
		public static final int cancelCafeBazaar = 0x7f110039;
		public static final int channelNotFound = 0x7f11003a;
		public static final int channelUsername = 0x7f11003b;
		public static final int coinCount = 0x7f110040;
		public static final int downloadFollowerBegir = 0x7f110041;
		public static final int downloadLikeBegir = 0x7f110042;
		public static final int downloadMemberBegir = 0x7f110043;
		public static final int downloadUpdate = 0x7f110044;
		public static final int enter_verification_code = 0x7f110045;
		public static final int errorConnectToRubika = 0x7f110046;
		public static final int exit = 0x7f110049;
		public static final int for_login_enter_number = 0x7f11004d;
		public static final int gpLink = 0x7f11004e;
		public static final int login = 0x7f110052;
		public static final int luckyWheel = 0x7f110053;
		public static final int marketLink = 0x7f110064;
		public static final int memberCoin = 0x7f11007b;
		public static final int muteChannel = 0x7f1100ba;
		public static final int newTicket = 0x7f1100bb;
		public static final int noOrder = 0x7f1100bc;
		public static final int order = 0x7f1100bd;
		public static final int orderCount = 0x7f1100be;
		public static final int orderCreatedAt = 0x7f1100bf;
		public static final int orderDoneCount = 0x7f1100c0;
		public static final int orderMemberCount = 0x7f1100c1;
		public static final int orderStatus = 0x7f1100c2;
		public static final int phoneNumber_correction = 0x7f1100c8;
		public static final int phone_number = 0x7f1100c9;
		public static final int pleasEnterCount = 0x7f1100ca;
		public static final int pleasEnterCountSeen = 0x7f1100cb;
		public static final int pleaseEnterChannelUsername = 0x7f1100cc;
		public static final int pleaseEnterChannelUsernameSeen = 0x7f1100cd;
		public static final int privacy = 0x7f1100ce;
		public static final int referral = 0x7f1100cf;
		public static final int send_again_verification_code = 0x7f1100d4;
		public static final int share_subject = 0x7f1100d5;
		public static final int share_using = 0x7f1100d6;
		public static final int showProfilePicture = 0x7f1100d7;
		public static final int start_package_footer = 0x7f1100da;
		public static final int ticketDescription = 0x7f1100dc;
		public static final int ticketSend = 0x7f1100dd;
		public static final int ticketSendResponse = 0x7f1100de;
		public static final int ticketTitle = 0x7f1100df;
		public static final int validateGpLink = 0x7f1100e0;
		public static final int verification_code = 0x7f1100e1;
		public static final int verifyReferralCode = 0x7f1100e2;
		public static final int youHaveTwoFactor = 0x7f1100e3;
	}

	public static final class style {
		private style() {
		}

		public static final int MyAlertDialog = 0x7f120136;
		public static final int Theme_MemberGirGroup = 0x7f120272;
		public static final int Widget_App_Chip = 0x7f1202e8;
		public static final int setFontButton = 0x7f120461;
		public static final int setFontText = 0x7f120462;
	}

	public static final class xml {
		private xml() {
		}

		public static final int backup_rules = 0x7f140000;
		public static final int data_extraction_rules = 0x7f140001;
		public static final int network_security_config = 0x7f140002;
	}
}
