/*
 * Declares a flat table of named int constants, with every value between 0x7f0a0000 and
 * 0x7f0a03ca, grouped loosely by a shared name prefix such as bbs_, car_model_, order_detail_ or
 * user_center_. Each field is public static final and set from an int literal, so it is a
 * compile-time constant: the Java compiler copies the number into each class that reads it, and no
 * field access happens at run time. The class has no methods, no mutable state and no required
 * call order. The rule that matters is stability: a name or value changed here reaches callers
 * only when they are recompiled.
 */
package com.telberio;

/**
 * Final, so it cannot be subclassed; it has only the implicit constructor and static fields, so an
 * instance would carry no state. Because its own name contains the dollar sign, its class-file
 * name is the same one a nested class id inside a class R of package com.telberio would get, so
 * the two cannot exist in the same build.
 */
public final class R$id {

	/**
	 * The lowest value here is 0x7f0a0000, which is 127 * 16777216 + 10 * 65536 = 2131361792 in
	 * decimal; the highest is 0x7f0a03ca = 2131361792 + 970 = 2131362762. Both are below
	 * Integer.MAX_VALUE (0x7fffffff), so every constant is a positive int and signed comparisons
	 * order them as the hex suggests. The three loading_view_ entries take offsets 0x000, 0x001
	 * and 0x002.
	 */
	public static final int loading_view_logo = 0x7f0a0000;
	public static final int loading_view_progressbar = 0x7f0a0001;
	public static final int loading_view_text = 0x7f0a0002;
	/**
	 * score_text and score_type_text take offsets 0x036 and 0x037, between
	 * accounting_detail_layout (0x035) and bbs_car_brand_listview (0x038) declared further down,
	 * so a name prefix does not mark a contiguous block of values.
	 */
	public static final int score_text = 0x7f0a0036;
	public static final int score_type_text = 0x7f0a0037;
	/**
	 * linearLayout1 (0x125) falls between choose_car_by_brand_no_brand (0x124) and
	 * choose_car_by_price (0x126), inside the choose_car_ numbering.
	 */
	public static final int linearLayout1 = 0x7f0a0125;
	/**
	 * record_layout_stop_button (0x27c) is one below record_layout_start_button (0x27d) and two
	 * below record_layout_time (0x27e), both declared much later; declaration order and value
	 * order differ throughout the file.
	 */
	public static final int record_layout_stop_button = 0x7f0a027c;
	/**
	 * The five layout/button pairs interleave. The layouts take the odd offsets 0x14b, 0x14d,
	 * 0x14f, 0x151 and 0x153, and each button is its layout plus one, so the buttons step by 2
	 * from first_button. For example, the fourth is 0x14c + 2 * 3 = 0x152, which is fouth_button.
	 * Any code that computes one of these from another depends on that spacing staying as written.
	 */
	public static final int second_button = 0x7f0a014e;
	public static final int third_button = 0x7f0a0150;
	public static final int fouth_button = 0x7f0a0152;
	public static final int fouth_layout = 0x7f0a0151;
	public static final int fifth_layout = 0x7f0a0153;
	public static final int fifth_button = 0x7f0a0154;
	public static final int first_button = 0x7f0a014c;
	public static final int first_layout = 0x7f0a014b;
	public static final int second_layout = 0x7f0a014d;
	public static final int third_layout = 0x7f0a014f;
	/**
	 * content (0x03b) and handle (0x03c) are consecutive and sit inside the bbs_car_brand_ run,
	 * between bbs_car_brand_drawer (0x03a) and bbs_car_brand_list_title (0x03d).
	 */
	public static final int content = 0x7f0a003b;
	public static final int handle = 0x7f0a003c;
	/**
	 * progress_view (0x2f6) lies between test_btn (0x2f5) and pull_to_refresh_list_view (0x2f7).
	 */
	public static final int progress_view = 0x7f0a02f6;

	/**
	 * The front and back groups use the same internal order, four apart. The layout comes first
	 * (0x09d and 0x0a1), then the camera (0x09e and 0x0a2), then the text (0x09f and 0x0a3), then
	 * the res image (0x0a0 and 0x0a4). For example, car_image_back_res_image minus
	 * car_image_front_res_image is 0x0a4 - 0x0a0 = 4. Declaration order inside each group does not
	 * match that order.
	 */
	public static final int car_image_front_res_image = 0x7f0a00a0;
	public static final int car_iamge_front_text = 0x7f0a009f;
	public static final int car_iamge_camera1 = 0x7f0a009e;
	public static final int car_image_front_layout = 0x7f0a009d;
	public static final int car_iamge_back_text = 0x7f0a00a3;
	public static final int car_image_back_res_image = 0x7f0a00a4;
	public static final int car_iamge_camera2 = 0x7f0a00a2;
	public static final int car_image_back_layout = 0x7f0a00a1;
	/**
	 * The car_man_item_ values run from 0x0a8 to 0x0af. car_man_item_query_wz takes 0x0ae and
	 * car_man_item_ins_cal takes 0x0af, the reverse of the order in which they are declared.
	 */
	public static final int car_man_item_preview = 0x7f0a00a8;
	public static final int car_man_item_lpn = 0x7f0a00a9;
	public static final int car_man_item_wz_count = 0x7f0a00aa;
	public static final int car_man_item_penalty = 0x7f0a00ab;
	public static final int car_man_item_score = 0x7f0a00ac;
	public static final int car_man_item_del = 0x7f0a00ad;
	public static final int car_man_item_ins_cal = 0x7f0a00af;
	public static final int car_man_item_query_wz = 0x7f0a00ae;
	/**
	 * header_text (0x134) sits inside the city_ numbering, after city_func (0x133) and before
	 * city_seach_name (0x135).
	 */
	public static final int header_text = 0x7f0a0134;
	/**
	 * The car_man_ screen ids run 0x0b2 to 0x0b5. The gap below them, at 0x0b0 and 0x0b1, belongs
	 * to title_right_button1 and title_right_button2, declared near the end of the file.
	 */
	public static final int car_man_info_lt = 0x7f0a00b2;
	public static final int car_man_add_car = 0x7f0a00b3;
	public static final int car_man_list = 0x7f0a00b4;
	public static final int car_man_add = 0x7f0a00b5;
	/**
	 * car_list_icon (0x0a5), car_list_name (0x0a6) and car_header_text (0x0a7) are contiguous.
	 * car_list_price (0x10a), however, comes right after car_query_list_price (0x109), so the
	 * car_list_ prefix spans two separate ranges.
	 */
	public static final int car_header_text = 0x7f0a00a7;
	public static final int car_list_icon = 0x7f0a00a5;
	public static final int car_list_name = 0x7f0a00a6;
	public static final int car_list_price = 0x7f0a010a;
	/**
	 * The twelve info_detail_ ids fill 0x1d5 to 0x1e0. They follow the same relative order as the
	 * bbs_thread_ ids at 0x068 to 0x072 plus bbs_browser_refresh at 0x073, with each info_detail_
	 * value exactly 0x16d above its counterpart. For example, the webview is 0x06a + 0x16d =
	 * 0x1d7, and the browser refresh is 0x073 + 0x16d = 0x1e0. The two sets share suffixes but
	 * never share numbers.
	 */
	public static final int info_detail_toolbar = 0x7f0a01d8;
	public static final int info_detail_webview = 0x7f0a01d7;
	public static final int info_detail_share = 0x7f0a01d5;
	public static final int info_detail_collect = 0x7f0a01d6;
	public static final int info_detail_browser_refresh = 0x7f0a01e0;
	public static final int info_detail_page_percentage = 0x7f0a01da;
	public static final int info_detail_comments_lt = 0x7f0a01dc;
	public static final int info_detail_forward = 0x7f0a01db;
	public static final int info_detail_goto_comments = 0x7f0a01dd;
	public static final int info_detail_comments = 0x7f0a01de;
	public static final int info_detail_progress = 0x7f0a01df;
	public static final int info_detail_back = 0x7f0a01d9;
	/**
	 * In both city chooser groups the search edit is one below the list view: 0x130 and 0x131
	 * here, and 0x396 and 0x397 for the vao_city_choose_ pair near the end.
	 */
	public static final int city_choose_listview = 0x7f0a0131;
	public static final int city_choose_search_edit = 0x7f0a0130;
	/**
	 * The accident_record_item_ ids start at offset 0x008. The accident_ and claims_result_page_
	 * names together fill 0x008 to 0x026, with the report-layout lines at 0x010 to 0x012.
	 */
	public static final int accident_record_item_layout_thumnail_layout = 0x7f0a0008;
	public static final int accident_record_item_layout_thumnail = 0x7f0a0009;
	public static final int accident_record_item_layout_description = 0x7f0a000a;
	public static final int accident_report_layout_site_record_line = 0x7f0a0010;
	public static final int accident_report_layout_insurance_phone_line = 0x7f0a0011;
	
	/**
	 * The tab bar (0x0e8) is one above the content layout (0x0e7) here. The car_model_detail_ pair
	 * has the opposite relation (tabbar 0x0cc, container 0x0cd), so no fixed offset links a tab
	 * bar to its content.
	 */
	public static final int car_model_main_tabbar = 0x7f0a00e8;
	public static final int car_model_main_content_layout = 0x7f0a00e7;
	
	/**
	 * The fragment and param-fragment groups share four leading suffixes, 0x15 apart: basic_layout
	 * is 0x0d4 versus 0x0e9, and image_click_iv is 0x0d7 versus 0x0ec. The offset does not hold to
	 * the end. The guide price ids are 0x0da versus 0x0ef (0x15 apart), but the pinned header list
	 * views are 0x0db versus 0x0f1 (0x16 apart), because car_model_param_compare_layout takes
	 * 0x0f0.
	 */
	public static final int car_model_fragment_basic_layout = 0x7f0a00d4;
	public static final int car_model_fragment_image_iv = 0x7f0a00d5;
	public static final int car_model_fragment_image_count_tv = 0x7f0a00d6;
	public static final int car_model_fragment_image_click_iv = 0x7f0a00d7;
	public static final int car_model_fragment_brand_tv = 0x7f0a00d8;
	public static final int car_model_fragment_level_tv = 0x7f0a00d9;
	public static final int car_model_fragment_guide_price_tv = 0x7f0a00da;
	public static final int car_model_fragment_pinned_header_listview = 0x7f0a00db;
	
	/**
	 * These param-fragment ids occupy 0x0e9 to 0x0ef, plus 0x0f1. The missing 0x0f0 is declared
	 * further down as car_model_param_compare_layout.
	 */
	public static final int car_model_param_fragment_basic_layout = 0x7f0a00e9;
	public static final int car_model_param_fragment_image_iv = 0x7f0a00ea;
	public static final int car_model_param_fragment_image_count_tv = 0x7f0a00eb;
	public static final int car_model_param_fragment_image_click_iv = 0x7f0a00ec;
	public static final int car_model_param_fragment_name_tv = 0x7f0a00ed;
	public static final int car_model_param_fragment_gearbox_tv = 0x7f0a00ee;
	public static final int car_model_param_fragment_guide_price_tv = 0x7f0a00ef;
	public static final int car_model_param_fragment_pinned_header_listview = 0x7f0a00f1;
	
	/**
	 * The key and value ids (0x0c8 and 0x0c9) sit directly below the
	 * car_model_detail_item_section_ key and value pair (0x0ca and 0x0cb).
	 */
	public static final int car_model_param_item_key_tv = 0x7f0a00c8;
	public static final int car_model_param_item_value_tv = 0x7f0a00c9;
	
	/**
	 * The three picture slots are consecutive, 0x0f2 to 0x0f4. car_pic_fragment_listview (0x0f5)
	 * and the car_model_pics_ tab strip and pager (0x0f6 and 0x0f7) continue the run.
	 */
	public static final int car_pic_item_pic1 = 0x7f0a00f2;
	public static final int car_pic_item_pic2 = 0x7f0a00f3;
	public static final int car_pic_item_pic3 = 0x7f0a00f4;
	
	/**
	 * This id and compare_result_layout_differently_param (0x146) are adjacent. They lie in the
	 * compare_result_ block, which runs from 0x140 to 0x149.
	 */
	public static final int compare_result_layout_all_param = 0x7f0a0145;
	
	/**
	 * For the car_model_information_, car_model_bbs_ and car_model_public_praise_ pairs, the view
	 * pager is one below the tab bar: 0x0dc and 0x0dd, 0x0b6 and 0x0b7, and 0x0fe and 0x0ff.
	 */
	public static final int car_model_information_tabbar = 0x7f0a00dd;
	public static final int car_model_information_viewpager = 0x7f0a00dc;
	
