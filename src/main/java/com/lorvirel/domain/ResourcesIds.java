/*
 * Looks up the player's view ids, layouts, styles, one animation and error strings by resource
 * name, and keeps the results in public static ints for the rest of the player to use.
 * inint(context) does every lookup through Utils in one pass. Until it runs every field holds 0,
 * so it has to be called before any of these fields is read. Calling it again overwrites all
 * fields with lookups against the new context. Field names mostly match the resource names, but
 * layout and animation names carry a player_ prefix that the fields drop.
 */
package com.lorvirel.domain;

import android.content.Context;

import com.lorvirel.player.Utils;

public class ResourcesIds {
    /**
     * Title and title are separate fields looked up by separate names, because resource names are
     * case sensitive.
     */
    public static int Title;
    public static int changeSkin;
    public static int fsubtitle;
    public static int gl;
    /**
     * Id resources are global by name, so image and name resolve to the same value in every layout
     * that declares them.
     */
    public static int image;
    public static int name;
    public static int playContrloBatteryFillImg;
    public static int playContrloVideoView;
    public static int playControlCurrentTime;
    public static int playControlDnTime;
    public static int playControlLoop;
    public static int playControlMainLayout;
    public static int playControlPause;
    public static int playControlProgress;
    public static int playControlRandom;
    public static int playControlRootLayout;
    public static int playControlfavorite;
    public static int playControlforward;
    public static int playControllist;
    public static int playControlnext;
    public static int playControlpre;
    public static int playlist;
    public static int playrewind;
    /**
     * playControl is a view id of its own, separate from the playControl-prefixed controls such as
     * playControlPause.
     */
    public static int playControl;
    public static int pv;
    public static int rlseekBar;
    public static int rlseekBarTime;
    public static int seekToLocation;
    public static int seekTotal;
    public static int skinName;
    public static int subtitle;
    public static int subtitletext;
    public static int textView;
    public static int time;
    public static int title;
    public static int title_bg;
    /**
     * slide_right is an animation id, looked up as player_slide_right with getAnimResIdByName,
     * unlike the view ids around it.
     */
    public static int slide_right;//右滑动画的anim id
    //layOutIds  LayOut布局下种种元素的id
    public static int list_item;
    /**
     * From here the fields mix kinds: list_item to seekbar_orange, and toastview, hold layout ids,
     * while toast_info, loadingimageview and the list and mediacontroller fields hold view ids;
     * only the lookup call in inint tells which.
     */
    public static int popup;
    public static int skindialog;
    public static int skinselect;
    public static int tvplayer;
    public static int tvplayer_901;
    public static int loading;
    public static int seekbar_blue;
    public static int seekbar_green;
    public static int seekbar_orange;
    public static int toast_info;//ids
    public static int toastview;  //layout
    public static int loadingimageview;

    /**
     * skin_list and subtitle_list are view ids, even though the fields just before them are named
     * for layouts.
     */
    public static int skin_list;
    public static int subtitle_list;
    public static int mediacontroller_play_pause;
    public static int mediacontroller_screen;
    public static int mediacontroller_seekbar;
    public static int mediacontroller_time_current;
    public static int mediacontroller_time_total;
    public static int volume_ratingBar;
    /**
     * control_view is looked up as the player_control_view layout, not as a view id, even though
     * it sits among view ids.
     */
    public static int control_view;

    //如果没有图片而是xml文件值   就放在StyleIds里
    public static int dialog;             //xml 皮肤选择窗口背景
    /**
     * dialog and CustomProgressDialog are style ids, obtained with getStyleResIdByName.
     */
    public static int CustomProgressDialog; //xml 视频加载进度dialog

    public static int myprogressdialog;
    public static int loading_slider;
    public static int loading_text;
    public static int loading_bg;

