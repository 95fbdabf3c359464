/*
 * Holds the file names of the player's button, bar and background images and xml drawables as
 * static strings, set once in the static initializer when the class is first used. Most controls
 * have a normal, focus and selected entry, and some also have an img_press entry that names an xml
 * file. The fields are public and not final, so any code can replace a name at run time, and every
 * later reader sees the change.
 */
package com.lorvirel.domain;

public class DrawableName {

    /**
     * Entries hold bare file names with an extension and no directory; how they are loaded depends
     * on the code that reads them.
     */
    public static String bar_bg;
    public static String dan_focus;
    public static String dan_normal;
    public static String dan_selected;
    public static String random_normal;
    public static String random_focus;
    public static String random_selected;
    public static String no_random_normal;
    public static String no_random_focus;
    public static String no_random_selected;
    public static String shun_normal;
    public static String shun_focus;
    public static String shun_selected;
    public static String xun_normal;
    public static String xun_focus;
    public static String xun_selected;
    public static String favorite_focus;
    public static String favorite_normal;
    public static String favorite_selected;
    public static String cacel_favorite_focus;
    public static String cacel_favorite_normal;
    public static String cacel_favorite_selected;

    public static String forward_focus;
    public static String forward_normal;
    public static String forward_selected;
    public static String forword_img_press;

    public static String list_focus;
    public static String list_img_press;
    public static String list_normal;
    public static String list_selected;


    public static String mv       ;
    public static String next_focus;
    public static String next_img_press;
    public static String next_normal;
    public static String next_selected;


    public static String pause_focus;
    public static String pause_img_press;
    public static String pause_normal;
    public static String pause_selected;

    public static String play_focus;
    public static String play_normal;
    public static String play_img_press;
    public static String play_selected;

    public static String prev_focus;
    public static String prev_img_press;
    public static String prev_normal;
    public static String prev_selected;
    public static String progress_point;

    public static String progress;
    public static String progress2;
    public static String rewind_focus;

    public static String rewind_img_press;
    public static String rewind_normal;
    public static String rewind_selected;

    public static String seekbar_style;
    public static String thumb;
    public static String title_bg;

    public static String main;

    public static String changeSkinFocus;
    public static String changeSkinNormal;
    public static String scaleFocus;
    public static String scaleNormal;
    public static String subtitleFocus;
    public static String subtitleNormal;
    public static String mvtu;

    public static String progressDefault;


    static{

        // The static block runs before any field of this class is first read, so readers see these
        // names and not null unless other code sets a field to null.
        bar_bg ="bar_bg.png";
        dan_focus = "dan_focus.png";
        dan_normal="dan_normal.png";
        dan_selected = "dan_selected.png";
        // The no-random set maps to numbered files 4 to 6, while the random set below uses 1 to 3,
        // so here the file names do not follow the field names.
        no_random_normal ="random4.png";
        no_random_focus ="random5.png";
        no_random_selected ="random6.png";
        random_normal = "random1.png";
        random_focus = "random2.png";
        random_selected ="random3.png";
        shun_normal ="shun_normal.png";
        shun_focus ="shun_focus.png";
        shun_selected ="shun_selected.png";
        xun_normal = "xun_normal.png";
        xun_focus = "xun_focus.png";
        xun_selected = "xun_selected.png";
        favorite_focus = "favorite_focus.png";
        favorite_normal = "favorite_normal.png";
        favorite_selected = "favorite_selected.png";
        cacel_favorite_focus = "cacel_favorite_focus.png";
        // cacel_favorite_normal reuses favorite_normal.png and cacel_favorite_selected reuses
        // cacel_favorite_focus.png, so those pairs draw the same image, and changing one of these
        // shared files changes both states.
        cacel_favorite_normal = "favorite_normal.png";
        cacel_favorite_selected = "cacel_favorite_focus.png";
        forward_focus = "forward_focus.png";
        forward_normal = "forward_normal.png";
        forward_selected = "forward_selected.png";
        // The img_press entries name xml files rather than images, unlike the state entries around
        // them.
        forword_img_press = "forword_img_press.xml";
        list_focus = "list_focus.png";
        list_img_press = "list_img_press.xml";
        list_normal = "list_normal.png";
        list_selected = "list_selected.png";
        // mv and mvtu name jpg images, separate from the png button images.
        mv        = "mv.jpg";
        next_focus = "next_focus.png";
        next_img_press  = "next_img_press.xml";
        next_normal  = "next_normal.png";
        next_selected   = "next_selected.png";
        pause_focus = "pause_focus.png";
        pause_img_press = "pause_img_press.xml";
        pause_normal = "pause_normal.png";
        pause_selected = "pause_selected.png";
        play_focus = "play_focus.png";
        play_normal = "play_normal.png";
        play_img_press = "play_img_press.xml";
        play_selected = "play_selected.png";
        prev_focus = "prev_focus.png";
        prev_img_press = "prev_img_press.xml";
        prev_normal = "prev_normal.png";
        prev_selected = "prev_selected.png";
        progress_point = "progress_point.png";
        progress = "progress.png";
        progress2 = "progress2.png";
        rewind_focus = "rewind_focus.png";
        rewind_img_press = "rewind_img_press.xml";
        rewind_normal = "rewind_normal.png";
        rewind_selected = "rewind_selected.png";
        seekbar_style = "seekbar_style.xml";
        thumb = "thumb.xml";
        title_bg = "title_bg.png";
        main = "main.png";
        // For the skin, scale and subtitle buttons the focus image is the file with the _b suffix,
        // and the normal image is the one without it.
        changeSkinFocus = "skin_b.png";
        changeSkinNormal = "skin.png";
        scaleFocus = "proportion_b.png";
        scaleNormal = "proportion.png";
        subtitleFocus = "subtitles_b.png";
        subtitleNormal = "subtitles.png";
        mvtu = "mvtu.jpg";
        // progressDefault is progress.jpg, a different file from the progress.png set above.
        progressDefault = "progress.jpg";

    }
}