	public static final int compare_result_layout_differently_param = 0x7f0a0146;
	
	public static final int car_model_bbs_tabbar = 0x7f0a00b7;
	public static final int car_model_bbs_viewpager = 0x7f0a00b6;
	
	/**
	 * The five car_model_item_ ids are consecutive, 0x0ce to 0x0d2, in the same order as they are
	 * declared.
	 */
	public static final int car_model_item_add_imgbtn = 0x7f0a00ce;
	public static final int car_model_item_name_tv = 0x7f0a00cf;
	public static final int car_model_item_price_tv = 0x7f0a00d0;
	public static final int car_model_item_gearbox_tv = 0x7f0a00d1;
	public static final int car_model_item_enquiry_imgbtn = 0x7f0a00d2;
	
	/**
	 * Here the container (0x0df) is one above the tab bar (0x0de), the opposite of the
	 * car_model_main_ pair.
	 */
	public static final int car_model_container = 0x7f0a00df;
	public static final int car_model_tabbar = 0x7f0a00de;
	
	/**
	 * The six dealer ids run 0x0c2 to 0x0c7 in declaration order, with the list view last.
	 */
	public static final int car_model_dealer_item_name_tv = 0x7f0a00c2;
	public static final int car_model_dealer_item_price_tv = 0x7f0a00c3;
	public static final int car_model_dealer_item_address_tv = 0x7f0a00c4;
	public static final int car_model_dealer_item_phone_imgbtn = 0x7f0a00c5;
	public static final int car_model_dealer_item_enquiry_imgbtn = 0x7f0a00c6;
	public static final int car_model_dealer_listview = 0x7f0a00c7;
	
	/**
	 * The car_pics_gallery_ ids run 0x102 to 0x106, with the pager first and the title at 0x103.
	 * The similar gallery_layout_ group at 0x1b4 to 0x1b7 has no title, so matching suffixes in
	 * the two groups differ by different amounts.
	 */
	public static final int car_pics_gallery_pager = 0x7f0a0102;
	public static final int car_pics_gallery_toolbar = 0x7f0a0104;
	public static final int car_pics_gallery_title = 0x7f0a0103;
	public static final int car_pics_gallery_save = 0x7f0a0106;
	public static final int car_pics_gallery_share = 0x7f0a0105;
	/**
	 * comment_item_text (0x13b) closes the comment_item_ run, after avatar (0x138), name (0x139)
	 * and time (0x13a).
	 */
	public static final int comment_item_text = 0x7f0a013b;
	
	/**
	 * The accounting_ ids fill 0x027 to 0x035. Title, amount edit, type layout and type text take
	 * 0x027 to 0x02a, and the save button takes 0x02f.
	 */
	public static final int accounting_layout_title = 0x7f0a0027;
	public static final int accounting_type_layout = 0x7f0a0029;
	public static final int accounting_amount_et = 0x7f0a0028;
	public static final int accounting_date_tv = 0x7f0a002c;
	public static final int accounting_remark_desc_layout = 0x7f0a002d;
	public static final int accounting_remark_desc_et = 0x7f0a002e;
	public static final int accounting_save_btn = 0x7f0a002f;
	public static final int accounting_amount_tv = 0x7f0a0030;
	/**
	 * bbs_posts_item_author_tv is 0x049, inside the bbs_posts_item_ run from feature_icon (0x047)
	 * to response_tv (0x04c).
	 */
	public static final int bbs_posts_item_author_tv = 0x7f0a0049;
	
	/**
	 * The price, level and country choosers each form a triple of container, image and text view,
	 * three apart: price is 0x126 to 0x128, level 0x129 to 0x12b and country 0x12c to 0x12e. For
	 * example, choose_car_by_country_image = 0x127 + 2 * 3 = 0x12d. choose_car_by_condition_query
	 * (0x12f) follows the last triple.
	 */
	public static final int choose_car_by_price_image = 0x7f0a0127;
	/**
	 * The lowest-price group is contiguous from 0x0e1 to 0x0e6. The spinner is at 0x0e1, these two
	 * edit texts at 0x0e2 and 0x0e3, and the spinner item text at 0x0e6.
	 */
	public static final int car_model_lowest_price_name_edittext = 0x7f0a00e2;
	public static final int car_model_lowest_price_phone_edittext = 0x7f0a00e3;
	
	public static final int car_model_lowest_price_spinner_item_textview = 0x7f0a00e6;
	
	/**
	 * The missing spaces around the equals sign do not change the constant. The value 0x26d
	 * follows public_praise_item_author_tv (0x26c) and public_praise_item_title_tv (0x26b).
	 */
	public static final int public_praise_item_time_tv=0x7f0a026d;
	
	/**
	 * home_bbs (0x1bf) is one of the home_ ids packed between 0x1bb and 0x1c4.
	 */
	public static final int home_bbs = 0x7f0a01bf;
	
	/**
	 * The shared title ids run 0x063 to 0x066 in declaration order. The post_list_title_ and
	 * special_title_ groups repeat similar names at unrelated values.
	 */
	public static final int title_layout = 0x7f0a0063;
	public static final int title_text = 0x7f0a0066;
	public static final int title_left_layout = 0x7f0a0064;
	public static final int title_left_imagebutton = 0x7f0a0065;
	// BEGIN setting
	public static final int setting_clear_cache_relativelayout = 0x7f0a02c0;
	/**
	 * The eleven setting_ ids here fill exactly 0x2be to 0x2c8 (0x2c8 - 0x2be + 1 = 11).
	 * setting_login_state_layout (0x2be) is the lowest, and setting_service_telephone_layout
	 * (0x2c8) is the highest. setting_dialog_title_tv and setting_dialog_content_tv (0x166 and
	 * 0x167) share the prefix but lie outside this block.
	 */
	public static final int setting_cache_size_textview = 0x7f0a02c1;
	public static final int setting_suggestion_feeback_layout = 0x7f0a02c4;
	public static final int setting_new_versions_test_layout = 0x7f0a02c3;
	public static final int setting_clear_push_switch = 0x7f0a02c2;
	public static final int setting_login_state_textview = 0x7f0a02bf;
	public static final int setting_login_state_layout = 0x7f0a02be;
	public static final int setting_friends_shared_layout = 0x7f0a02c5;
	public static final int setting_software_grade_layout = 0x7f0a02c6;
	public static final int setting_about_layout = 0x7f0a02c7;
	public static final int setting_service_telephone_layout = 0x7f0a02c8;
	// END setting
	
	public static final int car_model_list_header_text = 0x7f0a00e0;	
	/**
	 * The query-result list view (0x101) is one above its text view (0x100), and
	 * car_model_list_header_text sits at 0x0e0.
	 */
	public static final int car_model_result_of_query_listview = 0x7f0a0101;
	public static final int car_model_result_of_query_textview = 0x7f0a0100;
	/**
	 * The spinner (0x0e1), text view (0x0e4) and button (0x0e5) share the 0x0e1 to 0x0e6 run with
	 * the name and phone edit texts above.
	 */
	public static final int car_model_lowest_price_spinner = 0x7f0a00e1;
	public static final int car_model_lowest_price_btn = 0x7f0a00e5;
	public static final int car_model_lowest_price_textview = 0x7f0a00e4;
	/**
	 * The tab strip and pager (0x0f6 and 0x0f7) are consecutive and directly follow
	 * car_pic_fragment_listview (0x0f5).
	 */
	public static final int car_model_pics_pageslidingtabstrip = 0x7f0a00f6;
	public static final int car_model_pics_pager = 0x7f0a00f7;

	/**
	 * browser_refresh_button (0x07d) belongs to the browser_ run from 0x076 to 0x083, which is
	 * declared in three separate places in this file.
	 */
	public static final int browser_refresh_button = 0x7f0a007d;

	/**
	 * The gesture image view (0x074) and big_image_browse_progress_view (0x075) are adjacent,
	 * right after bbs_browser_refresh (0x073).
	 */
	public static final int big_image_browse_gestureimageview = 0x7f0a0074;
	
	/**
	 * Go-back (0x07b) sits between browser_home_button (0x07a) and browser_go_foward_button
	 * (0x07c). The toolbar (0x079) comes after the progress indicator (0x078).
	 */
	public static final int browser_go_back_button = 0x7f0a007b;
	public static final int browser_layout_toolbar = 0x7f0a0079;

	/**
	 * The reply-editor ids run 0x04e to 0x054 in declaration order. bbs_pubreply_title_lt,
	 * declared later, takes 0x04d just below them.
	 */
	public static final int bbs_pubreply_title_et = 0x7f0a004e;
	public static final int bbs_pubreply_content_et = 0x7f0a004f;
	public static final int bbs_pubreply_toolbar = 0x7f0a0050;
	public static final int bbs_pubreply_choose_custom_face = 0x7f0a0051;
	public static final int bbs_pubreply_camera = 0x7f0a0052;
	public static final int bbs_pubreply_choose_file = 0x7f0a0053;
	public static final int bbs_pubreply_custom_face_grid = 0x7f0a0054;

 	/**
 	 * Category icon and name (0x291 and 0x292) start the rescue_phone_ run, which ends at
 	 * rescue_phone_child_call_button (0x29a). group_title and group_arrow (0x28f and 0x290) come
 	 * just before it.
 	 */
 	public static final int rescue_phone_category_icon = 0x7f0a0291;
 	public static final int rescue_phone_category_name = 0x7f0a0292;

	/**
	 * The search page and route plan ids form one unbroken run, 0x2a7 to 0x2b3, in exactly the
	 * order declared. That is thirteen values (0x2b3 - 0x2a7 + 1 = 13).
	 */
	public static final int search_page_activity_layout_group = 0x7f0a02a7;
	public static final int search_page_activity_layout_search = 0x7f0a02a8;
	public static final int search_page_activity_layout_editor = 0x7f0a02a9;
	public static final int search_route_plan_layout_item_name = 0x7f0a02aa;
	public static final int search_route_plan_layout_item_addr = 0x7f0a02ab;
	public static final int search_route_plan_layout_start_tv = 0x7f0a02ac;
	public static final int search_route_plan_layout_from = 0x7f0a02ad;
	public static final int search_route_plan_layout_destination_tv = 0x7f0a02ae;
	public static final int search_route_plan_layout_to = 0x7f0a02af;
	public static final int search_route_plan_layout_bus = 0x7f0a02b0;
	public static final int search_route_plan_layout_car = 0x7f0a02b1;
	public static final int search_route_plan_layout_walk = 0x7f0a02b2;
	public static final int search_route_plan_layout_begin_btn = 0x7f0a02b3;
	
	/**
	 * title_right_button (0x2e0) has no numeric link to title_right_button1 and
	 * title_right_button2 (0x0b0 and 0x0b1). Names that differ by a digit are not consecutive
	 * values.
	 */
	public static final int title_right_button = 0x7f0a02e0;

	/**
	 * task_detail_webview (0x2d3) sits between single_textview (0x2d2) and
	 * text_dialog_title_layout (0x2d4).
	 */
	public static final int task_detail_webview = 0x7f0a02d3;

	/**
	 * title_progress (0x355) lies in the used-car and user-center numbering, after
	 * usedcar_tips_list (0x354) and before user_center_usercenter_lt (0x356).
	 */
	public static final int title_progress = 0x7f0a0355;
	
	/**
	 * group_title and group_arrow (0x28f and 0x290) are consecutive and sit directly below
	 * rescue_phone_category_icon (0x291).
	 */
	public static final int group_title = 0x7f0a028f;
	public static final int group_arrow = 0x7f0a0290;

	/**
	 * info_main_tabbar (0x1c6) and info_main_content_layout (0x1d3) are thirteen apart, with image
	 * ids in between.
	 */
	public static final int info_main_tabbar = 0x7f0a01c6;

	/**
	 * The gallery item image (0x333) is the lowest used_car_detail_ id, one below
	 * used_car_detail_title_left_button (0x334).
	 */
	public static final int used_car_detail_gallery_item_img= 0x7f0a0333;

	/**
	 * The wait layout (0x343) sits between used_car_detail_call_phone_btn_layout (0x342) and
	 * used_car_detail_error_layout (0x344).
	 */
	public static final int used_car_detail_wait_layout = 0x7f0a0343;

	/**
	 * These title, more and gallery ids mirror the used_car_detail_same_layout_ trio and sit
	 * exactly 9 above it. For example, 0x348 + 9 = 0x351 for the title and 0x34a + 9 = 0x353 for
	 * the gallery.
	 */
	public static final int used_car_other_layout_title_tv= 0x7f0a0351;
	public static final int used_car_other_layout_more_tv= 0x7f0a0352;
	public static final int used_car_other_layout_gallery= 0x7f0a0353;

