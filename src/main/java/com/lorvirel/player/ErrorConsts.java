/*
 * Positive codes 32769 to 32776 for the player conditions that CommonConst names with the same
 * names and negative values.
 */
package com.lorvirel.player;

public interface ErrorConsts {
	   static final int unknown_media_format = 32769;
	   static final int unknown_video_format = 32771;
	   static final int unknown_audio_format = 32772;
	   static final int media_interrupt = 32770;
	   static final int media_player_buffering = 32773;
	   static final int media_player_buffered = 32774;
	   static final int media_player_network_slow = 32775;
	   static final int media_player_not_seekable = 32776;
}
