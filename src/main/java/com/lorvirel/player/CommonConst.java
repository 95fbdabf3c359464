/*
 * Negative status codes for player failures and for buffering, subtitle and seek events, as
 * constants shared by implementing classes.
 */
package com.lorvirel.player;

public interface CommonConst  {
    /**
     * no_media_file and no_media_url both equal -19, so code testing for -19 cannot tell them
     * apart.
     */
    static final int no_media_file = -19;
    static final int no_media_url = -19;
	static final int media_source_not_found = -1;
	static final int unknown_media_format = -2;
	static final int unknown_video_format = -5;
	static final int unknown_audio_format= -4;
	static final int media_interrupt = -3;
	static final int media_player_unknown_exception =-6;
	static final int media_player_network_slow = -7;
    static final int media_player_exception = -9;
	static final int PLAY_LIST_NULL = -11;
	static final int media_player_init_error = -10;
	static final int media_player_buffering = -13;
	static final int media_player_buffered = -14;
	static final int media_player_subtitle_update = -15;
	static final int media_player_subtitle_null = -16;
	static final int media_player_not_seekable = -17;
	
}
