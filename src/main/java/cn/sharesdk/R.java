package cn.sharesdk;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int smssdk_country_group_a=0x7f030000;
    public static final int smssdk_country_group_b=0x7f030001;
    public static final int smssdk_country_group_c=0x7f030002;
    public static final int smssdk_country_group_d=0x7f030003;
    public static final int smssdk_country_group_e=0x7f030004;
    public static final int smssdk_country_group_f=0x7f030005;
    public static final int smssdk_country_group_g=0x7f030006;
    public static final int smssdk_country_group_h=0x7f030007;
    public static final int smssdk_country_group_i=0x7f030008;
    public static final int smssdk_country_group_j=0x7f030009;
    public static final int smssdk_country_group_k=0x7f03000a;
    public static final int smssdk_country_group_l=0x7f03000b;
    public static final int smssdk_country_group_m=0x7f03000c;
    public static final int smssdk_country_group_n=0x7f03000d;
    public static final int smssdk_country_group_o=0x7f03000e;
    public static final int smssdk_country_group_p=0x7f03000f;
    public static final int smssdk_country_group_q=0x7f030010;
    public static final int smssdk_country_group_r=0x7f030011;
    public static final int smssdk_country_group_s=0x7f030012;
    public static final int smssdk_country_group_t=0x7f030013;
    public static final int smssdk_country_group_u=0x7f030014;
    public static final int smssdk_country_group_v=0x7f030015;
    public static final int smssdk_country_group_w=0x7f030016;
    public static final int smssdk_country_group_x=0x7f030017;
    public static final int smssdk_country_group_y=0x7f030018;
    public static final int smssdk_country_group_z=0x7f030019;
  }
  public static final class drawable {
    private drawable() {}

    public static final int mobcommon_authorize_bottom_left_round_btn=0x7f0800a2;
    public static final int mobcommon_authorize_bottom_right_round_btn=0x7f0800a3;
    public static final int mobcommon_authorize_dialog_bg=0x7f0800a4;
    public static final int ssdk_auth_title_back=0x7f080105;
    public static final int ssdk_back_arr=0x7f080106;
    public static final int ssdk_checkboxed=0x7f080107;
    public static final int ssdk_country_back_arrow=0x7f080108;
    public static final int ssdk_country_cl_divider=0x7f080109;
    public static final int ssdk_country_clear_search=0x7f08010a;
    public static final int ssdk_country_search_icon=0x7f08010b;
    public static final int ssdk_country_sharesdk_icon=0x7f08010c;
    public static final int ssdk_exception_icon=0x7f08010d;
    public static final int ssdk_identify_icon=0x7f08010e;
    public static final int ssdk_input_bg_focus=0x7f08010f;
    public static final int ssdk_left_back=0x7f080110;
    public static final int ssdk_load_dot_white=0x7f080111;
    public static final int ssdk_loading=0x7f080112;
    public static final int ssdk_logo=0x7f080113;
    public static final int ssdk_mobile_logo=0x7f080114;
    public static final int ssdk_title_div=0x7f080156;
    public static final int ssdk_weibo_common_shadow_top=0x7f080157;
    public static final int ssdk_weibo_empty_failed=0x7f080158;
  }
  public static final class id {
    private id() {}

    public static final int mobcommon_authorize_dialog_accept_tv=0x7f090106;
    public static final int mobcommon_authorize_dialog_content_tv=0x7f090107;
    public static final int mobcommon_authorize_dialog_reject_tv=0x7f090108;
    public static final int mobcommon_authorize_dialog_title_tv=0x7f090109;
    public static final int sharesdk_agreement_dialog_accept_tv=0x7f090160;
    public static final int sharesdk_agreement_dialog_reject_tv=0x7f090161;
    public static final int ssdk_sina_web_title_id=0x7f090172;
    public static final int ssdk_sms_id_clCountry=0x7f090173;
    public static final int ssdk_sms_id_et_put_identify=0x7f090174;
    public static final int ssdk_sms_id_ivSearch=0x7f090175;
    public static final int ssdk_sms_id_iv_clear=0x7f090176;
    public static final int ssdk_sms_id_llSearch=0x7f090177;
    public static final int ssdk_sms_id_llTitle=0x7f090178;
    public static final int ssdk_sms_id_ll_back=0x7f090179;
    public static final int ssdk_sms_id_tv_title=0x7f09017a;
  }
  public static final class layout {
    private layout() {}

    public static final int mob_authorize_dialog=0x7f0c005f;
    public static final int sharesdk_agreement_dialog=0x7f0c0084;
  }
  public static final class string {
    private string() {}

    public static final int mobcommon_authorize_dialog_accept=0x7f100069;
    public static final int mobcommon_authorize_dialog_content=0x7f10006a;
    public static final int mobcommon_authorize_dialog_reject=0x7f10006b;
    public static final int mobcommon_authorize_dialog_title=0x7f10006c;
    public static final int sharesdk_agreement_dialog_consent=0x7f1000b7;
    public static final int sharesdk_agreement_dialog_content=0x7f1000b8;
    public static final int sharesdk_agreement_dialog_refuse=0x7f1000b9;
    public static final int ssdk_accountkit=0x7f1000bb;
    public static final int ssdk_alipay=0x7f1000bc;
    public static final int ssdk_alipay_client_inavailable=0x7f1000bd;
    public static final int ssdk_alipaymoments=0x7f1000be;
    public static final int ssdk_bluetooth=0x7f1000bf;
    public static final int ssdk_cmcc=0x7f1000c0;
    public static final int ssdk_cmcc_auth=0x7f1000c1;
    public static final int ssdk_cmcc_exchange_account=0x7f1000c2;
    public static final int ssdk_cmcc_get_vercode=0x7f1000c3;
    public static final int ssdk_cmcc_loading_text=0x7f1000c4;
    public static final int ssdk_cmcc_login_again=0x7f1000c5;
    public static final int ssdk_cmcc_login_argree=0x7f1000c6;
    public static final int ssdk_cmcc_login_grant=0x7f1000c7;
    public static final int ssdk_cmcc_login_one_key=0x7f1000c8;
    public static final int ssdk_cmcc_owner_number=0x7f1000c9;
    public static final int ssdk_cmcc_phone_number=0x7f1000ca;
    public static final int ssdk_cmcc_quick_login=0x7f1000cb;
    public static final int ssdk_cmcc_send_again=0x7f1000cc;
    public static final int ssdk_cmcc_send_sms_bar=0x7f1000cd;
    public static final int ssdk_cmcc_terms_of_service=0x7f1000ce;
    public static final int ssdk_cmcc_title_logon=0x7f1000cf;
    public static final int ssdk_cmcc_ver_code=0x7f1000d0;
    public static final int ssdk_dingding=0x7f1000d1;
    public static final int ssdk_dont_keep_activitys_client=0x7f1000d2;
    public static final int ssdk_douban=0x7f1000d3;
    public static final int ssdk_douyin=0x7f1000d4;
    public static final int ssdk_dropbox=0x7f1000d5;
    public static final int ssdk_email=0x7f1000d6;
    public static final int ssdk_evernote=0x7f1000d7;
    public static final int ssdk_facebook=0x7f1000d8;
    public static final int ssdk_facebookmessenger=0x7f1000d9;
    public static final int ssdk_facebookmessenger_client_inavailable=0x7f1000da;
    public static final int ssdk_flickr=0x7f1000db;
    public static final int ssdk_foursquare=0x7f1000dc;
    public static final int ssdk_gender_female=0x7f1000dd;
    public static final int ssdk_gender_male=0x7f1000de;
    public static final int ssdk_google_plus_client_inavailable=0x7f1000df;
    public static final int ssdk_googleplus=0x7f1000e0;
    public static final int ssdk_hwaccount=0x7f1000e1;
    public static final int ssdk_instagram=0x7f1000e2;
    public static final int ssdk_instagram_client_inavailable=0x7f1000e3;
    public static final int ssdk_instapager_email_or_password_incorrect=0x7f1000e4;
    public static final int ssdk_instapager_login_html=0x7f1000e5;
    public static final int ssdk_instapaper=0x7f1000e6;
    public static final int ssdk_instapaper_email=0x7f1000e7;
    public static final int ssdk_instapaper_login=0x7f1000e8;
    public static final int ssdk_instapaper_logining=0x7f1000e9;
    public static final int ssdk_instapaper_pwd=0x7f1000ea;
    public static final int ssdk_kaixin=0x7f1000eb;
    public static final int ssdk_kakaostory=0x7f1000ec;
    public static final int ssdk_kakaostory_client_inavailable=0x7f1000ed;
    public static final int ssdk_kakaotalk=0x7f1000ee;
    public static final int ssdk_kakaotalk_client_inavailable=0x7f1000ef;
    public static final int ssdk_kuaishou=0x7f1000f0;
    public static final int ssdk_laiwang=0x7f1000f1;
    public static final int ssdk_laiwang_client_inavailable=0x7f1000f2;
    public static final int ssdk_laiwangmoments=0x7f1000f3;
    public static final int ssdk_line=0x7f1000f4;
    public static final int ssdk_line_client_inavailable=0x7f1000f5;
    public static final int ssdk_linkedin=0x7f1000f6;
    public static final int ssdk_littleredbook=0x7f1000f7;
    public static final int ssdk_meipai=0x7f1000f8;
    public static final int ssdk_mingdao=0x7f1000f9;
    public static final int ssdk_mingdao_share_content=0x7f1000fa;
    public static final int ssdk_neteasemicroblog=0x7f1000fb;
    public static final int ssdk_oasis=0x7f1000fc;
    public static final int ssdk_pinterest=0x7f100109;
    public static final int ssdk_pinterest_client_inavailable=0x7f10010a;
    public static final int ssdk_plurk=0x7f10010b;
    public static final int ssdk_pocket=0x7f10010c;
    public static final int ssdk_qq=0x7f10010d;
    public static final int ssdk_qq_client_inavailable=0x7f10010e;
    public static final int ssdk_qzone=0x7f10010f;
    public static final int ssdk_reddit=0x7f100110;
    public static final int ssdk_renren=0x7f100111;
    public static final int ssdk_share_to_facebook=0x7f100112;
    public static final int ssdk_share_to_googleplus=0x7f100113;
    public static final int ssdk_share_to_mingdao=0x7f100114;
    public static final int ssdk_share_to_qq=0x7f100115;
    public static final int ssdk_share_to_qzone=0x7f100116;
    public static final int ssdk_share_to_qzone_default=0x7f100117;
    public static final int ssdk_share_to_youtube=0x7f100118;
    public static final int ssdk_shortmessage=0x7f100119;
    public static final int ssdk_sina_web_close=0x7f10011a;
    public static final int ssdk_sina_web_login_title=0x7f10011b;
    public static final int ssdk_sina_web_net_error=0x7f10011c;
    public static final int ssdk_sina_web_refresh=0x7f10011d;
    public static final int ssdk_sina_web_title=0x7f10011e;
    public static final int ssdk_sinaweibo=0x7f10011f;
    public static final int ssdk_sms_btn_next=0x7f100120;
    public static final int ssdk_sms_btn_sende_voice=0x7f100121;
    public static final int ssdk_sms_btn_submit=0x7f100122;
    public static final int ssdk_sms_china=0x7f100123;
    public static final int ssdk_sms_choose_country=0x7f100124;
    public static final int ssdk_sms_code=0x7f100125;
    public static final int ssdk_sms_country_search=0x7f100126;
    public static final int ssdk_sms_dialog_btn_back=0x7f100127;
    public static final int ssdk_sms_dialog_btn_cancel=0x7f100128;
    public static final int ssdk_sms_dialog_btn_login=0x7f100129;
    public static final int ssdk_sms_dialog_btn_ok=0x7f10012a;
    public static final int ssdk_sms_dialog_btn_sure=0x7f10012b;
    public static final int ssdk_sms_dialog_btn_wait=0x7f10012c;
    public static final int ssdk_sms_dialog_close_identify_page=0x7f10012d;
    public static final int ssdk_sms_dialog_confirm_des=0x7f10012e;
    public static final int ssdk_sms_dialog_confirm_title=0x7f10012f;
    public static final int ssdk_sms_dialog_error_code=0x7f100130;
    public static final int ssdk_sms_dialog_error_des=0x7f100131;
    public static final int ssdk_sms_dialog_error_desc_100=0x7f100132;
    public static final int ssdk_sms_dialog_error_desc_101=0x7f100133;
    public static final int ssdk_sms_dialog_error_desc_102=0x7f100134;
    public static final int ssdk_sms_dialog_error_desc_103=0x7f100135;
    public static final int ssdk_sms_dialog_error_desc_104=0x7f100136;
    public static final int ssdk_sms_dialog_error_desc_105=0x7f100137;
    public static final int ssdk_sms_dialog_error_desc_106=0x7f100138;
    public static final int ssdk_sms_dialog_error_desc_107=0x7f100139;
    public static final int ssdk_sms_dialog_error_desc_108=0x7f10013a;
    public static final int ssdk_sms_dialog_error_desc_109=0x7f10013b;
    public static final int ssdk_sms_dialog_error_title=0x7f10013c;
    public static final int ssdk_sms_dialog_login_success=0x7f10013d;
    public static final int ssdk_sms_dialog_net_error=0x7f10013e;
    public static final int ssdk_sms_dialog_send_success=0x7f10013f;
    public static final int ssdk_sms_dialog_smart_dec=0x7f100140;
    public static final int ssdk_sms_dialog_smart_title=0x7f100141;
    public static final int ssdk_sms_dialog_system_error=0x7f100142;
    public static final int ssdk_sms_dialog_voice_text=0x7f100143;
    public static final int ssdk_sms_input_code_hint=0x7f100144;
    public static final int ssdk_sms_input_phone_hint=0x7f100145;
    public static final int ssdk_sms_input_voice_code=0x7f100146;
    public static final int ssdk_sms_login=0x7f100147;
    public static final int ssdk_sms_phone=0x7f100148;
    public static final int ssdk_sms_send_again=0x7f100149;
    public static final int ssdk_sms_top_identify_text=0x7f10014a;
    public static final int ssdk_sms_top_text=0x7f10014b;
    public static final int ssdk_sms_zone=0x7f10014c;
    public static final int ssdk_snapchat=0x7f10014d;
    public static final int ssdk_sohumicroblog=0x7f10014e;
    public static final int ssdk_sohusuishenkan=0x7f10014f;
    public static final int ssdk_symbol_ellipsis=0x7f100150;
    public static final int ssdk_telecom=0x7f100151;
    public static final int ssdk_telegram=0x7f100152;
    public static final int ssdk_telegram_client_inavailable=0x7f100153;
    public static final int ssdk_tencentweibo=0x7f100154;
    public static final int ssdk_tiktok=0x7f100155;
    public static final int ssdk_tumblr=0x7f100156;
    public static final int ssdk_twitter=0x7f100157;
    public static final int ssdk_use_login_button=0x7f100158;
    public static final int ssdk_vkontakte=0x7f100159;
    public static final int ssdk_watermelonvideo=0x7f10015a;
    public static final int ssdk_website=0x7f10015b;
    public static final int ssdk_wechat=0x7f10015c;
    public static final int ssdk_wechat_client_inavailable=0x7f10015d;
    public static final int ssdk_wechatfavorite=0x7f10015e;
    public static final int ssdk_wechatmoments=0x7f10015f;
    public static final int ssdk_weibo_oauth_regiseter=0x7f100160;
    public static final int ssdk_weibo_upload_content=0x7f100161;
    public static final int ssdk_wework=0x7f100162;
    public static final int ssdk_whatsapp=0x7f100163;
    public static final int ssdk_whatsapp_client_inavailable=0x7f100164;
    public static final int ssdk_xmaccount=0x7f100165;
    public static final int ssdk_yixin=0x7f100166;
    public static final int ssdk_yixin_client_inavailable=0x7f100167;
    public static final int ssdk_yixinmoments=0x7f100168;
    public static final int ssdk_youdao=0x7f100169;
    public static final int ssdk_youtube=0x7f10016a;
  }
  public static final class style {
    private style() {}

    public static final int mobcommon_DialogStyle=0x7f11023f;
    public static final int mobcommon_TranslucentTheme=0x7f110240;
  }
}