	/**
	 * The user-center container (0x356) is one below the login container (0x357), the reverse of
	 * their declaration order. user_center_fragment_login_register (0x359) follows the login
	 * button.
	 */
	public static final int user_center_login_lt = 0x7f0a0357;
	public static final int user_center_usercenter_lt = 0x7f0a0356;
	public static final int user_center_fragment_login_login = 0x7f0a0358;

	/**
	 * The avatar (0x35b) is one below its progress view (0x35c), and user_center_gender_icon
	 * (0x35d) comes right after.
	 */
	public static final int user_center_avatar_progress = 0x7f0a035c;
	public static final int user_center_avatar = 0x7f0a035b;

	/**
	 * edit_info (0x360) sits between user_center_username (0x35f) and user_center_money (0x361).
	 */
	public static final int user_center_edit_info = 0x7f0a0360;

	/**
	 * The sign-in and already-signed-in ids are consecutive (0x363 and 0x364). The username edit
	 * layout is three lower, at 0x35e.
	 */
	public static final int user_center_edit_username_layout = 0x7f0a035e;
	public static final int user_center_sign_in = 0x7f0a0363;
	public static final int user_center_already_sign_in = 0x7f0a0364;

	/**
	 * The progress bar (0x368) follows user_center_levelrate (0x367).
	 */
	public static final int user_center_progressbar = 0x7f0a0368;

	/**
	 * The ids from open_collect to replyinfo run 0x369 to 0x370 in declaration order. In each task
	 * pair, the _lt id is one below its partner: 0x36b and 0x36c, 0x36d and 0x36e, 0x36f and
	 * 0x370.
	 */
	public static final int user_center_open_collect = 0x7f0a0369;
	public static final int user_center_open_threads = 0x7f0a036a;
	public static final int user_center_task_signin_lt = 0x7f0a036b;
	public static final int user_center_task_signin = 0x7f0a036c;
	public static final int user_center_task_share_lt = 0x7f0a036d;
	public static final int user_center_task_sharethread = 0x7f0a036e;
	public static final int user_center_task_reply_lt = 0x7f0a036f;
	public static final int user_center_task_replyinfo = 0x7f0a0370;

	// ****************WEATHER_LAYOUT START**********/
	
	public static final int weather_oil_city_lt = 0x7f0a039c;
	/**
	 * The weather block starts at weather_oil_city_lt (0x39c) and runs through
	 * weather_oil_w_washdetail (0x3ab). weather_oil_w_date (0x3a4) comes after the temperature and
	 * week ids, even though it is declared before them.
	 */
	public static final int weather_oil_title = 0x7f0a039d;
	public static final int weather_oil_content = 0x7f0a039e;
	public static final int weather_oil_weather = 0x7f0a039f;
	public static final int weather_oil_w_icon = 0x7f0a03a0;
	public static final int weather_oil_w_date = 0x7f0a03a4;
	public static final int weather_oil_w_desc = 0x7f0a03a1;
	
	/**
	 * Each forecast day is a triple of icon, temperature and date, three apart. The date is
	 * declared before the temperature but is numbered after it. Day n's icon is 0x3ac + 3 * (n -
	 * 1); for n = 3 that is 0x3ac + 6 = 0x3b2.
	 */
	public static final int weather_oil_w_icon_1 = 0x7f0a03ac;
	public static final int weather_oil_w_date_1 = 0x7f0a03ae;
	public static final int weather_oil_w_temp_1 = 0x7f0a03ad;
	
	public static final int weather_oil_w_icon_2 = 0x7f0a03af;
	public static final int weather_oil_w_date_2 = 0x7f0a03b1;
	public static final int weather_oil_w_temp_2 = 0x7f0a03b0;
	
	public static final int weather_oil_w_icon_3 = 0x7f0a03b2;
	public static final int weather_oil_w_date_3 = 0x7f0a03b4;
	public static final int weather_oil_w_temp_3 = 0x7f0a03b3;
	
	/**
	 * These nine ids fill 0x3a2 to 0x3ab without gaps. The date (0x3a4) falls between the week
	 * (0x3a3) and the restrict label (0x3a5).
	 */
	public static final int weather_oil_w_temperature = 0x7f0a03a2;
	public static final int weather_oil_w_week = 0x7f0a03a3;
	public static final int weather_oil_w_restrict_label = 0x7f0a03a5;
	public static final int weather_oil_w_restrict = 0x7f0a03a6;
	public static final int weather_oil_w_cyclical_year = 0x7f0a03a7;
	public static final int weather_oil_w_lunar = 0x7f0a03a8;
	public static final int weather_oil_w_wash_layout = 0x7f0a03a9;
	public static final int weather_oil_w_washtip = 0x7f0a03aa;
	public static final int weather_oil_w_washdetail = 0x7f0a03ab;
	
	/**
	 * The oil names take every second offset from 0x3b5, and each price is its name plus one. For
	 * example, weather_oil_o4_name = 0x3b5 + 2 * 3 = 0x3bb and weather_oil_o4_price = 0x3bc.
	 */
	public static final int weather_oil_o1_name = 0x7f0a03b5;
	public static final int weather_oil_o2_name = 0x7f0a03b7;
	public static final int weather_oil_o3_name = 0x7f0a03b9;
	public static final int weather_oil_o4_name = 0x7f0a03bb;
	
	/**
	 * The prices take 0x3b6, 0x3b8, 0x3ba and 0x3bc. Reading them as a contiguous run of four
	 * would hit the name ids in between.
	 */
	public static final int weather_oil_o1_price = 0x7f0a03b6;
	public static final int weather_oil_o2_price = 0x7f0a03b8;
	public static final int weather_oil_o3_price = 0x7f0a03ba;
	public static final int weather_oil_o4_price = 0x7f0a03bc;
	// ****************WEATHER_LAYOUT END**********/
	
	public static final int emergency_page_layout = 0x7f0a029b;