    //按名字查找各资源的id并保存
    public static void inint(Context context){
        /**
         *  控件idIds
         */
        Title                              = Utils.getIdResIDByName(context,"Title");
        // Each view id lookup passes a string equal to the field name, so renaming an id in the
        // layout xml means changing this string too; nothing checks the field name itself against
        // the resources.
        changeSkin                         = Utils.getIdResIDByName(context,"changeSkin");
        fsubtitle                          = Utils.getIdResIDByName(context,"fsubtitle");
        gl                                 = Utils.getIdResIDByName(context,"gl");
        image                              = Utils.getIdResIDByName(context,"image");
        name                               = Utils.getIdResIDByName(context,"name");
        playContrloBatteryFillImg          = Utils.getIdResIDByName(context,"playContrloBatteryFillImg");
        playContrloVideoView               = Utils.getIdResIDByName(context,"playContrloVideoView");
        playControlCurrentTime             = Utils.getIdResIDByName(context,"playControlCurrentTime");
        playControlDnTime                  = Utils.getIdResIDByName(context,"playControlDnTime");
        playControlLoop                    = Utils.getIdResIDByName(context,"playControlLoop");
        playControlMainLayout              = Utils.getIdResIDByName(context,"playControlMainLayout");
        playControlPause                   = Utils.getIdResIDByName(context,"playControlPause");
        playControlProgress                = Utils.getIdResIDByName(context,"playControlProgress");
        playControlRandom                  = Utils.getIdResIDByName(context,"playControlRandom");
        playControlRootLayout              = Utils.getIdResIDByName(context,"playControlRootLayout");
        playControlfavorite                = Utils.getIdResIDByName(context,"playControlfavorite");
        playControlforward                 = Utils.getIdResIDByName(context,"playControlforward");
        playControllist                    = Utils.getIdResIDByName(context,"playControllist");
        playControlnext                    = Utils.getIdResIDByName(context,"playControlnext");
        playControlpre                     = Utils.getIdResIDByName(context,"playControlpre");
        playlist                           = Utils.getIdResIDByName(context,"playlist");
        playrewind                         = Utils.getIdResIDByName(context,"playrewind");
        playControl                        = Utils.getIdResIDByName(context,"playControl");
        pv                                 = Utils.getIdResIDByName(context,"pv");
        rlseekBar                          = Utils.getIdResIDByName(context,"rlseekBar");
        rlseekBarTime                      = Utils.getIdResIDByName(context,"rlseekBarTime");
        seekToLocation                     = Utils.getIdResIDByName(context,"seekToLocation");
        seekTotal                          = Utils.getIdResIDByName(context,"seekTotal");
        skinName                           = Utils.getIdResIDByName(context,"skinName");
        subtitle                           = Utils.getIdResIDByName(context,"subtitle");
        subtitletext                       = Utils.getIdResIDByName(context,"subtitletext");
        textView                           = Utils.getIdResIDByName(context,"textView");
        time                               = Utils.getIdResIDByName(context,"time");
        title                              = Utils.getIdResIDByName(context,"title");
        // title_bg here is a view id and is unrelated to DrawableName.title_bg, which is a file
        // name string.
        title_bg                           = Utils.getIdResIDByName(context,"title_bg");


        /**
         * layout抽取编号
         */
        list_item                          = Utils.getLayoutResIDByName(context, "player_list_item");
        // Layout lookups put player_ in front of the field name; for example, popup is looked up
        // as player_popup.
        popup                              = Utils.getLayoutResIDByName(context, "player_popup");
        skindialog                         = Utils.getLayoutResIDByName(context, "player_skindialog");
        skinselect                         = Utils.getLayoutResIDByName(context, "player_skinselect");
        tvplayer                           = Utils.getLayoutResIDByName(context, "player_tvplayer");
        // tvplayer and tvplayer_901 are two separate layouts, and both are looked up here in every
        // call.
        tvplayer_901                       = Utils.getLayoutResIDByName(context, "player_tvplayer_901");
        loading                            = Utils.getLayoutResIDByName(context,"player_loading");
        seekbar_blue                       = Utils.getLayoutResIDByName(context,"player_seekbar_blue");
        seekbar_green                      = Utils.getLayoutResIDByName(context,"player_seekbar_green");
        seekbar_orange                     = Utils.getLayoutResIDByName(context,"player_seekbar_orange");
        // toast_info is a view id looked up among the layouts, while toastview beside it holds the
        // layout itself.
        toast_info                         = Utils.getIdResIDByName(context,"toast_info");
        toastview                          = Utils.getLayoutResIDByName(context,"player_toastview");
        loadingimageview                   = Utils.getIdResIDByName(context,"loadingimageview");
        skin_list                          = Utils.getIdResIDByName(context,"skin_list");
        subtitle_list                      = Utils.getIdResIDByName(context,"subtitle_list");
        mediacontroller_play_pause         = Utils.getIdResIDByName(context,"mediacontroller_play_pause");
        mediacontroller_screen             = Utils.getIdResIDByName(context,"mediacontroller_screen");
        mediacontroller_seekbar            = Utils.getIdResIDByName(context,"mediacontroller_seekbar");
        mediacontroller_time_current       = Utils.getIdResIDByName(context,"mediacontroller_time_current");
        mediacontroller_time_total         = Utils.getIdResIDByName(context,"mediacontroller_time_total");
        volume_ratingBar                   = Utils.getIdResIDByName(context,"volume_ratingBar");
        // player_control_view is a layout, so control_view holds a layout id like the fields in
        // the block above.
        control_view                       = Utils.getLayoutResIDByName(context,"player_control_view");

        /**
         * style，先dialog，再CustomProgressDialog
         */
        dialog                             = Utils.getStyleResIdByName(context, "dialog");
        // These two lookups do not depend on each other or on the ones before them, so their order
        // can change freely.
        CustomProgressDialog               = Utils.getStyleResIdByName(context, "CustomProgressDialog");

        /**
         * myprogressdialog.xml
         * loading_slider,loading_text,loading_bg id的编号抽取
         */
        myprogressdialog                   = Utils.getLayoutResIDByName(context, "player_myprogressdialog");
        // These view ids resolve on their own, whether or not the player_myprogressdialog layout
        // is ever inflated; after them the same call fills slide_right and the four
        // VideoView_error string ids declared at the end of the class.
        loading_slider                     = Utils.getIdResIDByName(context, "loading_slider");
        loading_text                       = Utils.getIdResIDByName(context, "loading_text");
        loading_bg                         = Utils.getIdResIDByName(context, "loading_bg");

        /**
         * anim  直接按照id方式赋值
         * slide_right
         */
        slide_right                        = Utils.getAnimResIdByName(context, "player_slide_right");

        /*
         * 多语言string 文字的抽取
         */
        //当url发生错误
        VideoView_error_title = Utils.getStringResIDByName(context, "VideoView_error_title");

        //VideoView_error_text_invalid_progressive_playback
        VideoView_error_text_invalid_progressive_playback = Utils.getStringResIDByName(context, "VideoView_error_text_invalid_progressive_playback");
        //未知错误
        VideoView_error_text_unknown = Utils.getStringResIDByName(context, "VideoView_error_text_unknown");

        //按钮文字
        VideoView_error_button = Utils.getStringResIDByName(context, "VideoView_error_button");

    }

    /**
     * 当url发生错误时用到的对话框的标题
     */
    public static int VideoView_error_title;
    /**
     * 网络问题导致播放失败，字符提示
     */
    public static int VideoView_error_text_invalid_progressive_playback;
    /**
     * 未知错误导致播放失败，字符提示
     */
    public static int VideoView_error_text_unknown;
    /**
     * 当url发生错误并弹出对话框时，对话框的按钮字符提示
     */
    public static int VideoView_error_button;

}