	/**
	 * From here the constants are listed roughly by name, not by value, so neighbouring lines jump
	 * around. The about_ ids are 0x005, 0x004, 0x007, 0x003 and 0x006 in the order declared, which
	 * together cover 0x003 to 0x007.
	 */
	public static final int about_telberio_website_tv = 0x7f0a0005;
	public static final int about_layout_channel = 0x7f0a0004;
	public static final int about_phone_tv = 0x7f0a0007;
	public static final int about_version_name = 0x7f0a0003;
	public static final int about_weibo_tv = 0x7f0a0006;
	/**
	 * The three record-item ids cover 0x00b to 0x00d. The scene is lowest, then the situation,
	 * then the edit.
	 */
	public static final int accident_record_item_layout_edit = 0x7f0a000d;
	public static final int accident_record_item_layout_scene = 0x7f0a000b;
	public static final int accident_record_item_layout_situation = 0x7f0a000c;
	public static final int accident_record_layout_add = 0x7f0a000e;
	public static final int accident_record_layout_listview = 0x7f0a000f;
	public static final int accident_report_layout_report_process_line = 0x7f0a0012;
	/**
	 * accident_result_private_layout_memo (0x026) and accident_result_report_layout (0x017) sit
	 * inside the claims_result_page_ numbering, which spans 0x013 to 0x025.
	 */
	public static final int accident_result_private_layout_memo = 0x7f0a0026;
	public static final int accident_result_report_layout = 0x7f0a0017;
	/**
	 * The period totals ascend with the period length: a month 0x031, three months 0x032, six
	 * months 0x033 and a year 0x034. The alphabetical listing shows them in a different order.
	 */
	public static final int accounting_amount_of_a_month_tv = 0x7f0a0031;
	public static final int accounting_amount_of_a_year_tv = 0x7f0a0034;
	public static final int accounting_amount_of_six_months_tv = 0x7f0a0033;
	public static final int accounting_amount_of_three_months_tv = 0x7f0a0032;
	public static final int accounting_date_layout = 0x7f0a002b;
	public static final int accounting_detail_layout = 0x7f0a0035;
	public static final int accounting_type_tv = 0x7f0a002a;
	/**
	 * action_add (0x3ca) and action_sync (0x3c9) are the two highest values in the file. 0x3ca -
	 * 0x000 = 970 offsets above the lowest one.
	 */
	public static final int action_add = 0x7f0a03ca;
	public static final int action_sync = 0x7f0a03c9;
	/**
	 * bbs_browser_refresh (0x073) is the last of the bbs_thread_ parallel set that the
	 * info_detail_ ids mirror 0x16d higher.
	 */
	public static final int bbs_browser_refresh = 0x7f0a0073;
	/**
	 * The bbs_car_brand_, bbs_region_ and choose_car_by_brand_ groups share six suffixes in the
	 * same order: listview, filter, drawer, list_title, list_listview and no_brand. In the
	 * car-brand group, content and handle take 0x03b and 0x03c inside the run, so the region
	 * offset is 0x055 - 0x038 = 0x1d for the first three ids but 0x05a - 0x03f = 0x1b for the last
	 * three.
	 */
	public static final int bbs_car_brand_drawer = 0x7f0a003a;
	public static final int bbs_car_brand_filter = 0x7f0a0039;
	public static final int bbs_car_brand_list_listview = 0x7f0a003e;
	public static final int bbs_car_brand_list_title = 0x7f0a003d;
	public static final int bbs_car_brand_listview = 0x7f0a0038;
	public static final int bbs_car_brand_no_brand = 0x7f0a003f;
	/**
	 * The history ids run 0x040 to 0x044. The item text is first, then two tabs, then the theme
	 * and post list views.
	 */
	public static final int bbs_history_item_tv = 0x7f0a0040;
	public static final int bbs_history_post_listview = 0x7f0a0044;
	public static final int bbs_history_tab1_tv = 0x7f0a0041;
	public static final int bbs_history_tab2_tv = 0x7f0a0042;
	public static final int bbs_history_theme_listview = 0x7f0a0043;
	/**
	 * The content layout (0x045) is one below the tab bar (0x046). post_list_main_ repeats this at
	 * 0x263 and 0x264.
	 */
	public static final int bbs_main_content_layout = 0x7f0a0045;
	public static final int bbs_main_tabbar = 0x7f0a0046;
	/**
	 * The post item ids fill 0x047 to 0x04c: icon, title, author, time, views and response.
	 */
	public static final int bbs_posts_item_feature_icon = 0x7f0a0047;
	public static final int bbs_posts_item_response_tv = 0x7f0a004c;
	public static final int bbs_posts_item_time_tv = 0x7f0a004a;
	public static final int bbs_posts_item_title_tv = 0x7f0a0048;
	public static final int bbs_posts_item_views_tv = 0x7f0a004b;
	/**
	 * The title container (0x04d) is the lowest bbs_pubreply_ id, one below the title edit text
	 * (0x04e).
	 */
	public static final int bbs_pubreply_title_lt = 0x7f0a004d;
	/**
	 * The region drawer group fills 0x055 to 0x05a, with the same suffix order as the car-brand
	 * and choose-by-brand groups.
	 */
	public static final int bbs_region_drawer = 0x7f0a0057;
	public static final int bbs_region_filter = 0x7f0a0056;
	public static final int bbs_region_list_listview = 0x7f0a0059;
	public static final int bbs_region_list_title = 0x7f0a0058;
	public static final int bbs_region_listview = 0x7f0a0055;
	public static final int bbs_region_no_brand = 0x7f0a005a;
	/**
	 * The search ids run 0x05b to 0x05f. The back button is first, then the keyword field (0x05c),
	 * the delete button (0x05d), the search button (0x05e) and the list view.
	 */
	public static final int bbs_search_back_imagebutton = 0x7f0a005b;
	public static final int bbs_search_btn = 0x7f0a005e;
	public static final int bbs_search_delete_btn = 0x7f0a005d;
	public static final int bbs_search_keyword_actv = 0x7f0a005c;
	public static final int bbs_search_layout_listview = 0x7f0a005f;
	/**
	 * The theme grid (0x060) precedes its item image and title (0x061 and 0x062), just below
	 * title_layout (0x063).
	 */
	public static final int bbs_theme_gridview = 0x7f0a0060;
	public static final int bbs_theme_item_iv = 0x7f0a0061;
	public static final int bbs_theme_item_title_tv = 0x7f0a0062;
	/**
	 * The bbs_thread_ ids cover 0x068 to 0x072. thread_spinner takes 0x067, directly below them.
	 */
	public static final int bbs_thread_back = 0x7f0a006c;
	public static final int bbs_thread_collect = 0x7f0a0069;
	public static final int bbs_thread_comments = 0x7f0a0071;
	public static final int bbs_thread_comments_lt = 0x7f0a006f;
	public static final int bbs_thread_forward = 0x7f0a006e;
	public static final int bbs_thread_goto_comments = 0x7f0a0070;
	public static final int bbs_thread_page_percentage = 0x7f0a006d;
	public static final int bbs_thread_progress = 0x7f0a0072;
	public static final int bbs_thread_share = 0x7f0a0068;
	public static final int bbs_thread_toolbar = 0x7f0a006b;
	public static final int bbs_thread_webview = 0x7f0a006a;
	/**
	 * This progress view (0x075) directly follows big_image_browse_gestureimageview (0x074).
	 */
	public static final int big_image_browse_progress_view = 0x7f0a0075;
	/**
	 * The error layout (0x07f), hint (0x080), face image (0x081) and retry button (0x082) are
	 * consecutive. The browser progress layout (0x083) closes the browser_ run.
	 */
	public static final int browser_error_layout = 0x7f0a007f;
	public static final int browser_go_foward_button = 0x7f0a007c;
	public static final int browser_home_button = 0x7f0a007a;
	public static final int browser_layout_main = 0x7f0a0076;
	public static final int browser_layout_progress_layout = 0x7f0a0083;
	public static final int browser_layout_webview = 0x7f0a0077;
	public static final int browser_progress_small = 0x7f0a0078;
	public static final int browser_retry_btn = 0x7f0a0082;
	public static final int browser_stop_button = 0x7f0a007e;
	public static final int browser_temp_face_iv = 0x7f0a0081;
	public static final int browser_temp_hint_tv = 0x7f0a0080;
	/**
	 * The bulletin item ids run 0x084 to 0x089 from the top line to the bottom line. Icon, arrow,
	 * title and description lie between them.
	 */
	public static final int bulletin_item_layout_arrow = 0x7f0a0086;
	public static final int bulletin_item_layout_bottom_line = 0x7f0a0089;
	public static final int bulletin_item_layout_desc = 0x7f0a0088;
	public static final int bulletin_item_layout_icon = 0x7f0a0085;
	public static final int bulletin_item_layout_title = 0x7f0a0087;
	public static final int bulletin_item_layout_top_line = 0x7f0a0084;
	/**
	 * The sort pair (0x08a and 0x08b) sits directly before the camera_layout_ ids.
	 */
	public static final int buy_usedcar_fragment_sort = 0x7f0a008a;
	public static final int buy_usedcar_fragment_sort_type = 0x7f0a008b;
	/**
	 * The camera ids run 0x08c to 0x092. Preview, snapshot, take picture and use come first, then
	 * restart, cancel and status.
	 */
	public static final int camera_layout_cancel = 0x7f0a0091;
	public static final int camera_layout_preview = 0x7f0a008c;
	public static final int camera_layout_restart = 0x7f0a0090;
	public static final int camera_layout_snapshot = 0x7f0a008d;
	public static final int camera_layout_status = 0x7f0a0092;
	public static final int camera_layout_take_pic = 0x7f0a008e;
	public static final int camera_layout_use = 0x7f0a008f;
	/**
	 * The captcha ids span 0x093 to 0x098, but text_dialog_button_layout takes 0x096 in the
	 * middle. That leaves the captcha image and edit at 0x094 and 0x095, and the two buttons at
	 * 0x097 and 0x098.
	 */
	public static final int captcha_dialog_left_btn = 0x7f0a0097;
	public static final int captcha_dialog_right_btn = 0x7f0a0098;
	public static final int captcha_dialog_tip = 0x7f0a0093;
	public static final int captcha_edit = 0x7f0a0095;
	public static final int captcha_image = 0x7f0a0094;
	/**
	 * In the brand chooser the list view (0x099) is below the fragment (0x09a), while in the car
	 * chooser the fragment (0x09b) is below the list view (0x09c).
	 */
	public static final int car_brand_choose_fragment = 0x7f0a009a;
	public static final int car_brand_choose_listview = 0x7f0a0099;
	public static final int car_choose_fragment = 0x7f0a009b;
	public static final int car_choose_listview = 0x7f0a009c;
	/**
	 * The compare ids fill 0x0b8 to 0x0c1. Item checkbox, name and delete button come first (0x0b8
	 * to 0x0ba), and the add, compare, clear-layout and clear buttons come last (0x0be to 0x0c1).
	 */
	public static final int car_model_compare_add_btn = 0x7f0a00be;
	public static final int car_model_compare_clear_btn = 0x7f0a00c1;
	public static final int car_model_compare_clear_layout = 0x7f0a00c0;
	public static final int car_model_compare_compare_btn = 0x7f0a00bf;
	public static final int car_model_compare_item_checkbox = 0x7f0a00b8;
	public static final int car_model_compare_item_delete_imgbtn = 0x7f0a00ba;
	public static final int car_model_compare_item_name_tv = 0x7f0a00b9;
	public static final int car_model_compare_layout_listview = 0x7f0a00bb;
	public static final int car_model_compare_layout_nodata_tv = 0x7f0a00bc;
	public static final int car_model_compare_option_layout = 0x7f0a00bd;
	/**
	 * The detail container (0x0cd) is one above the detail tab bar (0x0cc). The section key and
	 * value ids are 0x0ca and 0x0cb.
	 */
	public static final int car_model_detail_container = 0x7f0a00cd;
	public static final int car_model_detail_item_section_key_tv = 0x7f0a00ca;
	public static final int car_model_detail_item_section_value_tv = 0x7f0a00cb;
	public static final int car_model_detail_tabbar = 0x7f0a00cc;
	/**
	 * The fragment content layout (0x0d3) is one below car_model_fragment_basic_layout (0x0d4).
	 */
	public static final int car_model_fragment_content_layout = 0x7f0a00d3;
	/**
	 * This id (0x0f0) fills the only gap in the param-fragment run from 0x0e9 to 0x0f1.
	 */
	public static final int car_model_param_compare_layout = 0x7f0a00f0;
	public static final int car_model_public_praise_tabbar = 0x7f0a00ff;
	public static final int car_model_public_praise_viewpager = 0x7f0a00fe;
	/**
	 * The picture-fragment list view (0x0f5) directly follows the three car_pic_item_ slots.
	 */
	public static final int car_pic_fragment_listview = 0x7f0a00f5;
	/**
	 * The query-list icon, name and price run 0x107 to 0x109. car_list_price follows at 0x10a.
	 */
	public static final int car_query_list_icon = 0x7f0a0107;
	public static final int car_query_list_name = 0x7f0a0108;
	public static final int car_query_list_price = 0x7f0a0109;
	/**
	 * The password ids ascend in form order: old field (0x10b), new field (0x10c), confirm field
	 * (0x10d), then the button (0x10e).
	 */
	public static final int change_pwd_btn = 0x7f0a010e;
	public static final int change_pwd_confirm_et = 0x7f0a010d;
	public static final int change_pwd_new_et = 0x7f0a010c;
	public static final int change_pwd_old_et = 0x7f0a010b;
	/**
	 * The monthly view runs 0x10f to 0x114: previous month, month, next month, type chooser, list
	 * view, then total.
	 */
	public static final int charge_detail_choose_type = 0x7f0a0112;
	public static final int charge_detail_listview = 0x7f0a0113;
	public static final int charge_detail_month = 0x7f0a0110;
	public static final int charge_detail_next_month = 0x7f0a0111;
	public static final int charge_detail_prev_month = 0x7f0a010f;
	public static final int charge_detail_total = 0x7f0a0114;
	/**
	 * The header has its date (0x11a) below its amount (0x11b). The info ids run 0x115 to 0x119,
	 * and the item ids run 0x11c to 0x11e.
	 */
	public static final int charge_header_amount = 0x7f0a011b;
	public static final int charge_header_date = 0x7f0a011a;
	public static final int charge_info_amount = 0x7f0a0115;
	public static final int charge_info_date = 0x7f0a0117;
	public static final int charge_info_delete = 0x7f0a0119;
	public static final int charge_info_remark = 0x7f0a0118;
	public static final int charge_info_type = 0x7f0a0116;
	public static final int charge_item_desc = 0x7f0a011d;
	public static final int charge_item_price = 0x7f0a011e;
	public static final int charge_item_type = 0x7f0a011c;
	/**
	 * This group runs 0x11f to 0x124 in the shared listview, filter, drawer, title, list and
	 * no_brand order, with no extra ids inside.
	 */
	public static final int choose_car_by_brand_drawer = 0x7f0a0121;
	public static final int choose_car_by_brand_filter = 0x7f0a0120;
	public static final int choose_car_by_brand_list_listview = 0x7f0a0123;
	public static final int choose_car_by_brand_list_title = 0x7f0a0122;
	public static final int choose_car_by_brand_listview = 0x7f0a011f;
	public static final int choose_car_by_brand_no_brand = 0x7f0a0124;
	/**
	 * The condition query (0x12f) follows the country triple. It is the last id before
	 * city_choose_search_edit (0x130).
	 */
	public static final int choose_car_by_condition_query = 0x7f0a012f;
	public static final int choose_car_by_country = 0x7f0a012c;
	public static final int choose_car_by_country_image = 0x7f0a012d;
	public static final int choose_car_by_country_textview = 0x7f0a012e;
	public static final int choose_car_by_level = 0x7f0a0129;
	public static final int choose_car_by_level_image = 0x7f0a012a;
	public static final int choose_car_by_level_textview = 0x7f0a012b;
	public static final int choose_car_by_price = 0x7f0a0126;
	public static final int choose_car_by_price_textview = 0x7f0a0128;
	/**
	 * city_name (0x132) and city_func (0x133) precede header_text (0x134) and city_seach_name
	 * (0x135).
	 */
	public static final int city_func = 0x7f0a0133;
	public static final int city_name = 0x7f0a0132;
	public static final int city_seach_name = 0x7f0a0135;
	/**
	 * The radio group (0x013) and its two options (0x014 and 0x015) come before the container
	 * (0x016), at the low end of the accident and claims numbering.
	 */
	public static final int claims_result_page_layout_container = 0x7f0a0016;
	public static final int claims_result_page_layout_private = 0x7f0a0015;
	public static final int claims_result_page_layout_radio_group = 0x7f0a0013;
	public static final int claims_result_page_layout_report = 0x7f0a0014;
	/**
	 * The reported-layout labels alternate with the fields they sit beside: text n is 0x018 + 2 *
	 * (n - 1), so text4 is 0x018 + 6 = 0x01e. The liability group (0x020) is followed by its three
	 * options at 0x021 to 0x023.
	 */
	public static final int claims_result_page_reported_layout_accident_description = 0x7f0a0019;
	public static final int claims_result_page_reported_layout_cbx = 0x7f0a001f;
	public static final int claims_result_page_reported_layout_equal_liability = 0x7f0a0022;
	public static final int claims_result_page_reported_layout_full_liability = 0x7f0a0023;
	public static final int claims_result_page_reported_layout_insurance_company = 0x7f0a001b;
	public static final int claims_result_page_reported_layout_liability_rg = 0x7f0a0020;
	public static final int claims_result_page_reported_layout_memo = 0x7f0a0024;
	public static final int claims_result_page_reported_layout_no_liability = 0x7f0a0021;
	public static final int claims_result_page_reported_layout_photo = 0x7f0a0025;
	public static final int claims_result_page_reported_layout_report_number = 0x7f0a001d;
	public static final int claims_result_page_reported_layout_text1 = 0x7f0a0018;
	public static final int claims_result_page_reported_layout_text2 = 0x7f0a001a;
	public static final int claims_result_page_reported_layout_text3 = 0x7f0a001c;
	public static final int claims_result_page_reported_layout_text4 = 0x7f0a001e;
	/**
	 * The empty-state view (0x136) is one below the list (0x137). news_favorite_ has the opposite
	 * relation, with its list at 0x21b and nodata at 0x21c.
	 */
	public static final int collect_usedcar_list = 0x7f0a0137;
	public static final int collect_usedcar_nodata = 0x7f0a0136;
	/**
	 * Avatar, name and time take 0x138 to 0x13a, and the comment text completes the run at 0x13b.
	 */
	public static final int comment_item_avatar = 0x7f0a0138;
	public static final int comment_item_name = 0x7f0a0139;
	public static final int comment_item_time = 0x7f0a013a;
	/**
	 * The brand-choose result ids run 0x13c to 0x13f, from the container layout to the pinned
	 * header list view.
	 */
	public static final int compare_car_brand_choose_container_layout = 0x7f0a013c;
	public static final int compare_car_brand_choose_result_item_name_tv = 0x7f0a013d;
	public static final int compare_car_brand_choose_result_item_price_tv = 0x7f0a013e;
	public static final int compare_car_brand_choose_result_pinned_header_listview = 0x7f0a013f;
	/**
	 * The compare item ids run 0x140 to 0x144: key, value1, value2, section key and section value.
	 */
	public static final int compare_result_item_key_tv = 0x7f0a0140;
	public static final int compare_result_item_section_key_tv = 0x7f0a0143;
	public static final int compare_result_item_section_value_tv = 0x7f0a0144;
	public static final int compare_result_item_value1_tv = 0x7f0a0141;
	public static final int compare_result_item_value2_tv = 0x7f0a0142;
	public static final int compare_result_layout_name1_tv = 0x7f0a0147;
	public static final int compare_result_layout_name2_tv = 0x7f0a0148;
	public static final int compare_result_pinned_header_listview = 0x7f0a0149;
	/**
	 * container (0x14a), progress_container (0x1b1) and content_container (0x1b3) have similar
	 * names but unrelated values.
	 */
	public static final int container = 0x7f0a014a;
	public static final int content_container = 0x7f0a01b3;
	/**
	 * The banner ids run 0x155 to 0x159: item image, view pager, description layout, description
	 * text and radio group.
	 */
	public static final int custom_banners_desc_layout = 0x7f0a0157;
	public static final int custom_banners_desc_tv = 0x7f0a0158;
	public static final int custom_banners_item_iv = 0x7f0a0155;
	public static final int custom_banners_radiogroup = 0x7f0a0159;
	public static final int custom_banners_viewpager = 0x7f0a0156;
	/**
	 * The custom_car_ ids span 0x15b to 0x15f, but simple_info_line takes 0x15d between the
	 * emission text (0x15c) and the gearbox layout (0x15e).
	 */
	public static final int custom_car_car_text = 0x7f0a015b;
	public static final int custom_car_dialog_gearbox_layout = 0x7f0a015e;
	public static final int custom_car_emission_text = 0x7f0a015c;
	public static final int custom_car_gearbox_text = 0x7f0a015f;
	/**
	 * The progress dialog ids run 0x162 to 0x165: title, bar, text, then button.
	 */
	public static final int custom_progress_bar = 0x7f0a0163;
	public static final int custom_progress_btn = 0x7f0a0165;
	public static final int custom_progress_title_tv = 0x7f0a0162;
	public static final int custom_progress_tv = 0x7f0a0164;
	/**
	 * These buttons (0x160 and 0x161) use the customcar_ prefix without an underscore, yet
	 * continue the custom_car_ numbering directly after custom_car_gearbox_text (0x15f).
	 */
	public static final int customcar_dialog_button1 = 0x7f0a0160;
	public static final int customcar_dialog_button2 = 0x7f0a0161;
	/**
	 * Three separate date picker groups exist: date_picker_ at 0x168 to 0x16c, datepicker_dialog_
	 * at 0x16d to 0x174, and popup_datepicker_ at 0x258 to 0x25c. Their matching suffixes share no
	 * values.
	 */
	public static final int date_picker_cancel = 0x7f0a016c;
	public static final int date_picker_month = 0x7f0a016a;
	public static final int date_picker_ok = 0x7f0a016b;
	public static final int date_picker_title = 0x7f0a0168;
	public static final int date_picker_year = 0x7f0a0169;
	public static final int datepicker_dialog_button1 = 0x7f0a0173;
	public static final int datepicker_dialog_button2 = 0x7f0a0174;
	public static final int datepicker_dialog_button_layout = 0x7f0a0172;
	public static final int datepicker_dialog_content_layout = 0x7f0a016f;
	public static final int datepicker_dialog_title_layout = 0x7f0a016d;
	public static final int datepicker_dialog_title_tv = 0x7f0a016e;
	public static final int datepicker_dialog_wheel_month = 0x7f0a0171;
	public static final int datepicker_dialog_wheel_year = 0x7f0a0170;
	/**
	 * The edit_car_ ids span 0x175 to 0x195. The line ids do not follow their own field:
	 * edit_car_vin_line (0x17f) lies between the lpn and vfn ids, and edit_car_vfn_line (0x184)
	 * lies between the vin and rn ids. A field's _line value cannot be derived from its _layout
	 * value.
	 */
	public static final int edit_car_car_info = 0x7f0a0175;
	public static final int edit_car_car_thunb = 0x7f0a0177;
	public static final int edit_car_chk_layout = 0x7f0a018d;
	public static final int edit_car_cover_button = 0x7f0a0194;
	public static final int edit_car_cover_iv = 0x7f0a0193;
	public static final int edit_car_info_check = 0x7f0a018e;
	public static final int edit_car_info_lpn = 0x7f0a017e;
	public static final int edit_car_info_owner = 0x7f0a0189;
	public static final int edit_car_info_phone = 0x7f0a018c;
	public static final int edit_car_info_policy = 0x7f0a0192;
	public static final int edit_car_info_rn = 0x7f0a0186;
	public static final int edit_car_info_rvc = 0x7f0a0190;
	public static final int edit_car_info_vfn = 0x7f0a0181;
	public static final int edit_car_info_vin = 0x7f0a0183;
	public static final int edit_car_look_faq = 0x7f0a0195;
	public static final int edit_car_lpn_layout = 0x7f0a017c;
	public static final int edit_car_lpn_region = 0x7f0a017d;
	public static final int edit_car_owner_layout = 0x7f0a0188;
	public static final int edit_car_owner_line = 0x7f0a018a;
	public static final int edit_car_phone_layout = 0x7f0a018b;
	public static final int edit_car_policy_layout = 0x7f0a0191;
	public static final int edit_car_rn_layout = 0x7f0a0185;
	public static final int edit_car_rn_line = 0x7f0a0187;
	public static final int edit_car_rvc_layout = 0x7f0a018f;
	public static final int edit_car_type_detail = 0x7f0a0179;
	public static final int edit_car_type_info = 0x7f0a0178;
	public static final int edit_car_type_layout = 0x7f0a0176;
	public static final int edit_car_vao = 0x7f0a017b;
	public static final int edit_car_vao_layout = 0x7f0a017a;
	public static final int edit_car_vfn_layout = 0x7f0a0180;
	public static final int edit_car_vfn_line = 0x7f0a0184;
	public static final int edit_car_vin_layout = 0x7f0a0182;
	public static final int edit_car_vin_line = 0x7f0a017f;
	/**
	 * The edit_record_, order_center_ and report_process_ groups each put two tabs before a pager,
	 * so the pager is tab_1 + 2: 0x196 + 2 = 0x198, 0x221 + 2 = 0x223 and 0x28b + 2 = 0x28d.
	 */
	public static final int edit_record_layout_tab_1 = 0x7f0a0196;
	public static final int edit_record_layout_tab_2 = 0x7f0a0197;
	public static final int edit_record_layout_view_pager = 0x7f0a0198;
	/**
	 * face_item_image (0x199) sits between the edit_record_ pager (0x198) and the first faq_ id
	 * (0x19a).
	 */
	public static final int face_item_image = 0x7f0a0199;
	/**
	 * The FAQ ids run 0x19a to 0x19f: question layout and text, answer layout, text and image,
	 * then the list view.
	 */
	public static final int faq_item_answer_img = 0x7f0a019e;
	public static final int faq_item_answer_layout = 0x7f0a019c;
	public static final int faq_item_answer_tv = 0x7f0a019d;
	public static final int faq_item_question_layout = 0x7f0a019a;
	public static final int faq_item_question_tv = 0x7f0a019b;
	public static final int faq_layout_listview = 0x7f0a019f;
	/**
	 * The filter ids pair a row with its text, which is always the row plus one. The rows step by
	 * 2 in the order brand, price, region, level, age, range, source and gear. So gear is 0x1a0 +
	 * 2 * 7 = 0x1ae, its text is 0x1af, and commit closes the run at 0x1b0.
	 */
	public static final int filter_layout_age = 0x7f0a01a8;
	public static final int filter_layout_age_text = 0x7f0a01a9;
	public static final int filter_layout_brand = 0x7f0a01a0;
	public static final int filter_layout_brand_text = 0x7f0a01a1;
	public static final int filter_layout_commit = 0x7f0a01b0;
	public static final int filter_layout_gear = 0x7f0a01ae;
	public static final int filter_layout_gear_text = 0x7f0a01af;
	public static final int filter_layout_level = 0x7f0a01a6;
	public static final int filter_layout_level_text = 0x7f0a01a7;
	public static final int filter_layout_price = 0x7f0a01a2;
	public static final int filter_layout_price_text = 0x7f0a01a3;
	public static final int filter_layout_range = 0x7f0a01aa;
	public static final int filter_layout_range_text = 0x7f0a01ab;
	public static final int filter_layout_region = 0x7f0a01a4;
	public static final int filter_layout_region_text = 0x7f0a01a5;
	public static final int filter_layout_source = 0x7f0a01ac;
	public static final int filter_layout_source_text = 0x7f0a01ad;
	/**
	 * The gallery ids run 0x1b4 to 0x1b7: pager, toolbar, share, then save.
	 */
	public static final int gallery_layout_pager = 0x7f0a01b4;
	public static final int gallery_layout_save = 0x7f0a01b7;
	public static final int gallery_layout_share = 0x7f0a01b6;
	public static final int gallery_layout_toolbar = 0x7f0a01b5;
	/**
	 * The hint dialog ids run 0x1b8 to 0x1ba: title, content, then its single button.
	 */
	public static final int hint_dialog_button1 = 0x7f0a01ba;
	public static final int hint_dialog_content_tv = 0x7f0a01b9;
	public static final int hint_dialog_title_tv = 0x7f0a01b8;
	/**
	 * The home_ ids and their neighbours fill 0x1bb to 0x1c4: scrollview, ad container,
	 * middle_line, information, bbs, query, car brand, car item view, then the banner image and
	 * description.
	 */
	public static final int home_carbrand = 0x7f0a01c1;
	public static final int home_fragment_ad_lt = 0x7f0a01bc;
	public static final int home_fragment_scrollview = 0x7f0a01bb;
	public static final int home_information = 0x7f0a01be;
	public static final int home_page_banner_item_desc = 0x7f0a01c4;
	public static final int home_page_banner_item_img = 0x7f0a01c3;
	public static final int home_page_car_item_view = 0x7f0a01c2;
	public static final int home_query_wz = 0x7f0a01c0;
	/**
	 * The image ids are spread out. The grid item thumbnail and its type take 0x1c7 and 0x1c8,
	 * image_view_image takes 0x1c9, and the gallery item image takes 0x1ca.
	 */
	public static final int image_browse_gallery_item_img = 0x7f0a01ca;
	public static final int image_grid_item_layout_thumbnail = 0x7f0a01c7;
	public static final int image_grid_item_layout_thumbnail_type = 0x7f0a01c8;
	public static final int image_view_image = 0x7f0a01c9;
	public static final int images_layout_count_tv = 0x7f0a01cf;
	public static final int images_layout_gallery = 0x7f0a01ce;
	public static final int images_layout_gallery_layout = 0x7f0a01cd;
	public static final int images_layout_title_layout = 0x7f0a01cc;
	public static final int images_layout_viewpager = 0x7f0a01cb;
	/**
	 * The information comment list (0x1d0 to 0x1d2) and the praise comment list (0x265 to 0x267)
	 * use the same order of list, edit and submit, 0x95 apart.
	 */
	public static final int info_comment_list_edit = 0x7f0a01d1;
	public static final int info_comment_list_listview = 0x7f0a01d0;
	public static final int info_comment_list_submit = 0x7f0a01d2;
	/**
	 * The information content layout (0x1d3) and list (0x1d4) come directly before the
	 * info_detail_ run that starts at 0x1d5.
	 */
	public static final int info_main_content_layout = 0x7f0a01d3;
	public static final int infomation_layout_listview = 0x7f0a01d4;
	/**
	 * The list item ids run 0x1e1 to 0x1e4: icon, title, date, then comment count.
	 */
	public static final int information_item_comments_tv = 0x7f0a01e4;
	public static final int information_item_date_tv = 0x7f0a01e3;
	public static final int information_item_icon_iv = 0x7f0a01e1;
	public static final int information_item_title_tv = 0x7f0a01e2;
	/**
	 * The insurance phone ids run 0x1e5 to 0x1e8. The second item's name (0x1e7) comes before its
	 * button (0x1e8).
	 */
	public static final int insurance_phone_list = 0x7f0a01e5;
	public static final int insurance_phone_list_item1_name = 0x7f0a01e6;
	public static final int insurance_phone_list_item2_btn = 0x7f0a01e8;
	public static final int insurance_phone_list_item2_name = 0x7f0a01e7;
	/**
	 * The loading_ ids here (0x1e9 and 0x1ea) are separate from the loading_view_ ids at 0x000 to
	 * 0x002.
	 */
	public static final int loading_ad_image = 0x7f0a01ea;
	public static final int loading_layout_bg = 0x7f0a01e9;
	/**
	 * The name (0x1eb) is one below the edit field (0x1ec).
	 */
	public static final int lpn_layout_edit = 0x7f0a01ec;
	public static final int lpn_layout_name = 0x7f0a01eb;
	/**
	 * The maintenance ids run 0x1ed to 0x1f2. The scrollview is first, the title and content
	 * follow, and the item layouts come before the list view.
	 */
	public static final int maintenance_knowledge_content = 0x7f0a01ef;
	public static final int maintenance_knowledge_item_layout_name = 0x7f0a01f1;
	public static final int maintenance_knowledge_item_layout_point = 0x7f0a01f0;
	public static final int maintenance_knowledge_layout_listview = 0x7f0a01f2;
	public static final int maintenance_knowledge_scrollview = 0x7f0a01ed;
	public static final int maintenance_knowledge_title = 0x7f0a01ee;
	/**
	 * middle_line (0x1bd) sits between the home ad container (0x1bc) and home_information (0x1be).
	 */
	public static final int middle_line = 0x7f0a01bd;
	/**
	 * Most more_page_ entries pair a layout with the image right after it. For example, the about
	 * layout is 0x1f3 with iv1 at 0x1f4, and the accident layout is 0x1f9 with its image at 0x1fa.
	 * The whole group spans 0x1f3 to 0x208.
	 */
	public static final int more_page_about_layout = 0x7f0a01f3;
	public static final int more_page_accident_layout = 0x7f0a01f9;
	public static final int more_page_app_grade_layout = 0x7f0a0205;
	public static final int more_page_book_hotel = 0x7f0a01fe;
	public static final int more_page_check_update_layout = 0x7f0a0201;
	public static final int more_page_telberio = 0x7f0a01fd;
	public static final int more_page_emergency_rescue_layout = 0x7f0a01f7;
	public static final int more_page_feedback_layout = 0x7f0a0203;
	public static final int more_page_friends_share_layout = 0x7f0a01ff;
	public static final int more_page_iv1 = 0x7f0a01f4;
	public static final int more_page_iv3 = 0x7f0a0200;
	public static final int more_page_iv4 = 0x7f0a0202;
	public static final int more_page_iv5 = 0x7f0a0204;
	public static final int more_page_iv6 = 0x7f0a0206;
	public static final int more_page_iv7 = 0x7f0a0208;
	public static final int more_page_iv_accident = 0x7f0a01fa;
	public static final int more_page_iv_emergency_rescue = 0x7f0a01f8;
	public static final int more_page_iv_maintenance_knowledge = 0x7f0a01f6;
	public static final int more_page_iv_nearby_service = 0x7f0a01fc;
	public static final int more_page_layout_phone = 0x7f0a0207;
	public static final int more_page_maintenance_knowledge_layout = 0x7f0a01f5;
	public static final int more_page_nearby_service_layout = 0x7f0a01fb;
	/**
	 * The message center item title (0x209) comes before its content (0x20a) and the pinned list
	 * (0x20b). The message content title and text follow at 0x20c and 0x20d.
	 */
	public static final int msg_center_item_content_tv = 0x7f0a020a;
	public static final int msg_center_item_title_tv = 0x7f0a0209;
	public static final int msg_center_pinned_header_listview = 0x7f0a020b;
	public static final int msg_content_title_tv = 0x7f0a020c;
	public static final int msg_content_tv = 0x7f0a020d;
	/**
	 * The reply ids run 0x20e to 0x211: my reply, content, forum, then time.
	 */
	public static final int my_reply_content = 0x7f0a020f;
	public static final int my_reply_forum = 0x7f0a0210;
	public static final int my_reply_myreply = 0x7f0a020e;
	public static final int my_reply_time = 0x7f0a0211;
	/**
	 * The subject ids run 0x212 to 0x218, with the list view lowest and the picture (0x213) before
	 * the title (0x214).
	 */
	public static final int my_subject_fragment_listview = 0x7f0a0212;
	public static final int my_subject_item_comment = 0x7f0a0217;
	public static final int my_subject_item_desc = 0x7f0a0215;
	public static final int my_subject_item_forum_name = 0x7f0a0216;
	public static final int my_subject_item_pic = 0x7f0a0213;
	public static final int my_subject_item_time = 0x7f0a0218;
	public static final int my_subject_item_title = 0x7f0a0214;
	/**
	 * The tab (0x219) is one below the content (0x21a).
	 */
	public static final int my_thread_list_content = 0x7f0a021a;
	public static final int my_thread_list_tab = 0x7f0a0219;
	/**
	 * The news favorite list (0x21b) and its empty-state text (0x21c) are adjacent.
	 */
	public static final int news_favorite_layout_listview = 0x7f0a021b;
	public static final int news_favorite_nodata_tv = 0x7f0a021c;
	/**
	 * options_dialog_title_tv (0x15a) is far from the other options_dialog_ ids, which with
	 * option_activity_listview fill 0x21d to 0x220.
	 */
	public static final int option_activity_listview = 0x7f0a021d;
	public static final int options_dialog_item_option_tv = 0x7f0a021e;
	public static final int options_dialog_list = 0x7f0a0220;
	public static final int options_dialog_title_lt = 0x7f0a021f;
	public static final int options_dialog_title_tv = 0x7f0a015a;
	/**
	 * The two tabs and the pager (0x221 to 0x223) directly precede order_detail_tips_view (0x224).
	 */
	public static final int order_center_pager = 0x7f0a0223;
	public static final int order_center_tab_1 = 0x7f0a0221;
	public static final int order_center_tab_2 = 0x7f0a0222;
	/**
	 * The order_detail_activity_layout_ ids occupy 0x226 to 0x23a.
	 * order_detail_activity_layout_lpn is at 0x3bd, far above the rest.
	 */
	public static final int order_detail_activity_layout_address = 0x7f0a0236;
	public static final int order_detail_activity_layout_applicant = 0x7f0a0230;
	public static final int order_detail_activity_layout_btn_paynow = 0x7f0a022a;
	public static final int order_detail_activity_layout_detail_post_info = 0x7f0a0237;
	public static final int order_detail_activity_layout_divider = 0x7f0a0231;
	public static final int order_detail_activity_layout_finsh_time = 0x7f0a0239;
	public static final int order_detail_activity_layout_gender = 0x7f0a022f;
	public static final int order_detail_activity_layout_invoice_title = 0x7f0a0238;
	public static final int order_detail_activity_layout_lpn = 0x7f0a03bd;
	public static final int order_detail_activity_layout_order_btn_cancel = 0x7f0a022b;
	public static final int order_detail_activity_layout_order_canceled = 0x7f0a0229;
	public static final int order_detail_activity_layout_order_no = 0x7f0a0226;
	public static final int order_detail_activity_layout_order_time = 0x7f0a0227;
	public static final int order_detail_activity_layout_panel_import_wz = 0x7f0a022e;
	public static final int order_detail_activity_layout_payment_status = 0x7f0a0235;
	public static final int order_detail_activity_layout_payment_status_colon = 0x7f0a0234;
	public static final int order_detail_activity_layout_payment_status_panel = 0x7f0a0233;
	public static final int order_detail_activity_layout_phone = 0x7f0a0232;
	public static final int order_detail_activity_layout_result = 0x7f0a023a;
	/**
	 * The stub (0x22d) and panel (0x22e) for the imported items are consecutive.
	 * order_detail_wz_item_layout_divider (0x22c) sits right before them inside this block.
	 */
	public static final int order_detail_activity_layout_stub_import_wz = 0x7f0a022d;
	public static final int order_detail_activity_layout_total_fee = 0x7f0a0228;
	public static final int order_detail_scrollview = 0x7f0a0225;
	public static final int order_detail_tips_view = 0x7f0a0224;
	/**
	 * The item ids run 0x23b to 0x242, apart from the divider. They follow the same field order
	 * (time, location, penalty, point, fee, late fee, status) as the traffic_violation_dialog_ ids
	 * at 0x2f9 to 0x302.
	 */
	public static final int order_detail_wz_item_layout_commsision = 0x7f0a0240;
	public static final int order_detail_wz_item_layout_deal_status = 0x7f0a0242;
	public static final int order_detail_wz_item_layout_divider = 0x7f0a022c;
	public static final int order_detail_wz_item_layout_late_fee = 0x7f0a0241;
	public static final int order_detail_wz_item_layout_location = 0x7f0a023d;
	public static final int order_detail_wz_item_layout_location_label = 0x7f0a023c;
	public static final int order_detail_wz_item_layout_penalty = 0x7f0a023e;
	public static final int order_detail_wz_item_layout_point = 0x7f0a023f;
	public static final int order_detail_wz_item_layout_time = 0x7f0a023b;
	/**
	 * In the order list, each value field is its label plus one: num 0x245 and 0x246, lpn 0x247
	 * and 0x248, count 0x249 and 0x24a, time 0x24b and 0x24c. The list itself is 0x243.
	 */
	public static final int order_list = 0x7f0a0243;
	public static final int order_list_item_count = 0x7f0a024a;
	public static final int order_list_item_count_label = 0x7f0a0249;
	public static final int order_list_item_lpn = 0x7f0a0248;
	public static final int order_list_item_lpn_label = 0x7f0a0247;
	public static final int order_list_item_money = 0x7f0a024e;
	public static final int order_list_item_num = 0x7f0a0246;
	public static final int order_list_item_num_label = 0x7f0a0245;
	public static final int order_list_item_state = 0x7f0a024f;
	public static final int order_list_item_state_right_arrow = 0x7f0a0244;
	public static final int order_list_item_temp_tv1 = 0x7f0a024d;
	public static final int order_list_item_time = 0x7f0a024c;
	public static final int order_list_item_time_label = 0x7f0a024b;
	/**
	 * The parameter dialog pairs each layout with an edit field at layout plus one, for vin, vfn,
	 * rn and owner. The run starts at the error hint (0x3be), and the two buttons end it at 0x3c7
	 * and 0x3c8.
	 */
	public static final int param_dialog_button1 = 0x7f0a03c7;
	public static final int param_dialog_button2 = 0x7f0a03c8;
	public static final int param_dialog_error_hint_tv = 0x7f0a03be;
	public static final int param_dialog_owner_edt = 0x7f0a03c6;
	public static final int param_dialog_owner_layout = 0x7f0a03c5;
	public static final int param_dialog_rn_edt = 0x7f0a03c4;
	public static final int param_dialog_rn_layout = 0x7f0a03c3;
	public static final int param_dialog_vfn_edt = 0x7f0a03c2;
	public static final int param_dialog_vfn_layout = 0x7f0a03c1;
	public static final int param_dialog_vin_edt = 0x7f0a03c0;
	public static final int param_dialog_vin_layout = 0x7f0a03bf;
	/**
	 * The photo selection ids run 0x250 to 0x257. The scrollview and table come first, then four
	 * image slots, the tip and the confirm button.
	 */
	public static final int photo_selection_activity_layout_confirm = 0x7f0a0257;
	public static final int photo_selection_activity_layout_img_engine_compartment = 0x7f0a0254;
	public static final int photo_selection_activity_layout_img_front = 0x7f0a0252;
	public static final int photo_selection_activity_layout_img_front_45_degree = 0x7f0a0253;
	public static final int photo_selection_activity_layout_img_side = 0x7f0a0255;
	public static final int photo_selection_activity_layout_scrollview = 0x7f0a0250;
	public static final int photo_selection_activity_layout_table = 0x7f0a0251;
	public static final int photo_selection_activity_layout_tip = 0x7f0a0256;
	/**
	 * The popup picker numbers its cancel button (0x258) and confirm button (0x259) before the
	 * year, month and day (0x25a to 0x25c).
	 */
	public static final int popup_datepicker_cancle_btn = 0x7f0a0258;
	public static final int popup_datepicker_confirm = 0x7f0a0259;
	public static final int popup_datepicker_day = 0x7f0a025c;
	public static final int popup_datepicker_month = 0x7f0a025b;
	public static final int popup_datepicker_year = 0x7f0a025a;
	/**
	 * The post list ids run 0x25d to 0x264 and repeat the title layout, image button and text
	 * pattern of the shared title_ group at 0x063 to 0x066, with different values.
	 */
	public static final int post_list_layout_listview = 0x7f0a025d;
	public static final int post_list_main_content_layout = 0x7f0a0263;
	public static final int post_list_main_tabbar = 0x7f0a0264;
	public static final int post_list_title_favorite_button = 0x7f0a0261;
	public static final int post_list_title_left_imagebutton = 0x7f0a025f;
	public static final int post_list_title_left_layout = 0x7f0a025e;
	public static final int post_list_title_publish_button = 0x7f0a0262;
	public static final int post_list_title_text = 0x7f0a0260;
	/**
	 * The praise comment list view (0x265), edit (0x266) and submit (0x267) mirror the
	 * info_comment_list_ trio 0x95 lower.
	 */
	public static final int praise_comment_list_edit = 0x7f0a0266;
	public static final int praise_comment_list_listview = 0x7f0a0265;
	public static final int praise_comment_list_submit = 0x7f0a0267;
	/**
	 * The praise detail ids (0x0f8 to 0x0fd) lie inside the car_model_ numbering. Their order
	 * (title, comments container, go-to, comments, share, webview) differs from the bbs_thread_
	 * set.
	 */
	public static final int praise_detail_comments = 0x7f0a00fb;
	public static final int praise_detail_comments_lt = 0x7f0a00f9;
	public static final int praise_detail_goto_comments = 0x7f0a00fa;
	public static final int praise_detail_share = 0x7f0a00fc;
	public static final int praise_detail_title_text = 0x7f0a00f8;
	public static final int praise_detail_webview = 0x7f0a00fd;
	/**
	 * The area (0x268) and grid (0x269) sit between the praise comment ids and
	 * public_praise_layout_listview (0x26a).
	 */
	public static final int pro_list_area = 0x7f0a0268;
	public static final int pro_list_grid = 0x7f0a0269;
	/**
	 * progress_container (0x1b1) and progress_text (0x1b2) come right after filter_layout_commit
	 * (0x1b0).
	 */
	public static final int progress_container = 0x7f0a01b1;
	public static final int progress_text = 0x7f0a01b2;
	/**
	 * The praise list view is 0x26a, the title 0x26b and the author 0x26c, one step apart in that
	 * order.
	 */
	public static final int public_praise_item_author_tv = 0x7f0a026c;
	public static final int public_praise_item_title_tv = 0x7f0a026b;
	public static final int public_praise_layout_listview = 0x7f0a026a;
	/**
	 * The publish ids run 0x26e to 0x277. The submit button (0x272) comes before the simple edit
	 * text and text view ids.
	 */
	public static final int publish_car_content_layout = 0x7f0a026e;
	public static final int publish_car_data_completion_tv = 0x7f0a0271;
	public static final int publish_car_simple_edittext = 0x7f0a0274;
	public static final int publish_car_simple_edittext_title_tv = 0x7f0a0273;
	public static final int publish_car_simple_textview_layout_arrow = 0x7f0a0277;
	public static final int publish_car_simple_textview_layout_content_tv = 0x7f0a0276;
	public static final int publish_car_simple_textview_layout_title_tv = 0x7f0a0275;
	public static final int publish_car_submit_btn = 0x7f0a0272;
	public static final int publish_car_upload_images_layout = 0x7f0a026f;
	public static final int publish_car_upload_images_tv = 0x7f0a0270;
	/**
	 * pull_to_refresh_list_view (0x2f7) and pull_to_refresh_listview (0x278) differ only by an
	 * underscore but hold different values. Using one in place of the other still compiles.
	 */
	public static final int pull_to_refresh_image = 0x7f0a0281;
	public static final int pull_to_refresh_list_view = 0x7f0a02f7;
	public static final int pull_to_refresh_listview = 0x7f0a0278;
	public static final int pull_to_refresh_progress = 0x7f0a0280;
	public static final int pull_to_refresh_text = 0x7f0a027f;
	/**
	 * The recommendation ids run 0x279 to 0x27b: picture, title, then description.
	 */
	public static final int rec_soft_desc = 0x7f0a027b;
	public static final int rec_soft_pic = 0x7f0a0279;
	public static final int rec_soft_title = 0x7f0a027a;
	/**
	 * The start button (0x27d) and the time (0x27e) follow the stop button at 0x27c.
	 */
	public static final int record_layout_start_button = 0x7f0a027d;
	public static final int record_layout_time = 0x7f0a027e;
	/**
	 * The region list name (0x282) is one below the header text (0x283).
	 */
	public static final int region_header_text = 0x7f0a0283;
	public static final int region_list_name = 0x7f0a0282;
	/**
	 * The reply item ids run 0x284 to 0x28a. The avatar is first, the name and reply time come
	 * next, and the reply count is last.
	 */
	public static final int reply_me_item_avatar = 0x7f0a0284;
	public static final int reply_me_item_content = 0x7f0a0288;
	public static final int reply_me_item_forum = 0x7f0a0289;
	public static final int reply_me_item_name = 0x7f0a0285;
	public static final int reply_me_item_reply_content = 0x7f0a0287;
	public static final int reply_me_item_reply_count = 0x7f0a028a;
	public static final int reply_me_item_reply_time = 0x7f0a0286;
	/**
	 * After the two tabs and the pager, the second page's list view takes 0x28e, just below
	 * group_title (0x28f).
	 */
	public static final int report_process_layout_item2_listview = 0x7f0a028e;
	public static final int report_process_layout_pager = 0x7f0a028d;
	public static final int report_process_layout_tab_1 = 0x7f0a028b;
	public static final int report_process_layout_tab_2 = 0x7f0a028c;
	/**
	 * The category content layout (0x293) ends the category trio. The child ids then run 0x294 to
	 * 0x29a, with rescue_phone_chile_name at 0x295.
	 */
	public static final int rescue_phone_category_content_layout = 0x7f0a0293;
	public static final int rescue_phone_child_call_button = 0x7f0a029a;
	public static final int rescue_phone_child_content_layout = 0x7f0a0297;
	public static final int rescue_phone_child_description = 0x7f0a0298;
	public static final int rescue_phone_child_icon_arrow = 0x7f0a0296;
	public static final int rescue_phone_child_name_layout = 0x7f0a0294;
	public static final int rescue_phone_child_phone = 0x7f0a0299;
	public static final int rescue_phone_chile_name = 0x7f0a0295;
	/**
	 * The reset account field (0x29c) and button (0x29d) follow emergency_page_layout (0x29b).
	 */
	public static final int reset_pwd_account_et = 0x7f0a029c;
	public static final int reset_pwd_btn = 0x7f0a029d;
	/**
	 * The evidence ids run 0x29e to 0x2a6. text1 comes first, then the time, text2, the auto
	 * position, scene, photo, video, audio and the image grid.
	 */
	public static final int scene_evidence_page_layout_audio = 0x7f0a02a5;
	public static final int scene_evidence_page_layout_auto_position = 0x7f0a02a1;
	public static final int scene_evidence_page_layout_image_grid = 0x7f0a02a6;
	public static final int scene_evidence_page_layout_photo = 0x7f0a02a3;
	public static final int scene_evidence_page_layout_scene = 0x7f0a02a2;
	public static final int scene_evidence_page_layout_text1 = 0x7f0a029e;
	public static final int scene_evidence_page_layout_text2 = 0x7f0a02a0;
	public static final int scene_evidence_page_layout_time = 0x7f0a029f;
	public static final int scene_evidence_page_layout_video = 0x7f0a02a4;
	/**
	 * sel_province_layout_list (0x2b4) closes the route plan numbering. The sell_cars_ ids then
	 * run 0x2b5 to 0x2bd.
	 */
	public static final int sel_province_layout_list = 0x7f0a02b4;
	public static final int sell_cars_list_item_delete_btn = 0x7f0a02bd;
	public static final int sell_cars_list_item_image_iv = 0x7f0a02b7;
	public static final int sell_cars_list_item_name_tv = 0x7f0a02b8;
	public static final int sell_cars_list_item_sold_btn = 0x7f0a02bc;
	public static final int sell_cars_list_item_status_tv = 0x7f0a02bb;
	public static final int sell_cars_list_item_validity_layout = 0x7f0a02b9;
	public static final int sell_cars_list_item_validity_tv = 0x7f0a02ba;
	public static final int sell_cars_listview = 0x7f0a02b5;
	public static final int sell_cars_wait_view = 0x7f0a02b6;
	/**
	 * These two ids (0x166 and 0x167) sit between custom_progress_btn (0x165) and
	 * date_picker_title (0x168).
	 */
	public static final int setting_dialog_content_tv = 0x7f0a0167;
	public static final int setting_dialog_title_tv = 0x7f0a0166;
	/**
	 * simple_info2_ runs 0x2cb to 0x2cd, right after the simple_info_ key and value (0x2c9 and
	 * 0x2ca). simple_info_line is far away at 0x15d.
	 */
	public static final int simple_info2_key_tv = 0x7f0a02cb;
	public static final int simple_info2_line = 0x7f0a02cd;
	public static final int simple_info2_value_tv = 0x7f0a02cc;
	public static final int simple_info_key_tv = 0x7f0a02c9;
	public static final int simple_info_line = 0x7f0a015d;
	public static final int simple_info_value_tv = 0x7f0a02ca;
	/**
	 * The simple text dialog runs 0x2ce to 0x2d1, and its confirm button (0x2d0) is one below its
	 * cancel button (0x2d1).
	 */
	public static final int simple_text_dialog_cancel_btn = 0x7f0a02d1;
	public static final int simple_text_dialog_confirm_btn = 0x7f0a02d0;
	public static final int simple_text_dialog_content_tv = 0x7f0a02cf;
	public static final int simple_text_dialog_title_tv = 0x7f0a02ce;
	public static final int single_textview = 0x7f0a02d2;
	/**
	 * The special title ids run 0x2e2 to 0x2e9, directly after title_right_search_imagebutton
	 * (0x2e1).
	 */
	public static final int special_title_left_imagebutton = 0x7f0a02e3;
	public static final int special_title_left_layout = 0x7f0a02e2;
	public static final int special_title_num_hint_tv = 0x7f0a02e8;
	public static final int special_title_right_button = 0x7f0a02e7;
	public static final int special_title_right_city_button = 0x7f0a02e5;
	public static final int special_title_right_favorite_imagebutton = 0x7f0a02e9;
	public static final int special_title_right_relative_layout = 0x7f0a02e6;
	public static final int special_title_text = 0x7f0a02e4;
	/**
	 * tab_content (0x1c5) is one below info_main_tabbar (0x1c6).
	 */
	public static final int tab_content = 0x7f0a01c5;
	public static final int test_btn = 0x7f0a02f5;
	/**
	 * The text dialog ids run 0x2d4 to 0x2dc, with button3 (0x2dc) after the separator line
	 * (0x2db). text_dialog_button_layout is far lower, at 0x096.
	 */
	public static final int text_dialog_button1 = 0x7f0a02d9;
	public static final int text_dialog_button2 = 0x7f0a02da;
	public static final int text_dialog_button3 = 0x7f0a02dc;
	public static final int text_dialog_button_layout = 0x7f0a0096;
	public static final int text_dialog_content_layout = 0x7f0a02d6;
	public static final int text_dialog_content_tv = 0x7f0a02d8;
	public static final int text_dialog_icon_iv = 0x7f0a02d7;
	public static final int text_dialog_line = 0x7f0a02db;
	public static final int text_dialog_title_layout = 0x7f0a02d4;
	public static final int text_dialog_title_tv = 0x7f0a02d5;
	/**
	 * thread_spinner (0x067) is one below bbs_thread_share (0x068) and one above title_text
	 * (0x066).
	 */
	public static final int thread_spinner = 0x7f0a0067;
	/**
	 * The tips ids run 0x2dd to 0x2df: detail webview, index, then text.
	 */
	public static final int tips_detail_webview = 0x7f0a02dd;
	public static final int tips_item_index = 0x7f0a02de;
	public static final int tips_item_text = 0x7f0a02df;
	/**
	 * These two (0x0b0 and 0x0b1) fall between car_man_item_ins_cal (0x0af) and car_man_info_lt
	 * (0x0b2).
	 */
	public static final int title_right_button1 = 0x7f0a00b0;
	public static final int title_right_button2 = 0x7f0a00b1;
	public static final int title_right_search_imagebutton = 0x7f0a02e1;
	/**
	 * The profile-completion ids run 0x2ea to 0x2f4. The radio group (0x2ef) is followed directly
	 * by its two buttons (0x2f0 and 0x2f1).
	 */
	public static final int to_perfect_change_pwd = 0x7f0a02f3;
	public static final int to_perfect_email_et = 0x7f0a02f2;
	public static final int to_perfect_hint_tv = 0x7f0a02ed;
	public static final int to_perfect_name_et = 0x7f0a02ee;
	public static final int to_perfect_nickname_et = 0x7f0a02ec;
	public static final int to_perfect_nickname_lt = 0x7f0a02eb;
	public static final int to_perfect_radiobtn_man = 0x7f0a02f0;
	public static final int to_perfect_radiobtn_woman = 0x7f0a02f1;
	public static final int to_perfect_radiogroup = 0x7f0a02ef;
	public static final int to_perfect_save_btn = 0x7f0a02f4;
	public static final int to_perfect_welcome_user = 0x7f0a02ea;
	/**
	 * top_posts_layout_listview (0x2f8) sits just above pull_to_refresh_list_view (0x2f7).
	 */
	public static final int top_posts_layout_listview = 0x7f0a02f8;
	/**
	 * The violation dialog ids run 0x2f9 to 0x303. Each optional fee row has its layout one below
	 * its text: commission 0x2fe and 0x2ff, late fee 0x300 and 0x301.
	 */
	public static final int traffic_violation_dialog_action = 0x7f0a02fb;
	public static final int traffic_violation_dialog_button = 0x7f0a0303;
	public static final int traffic_violation_dialog_commission = 0x7f0a02ff;
	public static final int traffic_violation_dialog_commission_layout = 0x7f0a02fe;
	public static final int traffic_violation_dialog_late_fee = 0x7f0a0301;
	public static final int traffic_violation_dialog_late_fee_layout = 0x7f0a0300;
	public static final int traffic_violation_dialog_location = 0x7f0a02fa;
	public static final int traffic_violation_dialog_penalty = 0x7f0a02fc;
	public static final int traffic_violation_dialog_points = 0x7f0a02fd;
	public static final int traffic_violation_dialog_status = 0x7f0a0302;
	public static final int traffic_violation_dialog_time = 0x7f0a02f9;
	/**
	 * The query total (0x304) precedes the list item ids at 0x305 to 0x30a.
	 */
	public static final int traffic_violation_query_layout_total = 0x7f0a0304;
	public static final int traffic_violation_query_list_item_layout_arrow = 0x7f0a030a;
	public static final int traffic_violation_query_list_item_layout_location = 0x7f0a0307;
	public static final int traffic_violation_query_list_item_layout_position = 0x7f0a0305;
	public static final int traffic_violation_query_list_item_layout_time = 0x7f0a0306;
	public static final int traffic_violation_query_list_item_penalty = 0x7f0a0308;
	public static final int traffic_violation_query_list_item_point = 0x7f0a0309;
	/**
	 * The two text ids (0x30b and 0x30c) and the uc_activity_ pair (0x30d and 0x30e) sit between
	 * the violation ids and the umeng_common_ run.
	 */
	public static final int two_text_t1 = 0x7f0a030b;
	public static final int two_text_t2 = 0x7f0a030c;
	public static final int uc_activity_item_image = 0x7f0a030d;
	public static final int uc_activity_item_text = 0x7f0a030e;
	/**
	 * The umeng_common_ ids fill 0x30f to 0x318.
	 */
	public static final int umeng_common_app = 0x7f0a030f;
	public static final int umeng_common_appIcon = 0x7f0a0310;
	public static final int umeng_common_description = 0x7f0a0317;
	public static final int umeng_common_notification = 0x7f0a0315;
	public static final int umeng_common_notification_controller = 0x7f0a0312;
	public static final int umeng_common_progress_bar = 0x7f0a0318;
	public static final int umeng_common_progress_text = 0x7f0a0311;
	public static final int umeng_common_rich_notification_cancel = 0x7f0a0314;
	public static final int umeng_common_rich_notification_continue = 0x7f0a0313;
	public static final int umeng_common_title = 0x7f0a0316;
	/**
	 * The umeng_fb_ ids fill 0x319 to 0x332, which ends just below the first used_car_detail_ id
	 * at 0x333.
	 */
	public static final int umeng_fb_age_spinner = 0x7f0a0330;
	public static final int umeng_fb_atomLinearLayout = 0x7f0a0319;
	public static final int umeng_fb_atom_left_margin = 0x7f0a031a;
	public static final int umeng_fb_atom_right_margin = 0x7f0a031e;
	public static final int umeng_fb_atomtxt = 0x7f0a031c;
	public static final int umeng_fb_bottom_sub = 0x7f0a0320;
	public static final int umeng_fb_btnSendFb = 0x7f0a0322;
	public static final int umeng_fb_bubble = 0x7f0a031b;
	public static final int umeng_fb_content = 0x7f0a032f;
	public static final int umeng_fb_conversation_title = 0x7f0a031f;
	public static final int umeng_fb_dev_reply = 0x7f0a0326;
	public static final int umeng_fb_editTxtFb = 0x7f0a0321;
	public static final int umeng_fb_exitBtn = 0x7f0a032a;
	public static final int umeng_fb_feedbackpreview = 0x7f0a0325;
	public static final int umeng_fb_gender_spinner = 0x7f0a0331;
	public static final int umeng_fb_goback_btn = 0x7f0a032d;
	public static final int umeng_fb_imgBtn_submitFb = 0x7f0a0323;
	public static final int umeng_fb_new_dev_reply_box = 0x7f0a0329;
	public static final int umeng_fb_new_reply_alert_title = 0x7f0a0328;
	public static final int umeng_fb_new_reply_notifier = 0x7f0a0324;
	public static final int umeng_fb_rootId = 0x7f0a032c;
	public static final int umeng_fb_see_detail_btn = 0x7f0a032b;
	public static final int umeng_fb_see_list_btn = 0x7f0a032e;
	public static final int umeng_fb_stateOrTime = 0x7f0a031d;
	public static final int umeng_fb_state_or_date = 0x7f0a0327;
	public static final int umeng_fb_submit = 0x7f0a0332;
	/**
	 * The call button layout (0x342) is one above its parent (0x341). The used_car_detail_
	 * numbering runs from 0x333 to 0x34a.
	 */
	public static final int used_car_detail_call_phone_btn_layout = 0x7f0a0342;
	public static final int used_car_detail_call_phone_btn_layout_parent = 0x7f0a0341;
	public static final int used_car_detail_car_status_image = 0x7f0a033c;
	public static final int used_car_detail_error_layout = 0x7f0a0344;
	public static final int used_car_detail_gallery = 0x7f0a0338;
	public static final int used_car_detail_look_more_info_layout = 0x7f0a033e;
	public static final int used_car_detail_look_more_info_tv = 0x7f0a033f;
	public static final int used_car_detail_more_info_layout = 0x7f0a033d;
	public static final int used_car_detail_normal_info_layout = 0x7f0a0339;
	public static final int used_car_detail_other_layout = 0x7f0a0340;
	/**
	 * The same-car gallery item image (0x345) precedes its name (0x346) and price (0x347).
	 */
	public static final int used_car_detail_same_gallery_item_car_name_tv = 0x7f0a0346;
	public static final int used_car_detail_same_gallery_item_image = 0x7f0a0345;
	public static final int used_car_detail_same_gallery_item_price_tv = 0x7f0a0347;
	public static final int used_car_detail_same_layout_gallery = 0x7f0a034a;
	public static final int used_car_detail_same_layout_more_tv = 0x7f0a0349;
	public static final int used_car_detail_same_layout_title_tv = 0x7f0a0348;
	public static final int used_car_detail_scrollview = 0x7f0a0337;
	public static final int used_car_detail_title_layout = 0x7f0a033a;
	public static final int used_car_detail_title_left_button = 0x7f0a0334;
	public static final int used_car_detail_title_right_button = 0x7f0a0336;
	public static final int used_car_detail_title_text = 0x7f0a0335;
	public static final int used_car_detail_title_tv = 0x7f0a033b;
	/**
	 * The used car list item ids run 0x34b to 0x350: image, name, mileage and date, price, arrow,
	 * then completion.
	 */
	public static final int used_car_list_item_completion_tv = 0x7f0a0350;
	public static final int used_car_list_item_image_iv = 0x7f0a034b;
	public static final int used_car_list_item_layout_arrow = 0x7f0a034f;
	public static final int used_car_list_item_mile_and_date_tv = 0x7f0a034d;
	public static final int used_car_list_item_name_tv = 0x7f0a034c;
	public static final int used_car_list_item_price_tv = 0x7f0a034e;
	/**
	 * usedcar_tips_list (0x354) follows the used_car_other_layout_ trio (0x351 to 0x353).
	 */
	public static final int usedcar_tips_list = 0x7f0a0354;
	/**
	 * The rest of the user_center_ ids reach up to user_center_exit_btn at 0x380. The activity
	 * grid view (0x371) comes directly after user_center_task_replyinfo (0x370).
	 */
	public static final int user_center_activity_gridview = 0x7f0a0371;
	public static final int user_center_addscore = 0x7f0a0366;
	public static final int user_center_change_pwd_layout = 0x7f0a037e;
	public static final int user_center_email_layout = 0x7f0a0379;
	public static final int user_center_email_tv = 0x7f0a037b;
	public static final int user_center_exit_btn = 0x7f0a0380;
	public static final int user_center_favorite_layout = 0x7f0a037c;
	public static final int user_center_fragment_login_register = 0x7f0a0359;
	public static final int user_center_gender_icon = 0x7f0a035d;
	public static final int user_center_levelname = 0x7f0a0362;
	public static final int user_center_levelrate = 0x7f0a0367;
	public static final int user_center_money = 0x7f0a0361;
	public static final int user_center_name_layout = 0x7f0a035a;
	public static final int user_center_name_layout_arrow_iv = 0x7f0a0375;
	public static final int user_center_name_tv = 0x7f0a0374;
	public static final int user_center_phone_layout = 0x7f0a0376;
	public static final int user_center_phone_tv = 0x7f0a0378;
	public static final int user_center_sex_img = 0x7f0a0372;
	public static final int user_center_temp_iv10 = 0x7f0a037d;
	public static final int user_center_temp_iv4 = 0x7f0a037f;
	public static final int user_center_temp_tv1 = 0x7f0a037a;
	public static final int user_center_temp_tv2 = 0x7f0a0373;
	public static final int user_center_temp_tv3 = 0x7f0a0377;
	public static final int user_center_userlevel = 0x7f0a0365;
	public static final int user_center_username = 0x7f0a035f;
	/**
	 * The user favorite ids run 0x381 to 0x38c, from the fragment list view to the container
	 * layout.
	 */
	public static final int user_favorite_bbs_tv = 0x7f0a0386;
	public static final int user_favorite_car_model_tv = 0x7f0a0385;
	public static final int user_favorite_container_layout = 0x7f0a038c;
	public static final int user_favorite_fragment_listview = 0x7f0a0381;
	public static final int user_favorite_information_tv = 0x7f0a0384;
	public static final int user_favorite_item_delete_iv = 0x7f0a0383;
	public static final int user_favorite_item_title_tv = 0x7f0a0382;
	public static final int user_favorite_post_tv = 0x7f0a0387;
	/**
	 * The four radio buttons are consecutive, 0x388 to 0x38b, so button n is 0x388 + (n - 1).
	 */
	public static final int user_favorite_radiobtn_1 = 0x7f0a0388;
	public static final int user_favorite_radiobtn_2 = 0x7f0a0389;
	public static final int user_favorite_radiobtn_3 = 0x7f0a038a;
	public static final int user_favorite_radiobtn_4 = 0x7f0a038b;
	/**
	 * The login ids run 0x38d to 0x390 and the register ids 0x391 to 0x394. In both, the phone
	 * field is lowest and the button comes after the password fields.
	 */
	public static final int user_login_layout_btn = 0x7f0a038f;
	public static final int user_login_layout_forgot_password_tv = 0x7f0a0390;
	public static final int user_login_layout_password_et = 0x7f0a038e;
	public static final int user_login_layout_phone_num_et = 0x7f0a038d;
	public static final int user_register_layout_btn = 0x7f0a0394;
	public static final int user_register_layout_confirm_pwd_et = 0x7f0a0393;
	public static final int user_register_layout_password_et = 0x7f0a0392;
	public static final int user_register_layout_phone_num_et = 0x7f0a0391;
	/**
	 * The vao city ids run 0x395 to 0x398, with the search edit (0x396) one below the list view
	 * (0x397), as in city_choose_.
	 */
	public static final int vao_city_choose_content_layout = 0x7f0a0395;
	public static final int vao_city_choose_listview = 0x7f0a0397;
	public static final int vao_city_choose_search_edit = 0x7f0a0396;
	public static final int vao_city_choose_wait_view = 0x7f0a0398;
	/**
	 * The wait view ids (0x399 to 0x39b) sit directly below weather_oil_city_lt (0x39c), where the
	 * weather block begins.
	 */
	public static final int wait_view_layout = 0x7f0a0399;
	public static final int wait_view_layout_progress_bar = 0x7f0a039a;
	public static final int wait_view_layout_textview = 0x7f0a039b;
}
