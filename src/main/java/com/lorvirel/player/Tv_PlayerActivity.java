/*
 * Plays a list of MediaBean items full screen under remote-key and touch control. Playback goes
 * through either the VideoView fed by android.media.MediaPlayer listeners or the Vitamio view, as
 * the launching intent chooses. A Handler created on the main thread is the hub: player callbacks,
 * key and touch handlers and worker threads post message codes that it turns into UI changes and
 * item switches. An item loads through setVideo, playerUrl, checkURL and CONNECT_OK, and the
 * prepared callback then sets the duration and starts resume and subtitle handling. Completion
 * picks the next index from the mode string, and exit paths that save progress call backData
 * before posting FINISH.
 */
package com.lorvirel.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.forcetech.android.ForceTV;
import com.lorvirel.domain.DrawableName;
import com.lorvirel.domain.MediaBean;
import com.lorvirel.domain.ResourcesIds;
import com.lorvirel.domain.SkinBean;
import com.lorvirel.domain.VideoSubTitle;
import com.lorvirel.keycode.Create2Key;
import com.lorvirel.keycode.KeyCode;
import com.lorvirel.keycode.KeycodeFactory;
import com.lorvirel.util.PlayMode;
import com.lorvirel.util.ReadSubtitle;
import com.lorvirel.viewpager.PlayListAdapter;
import com.lorvirel.widget.MediaControl;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import tv.huan.sdk.ad.interior.dataprocessing.AdManager;
import tv.huan.sdk.ad.interior.javabean.AdType;

/**
 * The activity is its own focus, key and touch listener. initData registers it on the control
 * buttons, so one method per event kind serves every button by comparing the view id against
 * ResourcesIds values.
 */
public class Tv_PlayerActivity extends Activity implements View.OnFocusChangeListener,
		View.OnKeyListener, View.OnTouchListener {

	/**
	 * Codes returned by getUrlType. "VOD", "FILE" and "DOD" map to their own code, and any other
	 * type string, null included, maps to HTTP. checkURL branches on them, and several handler
	 * cases compare against DOD to close the 3D menu.
	 */
	private static final int DOD = 1014;
	private static final int FILE = 1013;
	private static final int HTTP = 1012;
	private static final int VOD = 1011;

	/**
	 * Rebuilt by getPlayMode from the random and loop button tags whenever random() or loop()
	 * runs: the first character is 1 when random is on, the second is the loop tag. For example,
	 * random off with loop tag 2 gives "02", and random on with loop tag 1 gives "11".
	 * getPlayIndex, addSeek, plusSeek and dealwithVideoCompletion read it.
	 */
	private String mode = "01";// 01顺序播放,02-循环播放,03-单集循环,04-单集播放,11随机播放,12随机循环
 
	/**
	 * Tracks whether the pause button shows the play icon. playOrPause recomputes it from
	 * mPlayer.isPlaying() before toggling, so a stale value is corrected on the next toggle, and
	 * focus and touch handlers read it to pick the pause or play drawable.
	 */
	private boolean isPause = true;
	/**
	 * Set by showControlMenu and hideControlMenu; onKeyUp reads it to decide whether a long left
	 * or right press may open the seek bar.
	 */
	private boolean isControlMenuShow=true;
	private ImageButton changeSkin;// 换肤按钮
	private ImageButton subtitle;// 加载字幕按钮
	private RelativeLayout pv;
	private ListView playList;
	private RelativeLayout title;
	/**
	 * Shuffled order of list indices from PlayMode.inintRandomArray, walked by randomIndex in
	 * getPlayIndex. It is built only when random is switched on with at least two items and set to
	 * null when switched off; getPlayIndex returns -3 while it is null or empty.
	 */
	private int[] randomList;
	private int randomIndex;
	private boolean isNetwork = true;

	/**
	 * Set once the loading dialog's back key starts closing the player, so later back presses
	 * inside that dialog do not call backData or post FINISH again.
	 */
	boolean isBack;
	/**
	 * getPlayList assigns exactly one of these two views and points mPlayer at the same object.
	 * playerUrl, showVolume, showControlMenu and hideControlMenu test videoView for null to choose
	 * the listener set or the view passed to requestTransparentRegion.
	 */
	private VideoView videoView = null;
	private com.lorvirel.widget.VideoView vitamioVideoView = null;

	private int unknownErrorCount = 0;

	// 横竖屏切换时.播放的那个视频的地址.
	private String justPlayUrl;
	// 横竖屏切换时，duration播放到那个位置了
	private int justPlayPosition;
 
	
	/**
	 * Set only by showSeekBar. hideSeekBar acts only while it is true, so the seek bar row that
	 * showControlMenu makes visible as part of the panel is not hidden by a HIDE_SEEKBAR message.
	 */
	private boolean isSeekBarShow;
	// 上次记录的播放进度
	int lastProgress;
	int progressSteps =0;

	private List<MediaBean> mList;
	private RelativeLayout playControlMainLayout;
	private ImageButton pre;
	private ImageButton next;
	private ImageButton pause;
	private ImageButton rewind;
	private ImageButton forward;
	private ImageButton random;
	private ImageButton loop;
	private ImageButton list;
	private ImageButton favorite;
	private TextView playControlCurrentTime;
	private TextView playControlDnTime;
	private int videoIndex = 0;
	/**
	 * Jump size for the forward and rewind actions. At 95,000 ms a forward press targets 125,000
	 * ms and a rewind targets 65,000 ms. The touch forward path on device "tcla3" adds a further
	 * 3,000 ms.
	 */
	private int seekIndex = 30000;// 快进快退的时间间隔 单位：毫秒
	private TextView titleName;
	private SeekBar playControlProgress;
	/**
	 * Common interface over whichever view getPlayList picked; every position, duration, start,
	 * pause, seek and stop call goes through it, so the rest of the class does not depend on the
	 * decoder.
	 */
	private MediaControl mPlayer;
	private Context context;
	private RelativeLayout playControlRootLayout;
	private View view;
	TextView tipTextView;
	ImageView spaceshipImage;
	Animation hyperspaceJumpAnimation;
	/**
	 * Duration in milliseconds of the prepared item, or 0 when none is known. Completion and
	 * errors reset it to 0. backData then reports an empty last position, seek2Position treats any
	 * rewind as a move to the previous item, and changeSeekBar skips restarting the progress
	 * refresh.
	 */
	private int seekBarMax = 0;
	/**
	 * Loading dialog built lazily by showProgressDialog and reused. Only hideProgressDialog(true)
	 * sets it back to null, so the closing message and animation reuse the same instance until
	 * then.
	 */
	private Dialog pd;
	private boolean softDecode;
	private  TextView seekToLocation; 
	private  TextView seekTotal; 
	private RelativeLayout rlseekBarTime;
	PlayListAdapter playListAdapter;
	private RelativeLayout rlseekBar;
 
	/**
	 * Set by the first onKeyDown and cleared in onKeyUp. While it is non-zero, further key-down
	 * events (auto-repeat of a held key) return false at once. onKeyUp uses the difference to tell
	 * a short press from one held longer than 1500 ms.
	 */
	private long pressTime;
	/**
	 * Found only in the first device branch of initKeyCiode; on other devices it stays null and
	 * dealVolume does nothing, leaving volume keys to the system.
	 */
	private RatingBar volumeView;
	private AudioManager am;
	private int volume;
	private int maxVolume;
	private FrameLayout fsubtitle;
	private TextView subtitletext;
 
	private Resources res;
	/**
	 * Skin path such as "skin-default", persisted in the "skin" preferences. It selects the asset
	 * folder for every getDrawableFromAssert call, the seek bar layout in changeSeekBar and the
	 * toast colour in infoBackground.
	 */
	private String skin;
	private String[] skins;
	/**
	 * Subtitle URLs of the current item. getSubtitleNumber counts only its leading non-null,
	 * non-empty entries, and dropdown and dialog picks index into it by position.
	 */
	private String[] subtitleUrls;
	/**
	 * Current item, set by setVideo before loading starts; the prepared, completion, error and
	 * seek-complete paths all read it rather than indexing mList again.
	 */
	private MediaBean mb;
	/**
	 * Last dropdown opened by MyOnClickListener. onPause dismisses and drops it, and
	 * hideControlMenu dismisses it when the panel hides.
	 */
	private PopupWindow popup;
	List<SkinBean> skinList;
	private SharedPreferences sp;
	private HashMap<String, String> infoBackground;
	/**
	 * Supplied by Utils. When it is null the favorite button is hidden and its focus neighbours
	 * are rewired in getPlayList; otherwise the favorite click calls it on a worker thread,
	 * passing handler.
	 */
	private OnFavoriteCallBack favoriteCallBack;
 
	/**
	 * 字幕集合
	 */
	private List<VideoSubTitle> subtitleList;

	private final static int Int_TimePerShow = 200;

	private static int screenWidth = 0;
	private static int screenHeight = 0;

	// 点击间隔时间
	private static long CLICK_INTERVAL = 100;
	/**
	 * Debounce stamps compared against CLICK_INTERVAL (100 ms). lastTime is shared by onKey and
	 * onKeyUp, so a key-up within 100 ms of a handled key-down is swallowed. The favorite, list
	 * and dropdown clicks each keep their own stamp, so one control does not block another.
	 */
	private long lastTime;
	private long favoriteLastTime;
	private long playListItemLastTime;
	private long myclickLastTime;

	/**
	 * Seek pause state: 0 idle, 1 a seek was requested, 2 showProgressDialog paused playback for
	 * that seek. hideProgressDialog resumes playback and returns it to 0 when it finds 2, and seek
	 * completion or leaving an item also resets it to 0. The pause and resume are skipped on
	 * device "augustrush".
	 */
	private int tclSeekChange = 0;

 
	
	/**
	 * 软解视频准备完成时，会回调此监听器
	 */
	MediaPlayer.OnPreparedListener vOnprepared = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The Vitamio listeners below and the android.media listeners further down forward to
			// the same dealwith methods, so prepare, completion, error and seek handling are
			// identical for both decoders.
			dealwithVideoPrepared();
		}
	};
/**
 * 当一个视频播放完成时，会调用此监听 器
 */
	MediaPlayer.OnCompletionListener vOnCompletion = new MediaPlayer.OnCompletionListener() {
		
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			dealwithVideoCompletion();
		}
	};
/**
 * 当视频在软解码播放时出现错误时,会回调此监听器
 * 
 */
	MediaPlayer.OnErrorListener vOnError = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			return dealwithVideoError(what, extra);
		}
	};
	/**
	 * 当使用SeekTo，将当前视频播放定位到指定的播放位置，会回调该监听器
	 */
	MediaPlayer.OnSeekCompleteListener vOnSeekComplete = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			dealwithVideoSeekCompleted();
		}
	};
	/**
	 * 1.进入缓冲和结束缓冲会触发 2.视频播放比较慢或视频本身有问题会引发 3.视频解码比较慢的时候
	 * 
	 */
	MediaPlayer.OnInfoListener vOnInfo = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			System.out.println("vOnInfo Listener...what==" + what + " isPlaying=" + mp.isPlaying());
			// On the Vitamio side only BUFFERING_END acts, hiding the loading dialog; every other
			// code is only logged. Unlike the platform listener, buffering start here does not
			// show the dialog. Returning false leaves the event unconsumed.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				System.out.println("vOnInfo Listener...what==" + what + " 开始缓冲,isPlaying=" + mp.isPlaying());
			} else if (what == 901) {
				System.out.println("vOnInfo Listener...what==" + what + " 下载速度变化了,isPlaying=" + mp.isPlaying());
			} else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
				System.out.println("vOnInfo Listener...what==" + what + " 该视频不能seek,isPlaying=" + mp.isPlaying());
			} else if (what == 200) {
				System.out.println("vOnInfo Listener...what==" + what + " 播放错误（一般视频播放比较慢或视频本身有问题会引发）,isPlaying=" + mp.isPlaying());
			} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
				System.out.println("vOnInfo Listener...what==" + what + " 视频过于复杂，无法解码：不能快速解码帧,此时可能只能正常播放音频,isPlaying=" + mp.isPlaying());
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				hideProgressDialog(false);
				System.out.println("vOnInfo Listener...what==" + what + " 结束缓冲,isPlaying=" + mp.isPlaying());
			} else if (what == MediaPlayer.MEDIA_INFO_UNKNOWN) {
				System.out.println("vOnInfo Listener...what==" + what + " 未知视频,isPlaying=" + mp.isPlaying());
			}

			return false;
		}
	};
/**
 * android.media.MediaPlayer 播放监听器
 */
	android.media.MediaPlayer.OnPreparedListener mOnprepared = new android.media.MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(android.media.MediaPlayer mp) {
			dealwithVideoPrepared();
		}
	};

	android.media.MediaPlayer.OnCompletionListener mOnCompletion = new android.media.MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			dealwithVideoCompletion();
		}
	};
	android.media.MediaPlayer.OnErrorListener mOnError = new android.media.MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
			return dealwithVideoError(what, extra);
		}
	};

	android.media.MediaPlayer.OnSeekCompleteListener mOnSeekComplete = new android.media.MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(android.media.MediaPlayer mp) {
			dealwithVideoSeekCompleted();
		}
	};
	/**
	 * 缓冲监听器
	 */
	android.media.MediaPlayer.OnInfoListener mOnInfo = new android.media.MediaPlayer.OnInfoListener() {
		static final int IDLE = 0;
		static final int PAUSE = 1; // 暂停缓冲
		static final int PLAY = 2; // 恢复播放
		// Small state machine for the platform player. Code 902 moves it to PAUSE, and a following
		// BUFFERING_START shows the loading dialog only in that state. Code 901 moves it to PLAY
		// and BUFFERING_END back to IDLE, so a buffering start without a preceding 902 shows
		// nothing.
		int state;

		@Override
		public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
			System.out.println("mOnInfo Listener...what==" + what + " isPlaying=" + mp.isPlaying());
			if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				if (state == PAUSE) {
					System.out.println("mOnInfo Listener...what==" + what + " 开始缓冲...");
					showProgressDialog(false);
				}
			} else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				state = IDLE;
			} else if (what == android.media.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
				System.out.println("mOnInfo Listener...what==" + what + " 该视频不能seek" );
			} else if (what == 200) {
				System.out.println("mOnInfo Listener...what==" + what + " 播放错误（一般视频播放比较慢或视频本身有问题会引发）。");
			} else if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
				System.out.println("mOnInfo Listener...what==" + what + " 视频过于复杂，无法解码：不能快速解码帧。此时可能只能正常播放音频");
			} else if (what == 901) {
				// 901 hides the dialog. If the player is already running, ELIMINATE_JITTER then
				// tracks progress until it moves steadily.
				hideProgressDialog(false);
				if (mp.isPlaying()) {
					System.out.println("mOnInfo Listener...what==" + what + " 已经是播放器状态，缓冲结束了");
					handler.sendEmptyMessage(VideoPlayerUIConst.ELIMINATE_JITTER);
				}
				state = PLAY;
			} else if (what == 902) {
				// When a seek button holds focus, the dialog appears as soon as 902 arrives
				// instead of waiting for BUFFERING_START.
				state = PAUSE;
				if (forward.isFocused() || rewind.isFocused())
					showProgressDialog(false);
			}

			return false;
		}
	};

	/**
	 * Built by the no-argument constructor during activity construction, so it runs on the main
	 * thread. Worker threads (VOD lookup, subtitles, Vitamio setup, stopPlayback, favorite calls)
	 * post here and never touch views directly. Besides the VideoPlayerUIConst codes it handles
	 * raw codes 13, 14, 17, 18, 22, 100 and 102.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VideoPlayerUIConst.PROGRESS_CHANGED: {
				// Progress tick: updates the time labels and the bar, then re-posts itself every
				// 100 ms until PROGRESS_CHANGED is removed.
				int currentPlayPosition = mPlayer.getCurrentPosition();
				
				
				// The seek bar's own time label is refreshed only while visible; the panel labels
				// update on every tick.
				if (seekToLocation.getVisibility() == View.VISIBLE) {
					seekToLocation.setText(UtilsTool.toTime(currentPlayPosition));
				}

				playControlCurrentTime.setText(UtilsTool.toTime(currentPlayPosition));
				playControlProgress.setProgress(currentPlayPosition);
				handler.sendEmptyMessageDelayed(VideoPlayerUIConst.PROGRESS_CHANGED, 100);

			}
				break;
		 
			case VideoPlayerUIConst.SHOW_CONTROLMAIN_LAYOUT: {

				showControlMenu();
			}
				break;
			case VideoPlayerUIConst.HIDE_CONTROLMAIN_LAYOUT: {

				hideControlMenu();
			}
				break;
			case VideoPlayerUIConst.SHOW_SEEKBAR: {
				showSeekBar();
			}
				break;
			case VideoPlayerUIConst.HIDE_SEEKBAR: {
				hideSeekBar();
			}
				break;

			case VideoPlayerUIConst.SEEK_TO_NEXT: {

				hideProgressDialog(false);
				// A DOD item leaving playback closes the 3D menu that dealwithVideoPrepared
				// opened.
				if (getUrlType(mList.get(videoIndex).mURLType) == DOD) {
					exit3DMenu();
				}
				// Example: mode "01", five items, videoIndex 4 makes getPlayIndex return -1. In
				// mode "11" with the shuffled order used up it returns -2. With random on but no
				// shuffled list it returns -3, and the current item reloads.
				int nextIndex = getPlayIndex(true, videoIndex);
				if (nextIndex == -1) {

					// isPreparing still true means the current item never reached prepared, as
					// when the timeout dialog's skip option lands here on the last item; there is
					// nothing left to show, so the player saves its result and exits instead of
					// only showing a toast.
					if (isPreparing) {
						UtilsTool.toastInfoView(Tv_PlayerActivity.this, "已经到达视频列表末端了,不能播放下一个，即将退出播放器", view);
						backData();
						handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
					}else{
						UtilsTool.toastInfoView(Tv_PlayerActivity.this, "已经到达视频列表末端了", view);
					}

					return;
				} else if (nextIndex == -2) {
					if (isPreparing) {
						UtilsTool.toastInfoView(Tv_PlayerActivity.this, "已经到达视频列表末端了,不能播放下一个，即将退出播放器", view);
						backData();
						handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
					}else{
						UtilsTool.toastInfoView(Tv_PlayerActivity.this, "列表随机播放已经结束", view);
					}

					return;
				} else if (nextIndex == -3) {
					nextIndex = videoIndex;
				}

				videoIndex = nextIndex;
				pause.requestFocus();

				fsubtitle.setVisibility(View.INVISIBLE);

				// Progress refresh, the timeout dialog (PREPAREING_FAILED) and the subtitle ticker
				// (17) belong to the old item, so they are cancelled before the next one loads.
				if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
					handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

				if (handler.hasMessages(VideoPlayerUIConst.PREPAREING_FAILED))
					handler.removeMessages(VideoPlayerUIConst.PREPAREING_FAILED);

				if (handler.hasMessages(17))
					handler.removeMessages(17);

				// The button icon follows the new item's mIsSaved: 1 shows the cancel icon, 0 the
				// add icon, and any other value leaves the previous icon and tag unchanged.
				int isSaved = mList.get(videoIndex).mIsSaved;
				if (isSaved == 1) {
					favorite.setTag(true);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));

				} else if (isSaved == 0) {
					favorite.setTag(false);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));
				}
				// setVideo runs last, after the old item's messages are gone, so ticks queued for
				// the old item cannot update views for the new one.
				setVideo(mList.get(videoIndex).mPath, videoIndex);
			}
				break;

			case VideoPlayerUIConst.SEEK_TO_PREV: {

				hideProgressDialog(false);
				if (getUrlType(mList.get(videoIndex).mURLType) == DOD) {
					exit3DMenu();
				}

				// Unlike the next case, reaching either end here only shows a toast and never
				// closes the player, even while an item is still loading.
				int preIndex = getPlayIndex(false, videoIndex);
				if (preIndex == -1) {
					UtilsTool.toastInfoView(Tv_PlayerActivity.this, "已经到达视频列表顶端了", view);
					return;
				} else if (preIndex == -2) {
					UtilsTool.toastInfoView(Tv_PlayerActivity.this, "列表随机播放已经结束", view);
					return;
				} else if (preIndex == -3) {
					preIndex = videoIndex;
				}

				videoIndex = preIndex;
				pause.requestFocus();
				fsubtitle.setVisibility(View.INVISIBLE);
				if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
					handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

				if (handler.hasMessages(VideoPlayerUIConst.PREPAREING_FAILED))
					handler.removeMessages(VideoPlayerUIConst.PREPAREING_FAILED);

				if (handler.hasMessages(17))
					handler.removeMessages(17);

				int isSaved = mList.get(videoIndex).mIsSaved;
				if (isSaved == 1) {
					favorite.setTag(true);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));

				} else if (isSaved == 0) {
					favorite.setTag(false);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));

				}

				setVideo(mList.get(videoIndex).mPath, videoIndex);
			}
				break;
			// 暂停或继续
			case VideoPlayerUIConst.PAUSE_OR_PLAY:
				playOrPause();
				break;
			// The play list panel's visibility decides the direction, so the list key and the back
			// key can share this one message.
			case VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST:
				if (pv.getVisibility() == View.INVISIBLE) {
					openPlayList();
				} else {
					closePlayList();
				}
				break;
			// 立即播放列表中的item
			case VideoPlayerUIConst.PLAY_TO_INDEX: {
				if (getUrlType(mList.get(videoIndex).mURLType) == DOD) {
					exit3DMenu();
				}
				// msg.obj carries the list index as an Integer, posted by a play list click or by
				// the retry path in dealwithVideoError. The title is set here; the favorite icon
				// is refreshed later by dealwithVideoPrepared.
				int position = (Integer) msg.obj;

				videoIndex = position;
				titleName.setText(mList.get(position).mName);
				setVideo(mList.get(videoIndex).mPath, videoIndex);
			}
				break;

			case VideoPlayerUIConst.NET_FAILED: {
				// The favorite tag is left unchanged; only the icon is redrawn to match the tag
				// and whether the button has focus.
				UtilsTool.toastInfoView(context, "无网络，无法收藏", view);
				Boolean fb = (Boolean) favorite.getTag();
				if (fb) {
					if (favorite.isFocused()) {
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
								DrawableName.cacel_favorite_focus, skin));
					} else {
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
								DrawableName.cacel_favorite_normal, skin));
					}
				} else {
					if (favorite.isFocused()) {
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
								DrawableName.favorite_focus, skin));
					} else {
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
								DrawableName.favorite_normal, skin));
					}
				}

			}
				break;
			// Code 13 (cancel succeeded): the tag becomes false and the item's mIsSaved becomes 0,
			// so a later switch back to it shows the add icon.
			case 13: {
				UtilsTool.toastInfoView(context, "已经取消收藏", view);
				favorite.setTag(false);
				if (playControlMainLayout.getVisibility() == View.VISIBLE) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_focus, skin));
				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));
				}
				favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.favorite_focus, skin));
				mList.get(videoIndex).mIsSaved = 0;
			}
				break;
			// Code 14 (add succeeded): the tag becomes true and mIsSaved 1, with the focus variant
			// of the cancel icon while the panel shows.
			case 14: {
				UtilsTool.toastInfoView(context, "收藏成功", view);
				favorite.setTag(true);
				if (playControlMainLayout.getVisibility() == View.VISIBLE) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_focus, skin));
				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));
				}
				mList.get(videoIndex).mIsSaved = 1;
			}
				break;
			// Code 102 (add failed): the tag and mIsSaved return to the not-saved state, so the
			// next click tries to add again.
			case 102: {
				UtilsTool.toastInfoView(context, "收藏失败", view);
				favorite.setTag(false);
				if (playControlMainLayout.getVisibility() == View.VISIBLE) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_focus, skin));
				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));
				}
				mList.get(videoIndex).mIsSaved = 0;

			}
				break;
			// Code 100 (cancel failed): the tag and mIsSaved return to the saved state, so the
			// next click tries to cancel again.
			case 100: {
				UtilsTool.toastInfoView(context, "取消收藏失败", view);
				favorite.setTag(true);
				if (playControlMainLayout.getVisibility() == View.VISIBLE) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_focus, skin));
				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));
				}
				mList.get(videoIndex).mIsSaved = 1;
			}
				break;
			case 18:
				// Code 18 moves the index to the last item and shows the play icon, leaving
				// playback stopped.
				completePlayList();
				break;
			case 22: {
				// Code 22 is posted by the skin dropdown after the new skin path is saved, so
				// changeSkin reloads every drawable with the updated skin.
				changeSkin();
			}
				break;
			case 17: {// 字幕
				// Subtitle ticker, redrawn every Int_TimePerShow (200 ms). A second line appears
				// only when content[1] is non-empty. The ticker stops and hides the frame once the
				// position is past the last entry. Switching video or subtitle cancels it by
				// removing message 17.
				fsubtitle.setVisibility(View.VISIBLE);
				int index = index();
				if (index == -1) {

					// A position between entries, before the first or after the last blanks the
					// text but keeps the ticker running.
					subtitletext.setText("");
				} else {
					// Stops the ticker without re-posting when no entries have been loaded.
					if (subtitleList == null || subtitleList.size() <= 0) {
						break;
					}
					String[] content = subtitleList.get(index).getContent();
					if (content[1] != null && !"".equals(content[1])) {
						subtitletext.setText( content[0] + "\n" + content[1]);
					} else {
						subtitletext.setText(content[0]);
					}

				}
				// Example: the last entry ends at 3,600,000 ms. At 3,600,200 ms the frame hides
				// and no further tick is queued; at or before 3,600,000 ms the next tick is queued
				// 200 ms later.
				if (mPlayer.getCurrentPosition() > subtitleList.get(subtitleList.size() - 1).getEndTime()) {
					fsubtitle.setVisibility(View.INVISIBLE);
				} else {
					handler.sendEmptyMessageDelayed(17, Int_TimePerShow);
				}
			}
				break;

			case VideoPlayerUIConst.READY_URL: {
				// The VOD address resolved by ReadyUrl arrives in the message Bundle under "url"
				// and enters the same path as a direct address.
				String url = msg.getData().getString("url");
				playerUrl(url);
			}
				break;

			case VideoPlayerUIConst.FINISH:
				if (getUrlType(mList.get(videoIndex).mURLType) == DOD) {
					exit3DMenu();
				}
				if(dialog!=null){
					dialog.dismiss();
				}
			 
				// closePlayer ignores repeated calls, so several FINISH messages from different
				// exit paths release the player only once.
				closePlayer();
				break;

			case VideoPlayerUIConst.CONNECT_OK: {
				String mSrc = (String) msg.obj;
				// Loading starts only here, one handler turn after playerUrl attached the
				// listeners, and the prepared, error and info callbacks follow from it.
				mPlayer.setVideoPath(mSrc);
			}
				break;

			case VideoPlayerUIConst.SHOW_INFO: {
				String info = (String) msg.obj;
				UtilsTool.toastInfoView(Tv_PlayerActivity.this, info, view);
			}
				break;
			case VideoPlayerUIConst.PREPAREING_FAILED:
				// The loading dialog hides first so the skip-or-exit choice is not covered by it.
				hideProgressDialog(false);
				showDialogOfTimeout();
				break;

			case VideoPlayerUIConst.RANDOM_PLAY:
				random();
				break;
			case VideoPlayerUIConst.LOOP_PLAY:
				loop();
				break;
			// 缓冲结束后跟踪播放进度，进度持续前进后恢复正常的进度刷新
			case VideoPlayerUIConst.ELIMINATE_JITTER: {
				// After buffering, progress is polled every 500 ms instead of every 100 ms.
				// progressSteps counts net forward steps and never drops below 0. Once it passes 5
				// (six more advancing polls than stalled ones, at least 3 s), the counters reset and
				// the normal 100 ms refresh (PROGRESS_CHANGED) takes over.
				int currentProgress = mPlayer.getCurrentPosition();
				if (currentProgress > lastProgress) {
					playControlCurrentTime.setText(UtilsTool.toTime(currentProgress));
					playControlProgress.setProgress(currentProgress);
					lastProgress = currentProgress;
					progressSteps++;
				} else {
					progressSteps--;
					if (progressSteps < 0) {
						progressSteps = 0;
					}
				}
				if (progressSteps > 5) {
					progressSteps = 0;
					lastProgress = 0;
					handler.sendEmptyMessage(VideoPlayerUIConst.PROGRESS_CHANGED);
				} else {
					handler.sendEmptyMessageDelayed(VideoPlayerUIConst.ELIMINATE_JITTER, 500);
				}
			}
				break;
			case VideoPlayerUIConst.CLOSE_PLAYER:
				// Posted by closePlayer's worker after stopPlayback returns; the loading dialog is
				// torn down for good before the activity finishes.
				hideProgressDialog(true);
				finish();
				break;
			case VideoPlayerUIConst.ERROR: {
				// msg.obj is a CommonConst error type as an Integer, from dealwithVideoError or
				// from ReadyUrl when no address was resolved.
				int errorType = (Integer) msg.obj;
				dealWithMediaPlayerError(errorType);
			}
				break;
			case VideoPlayerUIConst.SOFTWARE_DECODING_FINISH:
				// The first item loads only once Vitamio is ready; in the other decoder mode
				// initData calls playVideos directly.
				System.out.println("软解初始化成功，开始加载视频.......");
				playVideos(mList);
				break;
			case VideoPlayerUIConst.NO_NETWORK: {
				UtilsTool.toastInfoView(context, "网络不正常，请检查网络", view);
				break;
			}
			case VideoPlayerUIConst.HIDE_VOLUME: {
				// showVolume re-queues this message 3 s after the latest volume change, so the bar
				// stays up while keys keep arriving.
				volumeView.setVisibility(View.INVISIBLE);

			}

				break;
			default:
				break;
			}
		}

	};
	/**
	 * The adapter is attached to the list only on the first open; later opens only show the panel
	 * and move focus.
	 */
	private boolean isOpen = false;
	/**
	 * True from playerUrl until the prepared or error callback. While it is set,
	 * onSaveInstanceState stores nothing and SEEK_TO_NEXT closes the player at a list end.
	 */
	private boolean isPreparing;
	private boolean isClosed;


	/**
	 * Set when random is switched on, so the first getPlayIndex call returns randomList[0] without
	 * advancing randomIndex.
	 */
	private boolean isFirstRandom;
	/**
	 * Set when the user accepts the resume dialog; dealwithVideoSeekCompleted then runs subtitle
	 * handling once and clears it, so ordinary seeks do not reload subtitles.
	 */
	private boolean isSeektoLast;
	/**
	 * Set when randomIndex reaches the last slot of randomList; completion in mode "11" then
	 * closes the player instead of asking for another index.
	 */
	private boolean isplayListOver;

	private Dialog dialog;

	// 定义广播接受者 ，监听网络链接的改变
	private BroadcastReceiver mConnectionChangeReceiver = new BroadcastReceiver() {

		/**
		 * 获取网络连接状态
		 * 
		 * @return
		 */
		private boolean getNetworkStatus(Intent intent) {
			// Reports true as soon as any network reports CONNECTED. EXTRA_NO_CONNECTIVITY is only
			// logged, so the result rests on the connectivity manager's list.
			boolean netConnected = false;
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] InfoList = connManager.getAllNetworkInfo();
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			System.out.println("==============================================getADSL status =" + noConnectivity);
			for (int i = 0; i < InfoList.length; i++) {
				if (InfoList[i].getState() == NetworkInfo.State.CONNECTED) {
					System.out.println("==============================================Connected NetName ="
							+ InfoList[i].getTypeName());
					netConnected = true;
					break;
				}
			}
			return netConnected;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only items whose path starts with "http" react to connectivity changes, and the size
			// check keeps videoIndex inside the list. A lost connection sets isNetwork to false
			// and shows a toast; playback itself is not stopped here.
			if (mList != null && mList.size() > videoIndex
					&& mList.get(videoIndex).mPath.startsWith("http")) {
				if (!getNetworkStatus(intent)) {
					isNetwork = false;
					handler.sendEmptyMessage(VideoPlayerUIConst.NO_NETWORK);
				} else {
					isNetwork = true;
				}

			}
		}
	};

	/**
	 * 初始化皮肤的颜色
	 */
	private void inintSkinList() {

		// Precondition: skinList is non-null and has at least three entries, because skins[0] to
		// skins[2] are written whatever count is. Entries with paths "skin-default", "skin-orange"
		// and "skin-green" get a display name and a toast colour in infoBackground; other paths
		// get neither. The toast view used by every toast is also inflated here.
		int count = skinList.size();
		skins = new String[count];
		infoBackground=new HashMap<String,String>(3);
		view = View.inflate(this, ResourcesIds.toastview, null);
		skins[0] = "华贵金";
		skins[1] = "动感绿";
		skins[2] = "经典蓝";

		for (int i = 0; i < count; i++) {
			String str = skinList.get(i).getSkinPath();
			if ("skin-default".equals(str)) {
				skinList.get(i).setSkinName(skins[2]);
				infoBackground.put("skin-default", "#0000ff");
			}
			if ("skin-orange".equals(str)) {
				skinList.get(i).setSkinName(skins[0]);
				infoBackground.put("skin-orange", "#ffff00");
			}
			if ("skin-green".equals(str)) {
				skinList.get(i).setSkinName(skins[1]);
				infoBackground.put("skin-green", "#00ff7f");
			}
		}
	}

	/**
	 * 获得屏幕宽高
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: ResourcesIds must be loaded before any id lookup, inintSkinList must run
		// before the toast view gets its colour, and the window feature must be requested before
		// setContentView. Views must exist before initKeyCiode, initCommen and initData look them
		// up, and initData starts the first load.
		super.onCreate(savedInstanceState);
		AdManager.init(this, "123456", "");
 
		ResourcesIds.inint(this);
		// The saved index is restored before initData; getPlayList overwrites it from the intent's
		// "index" extra when the intent carries a MediaBean list.
		if (savedInstanceState != null) {
			justPlayUrl = savedInstanceState.getString("justPlayUrl");
			justPlayPosition = savedInstanceState.getInt("justPlayPosition");
			videoIndex=savedInstanceState.getInt("videoIndex");
		}

		sp = getSharedPreferences("skin", Context.MODE_PRIVATE);
		try {
			skinList = Utils.getSkinList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		inintSkinList();
		// First run has no stored skin, so "skin-default" is saved; later runs reuse whatever the
		// skin dropdown stored.
		skin = sp.getString("skin", null);
		if (skin == null) {
			skin = "skin-default";
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("skin", skin);
			ed.commit();
		}
		// infoBackground holds colours only for the three known skin paths, so a stored skin
		// outside them would give Color.parseColor a null string.
		view.setBackgroundColor(Color.parseColor(infoBackground.get(skin)));

		// The platform requires window features to be requested before content is set, which is
		// why this comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int i = Build.VERSION.SDK_INT;
		if (i >= Build.VERSION_CODES.ICE_CREAM_SANDWICH || i <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (i == Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().setSystemUiVisibility(8);
		}

		getScreenSize();
		res = getResources();
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Read before the layout is set up, because getPlayList uses it to decide whether the
		// favorite button is shown.
		favoriteCallBack = Utils.getOnCollectListener();
 
 
		setContentView(ResourcesIds.tvplayer);
		// Called after setContentView because one device branch looks up the volume bar by id.
		initKeyCiode();
		initCommen();
		initData();
		// Paired with unregisterReceiver in onDestroy.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mConnectionChangeReceiver, mFilter);
	}

	@Override
	protected void onResume() {
		// onPause dropped the toast view: toasts show again once the player is back in front.
		if (view == null) {
			view = View.inflate(this, ResourcesIds.toastview, null);
			view.setBackgroundColor(Color.parseColor(infoBackground.get(skin)));
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Dropping the toast view while paused and recreating it in onResume means the view always
		// carries the current skin colour. The dropdown is dismissed so it is not left attached to
		// a hidden window.
		if (view != null) {
			view = null;
		}

		if (popup != null) {
			popup.dismiss();
			popup = null;
		}

		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Nothing is stored while an item is still loading, since its position is not meaningful
		// yet; otherwise the path, current position and index are saved under the keys onCreate
		// reads back.
		if (mList != null && !isPreparing) {
			justPlayUrl = mList.get(videoIndex).mPath;
			justPlayPosition = mPlayer.getCurrentPosition();

			outState.putInt("justPlayPosition", justPlayPosition);
			outState.putString("justPlayUrl", justPlayUrl);
			outState.putInt("videoIndex", videoIndex);
   
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The platform calls this after onStart, so videoIndex is set again from the saved state
		// after onCreate has already started loading.
		justPlayUrl = savedInstanceState.getString("justPlayUrl");
		justPlayPosition = savedInstanceState.getInt("justPlayPosition");
		videoIndex=savedInstanceState.getInt("videoIndex");
	 

		 
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void initKeyCiode() {
		System.out.println("BOARD:" + android.os.Build.BOARD);
		System.out.println("BRAND:" + android.os.Build.BRAND);
		System.out.println("MODEL:" + android.os.Build.MODEL);
		System.out.println("MANUFACTURER:" + android.os.Build.MANUFACTURER);
		System.out.println("DEVICE:" + android.os.Build.DEVICE);

		System.out.println("DISPLAY:" + android.os.Build.DISPLAY);
		System.out.println("FINGERPRINT:" + android.os.Build.FINGERPRINT);
		System.out.println("HARDWARE:" + android.os.Build.HARDWARE);
		System.out.println("HOST:" + android.os.Build.HOST);
		System.out.println("ID:" + android.os.Build.ID);
		System.out.println("PRODUCT:" + android.os.Build.PRODUCT);
		System.out.println("RADIO:" + android.os.Build.RADIO);
		System.out.println("TIME:" + android.os.Build.TIME);
		System.out.println("TYPE:" + android.os.Build.TYPE);
		System.out.println("UNKNOWN:" + android.os.Build.UNKNOWN);
		System.out.println("USER:" + android.os.Build.USER);

		// 当前设备版本
		String version = android.os.Build.DEVICE;
		String model = android.os.Build.MODEL;
		KeycodeFactory factory = KeycodeFactory.getInstance();
		Properties props = factory.getProps();
		// Key mappings are looked up by Build.DEVICE in the factory's properties. Without an
		// entry, the devices listed below get KeyCode.OK set to KeyEvent.KEYCODE_ENTER.
		if (props.containsKey(version)) {

			System.out.println("该键盘版本已经支持" + props.getProperty(version));

			factory.getKeyCode(props.getProperty(version), Create2Key.class).setKey();

		} else {
			if (version.startsWith("augustrush") || model.startsWith("MiBOX")) {
				System.out.println("该键盘版本为小米设备，已经支持");
				// KeyCode.OK is a static field, so this mapping applies to every class that reads
				// KeyCode for the rest of the process.
				KeyCode.OK = KeyEvent.KEYCODE_ENTER;
				// Only this branch finds the volume bar, so up and down volume control through
				// dealVolume works only on these devices.
				volumeView = (RatingBar) findViewById(ResourcesIds.volume_ratingBar);
			} else if (version.equals("tcl_901")) {

				System.out.println("该键盘版本为Tcl901，已经支持");
				KeyCode.OK = KeyEvent.KEYCODE_ENTER;
			} else if (version.equals("f16ref")) {

				System.out.println("该键盘版本为f16ref，已经支持");
				KeyCode.OK = KeyEvent.KEYCODE_ENTER;

			} else {
				System.out.println("该键盘版本暂不支持，使用默认版本");
			}
		}

	}

	/**
	 * 常规View实例映访
	 */

	private void initCommen() {
		// context is assigned first because changeSeekBar, called further down, inflates through
		// it.
		context = this;
		playControlRootLayout = (RelativeLayout) findViewById(ResourcesIds.playControlRootLayout);

		// 播放列表
		pv = (RelativeLayout) findViewById(ResourcesIds.pv);
		pv.setVisibility(View.INVISIBLE);

		pause = (ImageButton) findViewById(ResourcesIds.playControlPause);
		pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_focus, skin));
		pause.requestFocus();
		// Button tags hold state that other methods cast directly: random is a Boolean, loop an
		// Integer from 1 to 3, favorite a Boolean. A tag of another type would break those casts.
		pause.setTag(false);
		
	 
	 
		seekToLocation=(TextView)findViewById(ResourcesIds.seekToLocation);
		seekTotal=(TextView)findViewById(ResourcesIds.seekTotal);
		rlseekBarTime=(RelativeLayout)findViewById(ResourcesIds.rlseekBarTime);
		


		/********************** 字幕类 ***********************/
		fsubtitle = (FrameLayout) findViewById(ResourcesIds.fsubtitle);
		/**************************************************/
		forward = (ImageButton) findViewById(ResourcesIds.playControlforward);
		forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_normal, skin));
		forward.setTag(false);

		next = (ImageButton) findViewById(ResourcesIds.playControlnext);
		next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_normal, skin));
		rewind = (ImageButton) findViewById(ResourcesIds.playrewind);
		rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_normal, skin));

		pre = (ImageButton) findViewById(ResourcesIds.playControlpre);
		pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_normal, skin));

		favorite = (ImageButton) findViewById(ResourcesIds.playControlfavorite);
		favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_normal,
				skin));

		list = (ImageButton) findViewById(ResourcesIds.playControllist);
		list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_normal, skin));

		changeSkin = (ImageButton) findViewById(ResourcesIds.changeSkin);
		changeSkin.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
				DrawableName.changeSkinNormal, skin));
		// The string tags on the skin and subtitle buttons tell MyOnClickListener which dropdown
		// it is serving.
		changeSkin.setTag("skin_Button");

		subtitle = (ImageButton) findViewById(ResourcesIds.subtitle);
		subtitle.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.subtitleNormal,
				skin));
		subtitle.setTag("subtitle_button");
 
		titleName = (TextView) findViewById(ResourcesIds.Title);
		playControlMainLayout = (RelativeLayout) findViewById(ResourcesIds.playControlMainLayout);
		title = (RelativeLayout) findViewById(ResourcesIds.title_bg);

		rlseekBar = (RelativeLayout) findViewById(ResourcesIds.rlseekBar);
		// Needs rlseekBar and context set above; it creates playControlProgress for the current
		// skin.
		changeSeekBar(skin);

		playControlCurrentTime = (TextView) findViewById(ResourcesIds.playControlCurrentTime);
		playControlDnTime = (TextView) findViewById(ResourcesIds.playControlDnTime);
		random = (ImageButton) findViewById(ResourcesIds.playControlRandom);
		random.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.no_random_normal,
				skin));
		subtitletext = (TextView) findViewById(ResourcesIds.subtitletext);
		random.setTag(false);

		loop = (ImageButton) findViewById(ResourcesIds.playControlLoop);
		loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.shun_normal, skin));
		// Loop tag 1 together with the random tag false gives mode "01", matching the default
		// value of mode.
		loop.setTag(1);

		playList = (ListView) findViewById(ResourcesIds.playlist);
		playList.setDivider(null);

	}

	/**
	 * 切换换肤时随之改变进度条的颜色
	 * 
	 * @param skin
	 */
	private void changeSeekBar(String skin) {
		// Replaces the seek bar with the layout for the given skin. The old bar's progress ticks
		// are removed first so none touches a detached bar. Precondition: skin is one of the three
		// known paths, otherwise no layout is inflated and playControlProgress stays null.
		LayoutInflater inflate = LayoutInflater.from(context);
		View view = null;
		if (playControlProgress != null) {
			if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
				handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);
			playControlProgress = null;
			rlseekBar.removeAllViews();
		}

		if ("skin-default".equals(skin)) {
			view = inflate.inflate(ResourcesIds.seekbar_blue, null);
			playControlProgress = (SeekBar) view.findViewById(ResourcesIds.playControlProgress);
		} else if ("skin-orange".equals(skin)) {
			view = inflate.inflate(ResourcesIds.seekbar_orange, null);
			playControlProgress = (SeekBar) view.findViewById(ResourcesIds.playControlProgress);
		} else if ("skin-green".equals(skin)) {
			view = inflate.inflate(ResourcesIds.seekbar_green, null);
			playControlProgress = (SeekBar) view.findViewById(ResourcesIds.playControlProgress);
		 
		}

		// The bar is display only; seeking goes through the forward and rewind actions, never by
		// dragging.
		playControlProgress.setEnabled(false);
		playControlProgress.setClickable(false);
		playControlProgress.setSelected(false);
		playControlProgress.setFocusable(false);
	 
		if (view != null) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlseekBar.addView(view, lp);
		}
		// Before the first prepare seekBarMax is 0, so the new bar keeps default bounds and no
		// refresh starts; after a skin change during playback the old duration is reapplied and
		// the refresh resumes.
		if (playControlProgress != null && seekBarMax > 0) {
			playControlProgress.setMax(seekBarMax);
			if (!handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED)) {
				handler.sendEmptyMessage(VideoPlayerUIConst.PROGRESS_CHANGED);
			}

		}
	}

	/**
	 * 判断数组中字幕个数
	 * 
	 * @return
	 */
	private int getSubtitleNumber() {
		// Counts the leading usable URLs and stops at the first null or empty entry. For {"a", "",
		// "b"} the result is 1; for a null array it is 0.
		int j = 0;
		if (subtitleUrls == null) {
			j = 0;
		} else {
			for (int i = 0; i < subtitleUrls.length; i++) {
				if (subtitleUrls[i] == null) {
					break;

				}

				if ("".equals(subtitleUrls[i])) {
					break;
				}

				j = i + 1;
			}
		}

		return j;
	}

	/**
	 * 计算当前播放时间对应第几条字幕
	 * 
	 * @return
	 */
	public int index() {

		// Each entry is tested in turn and later matches overwrite earlier ones, so the result is
		// the entry whose start-to-end range contains the position, with both ends inclusive, or
		// -1 outside all ranges. With entries 1000–3000 and 5000–7000: 500 gives -1, 2000 gives 0,
		// 4000 gives -1, 6000 gives 1 and 8000 gives -1.
		int index = 0;
		// Read while paused too, so a paused picture keeps the entry of its position.
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// When the position is not below the duration the loop is skipped and 0 is returned.
		if (position < duration) {
 
			for (int i = 0; i < subtitleList.size(); i++) {
				// 如果播放时间小于第一条的起始时间
				if (position < subtitleList.get(i).getStartTime() && i == 0) {
					index = -1;
				}
				if (i < subtitleList.size() - 1) {
					// 如果播放当前时间小于下一条起始时间，但大于本条结束时间
					if (position < subtitleList.get(i + 1).getStartTime()
							&& position > subtitleList.get(i).getEndTime()) {
						index = -1;
					}
				}
				// 数据在区间内 (the last entry too)
				if (position >= subtitleList.get(i).getStartTime()
						&& position <= subtitleList.get(i).getEndTime()) {
					index = i;
				}
				// 如果超出最后一条区域
				if (i == subtitleList.size() - 1) {
					if (position > subtitleList.get(i).getEndTime()) {
						index = -1;
					}
				}
			}
		}

		return index;
	}

	/**
	 * 显示加载视频的动画
	 * 
	 * @param close
	 */
	private void showProgressDialog(boolean close) {

		// The first call builds the dialog and its animation; later calls reuse it. If it is
		// already showing it is dismissed so the text is set again and the animation restarts when
		// it is shown below.
		if (pd == null) {
			// 动画类
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(ResourcesIds.loading, null);
			((ImageView) v.findViewById(ResourcesIds.loading_bg)).setBackgroundDrawable(Utils
					.getDrawableFromAssert(res, "player_loadingbg.png", null));
			spaceshipImage = (ImageView) v.findViewById(ResourcesIds.loading_slider);
			tipTextView = (TextView) v.findViewById(ResourcesIds.loading_text);
			hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, ResourcesIds.slide_right);

			// 显示动画
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);
			pd = new Dialog(context, ResourcesIds.CustomProgressDialog);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				pd.getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
			pd.getWindow().getAttributes().gravity = Gravity.CENTER;
			pd.setCancelable(false);
			pd.setContentView(v);

			// 可以侦听对话窗返回按钮是否被按住
			pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					if (!isBack) {
						if (KeyCode.BACK == keyCode) {
							System.out.println("回退对话框，释放资源,关闭播放器响应了");
							isBack = true;
							tipTextView.setText("正在关闭播放器.....");
							backData();
							handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
						}
					}

					// Every key is consumed while the dialog is up, so the remote cannot drive the
					// player during loading; only back does something, and only once per isBack.
					return true;
				}
			});

		} else if (pd.isShowing()) {
			pd.dismiss();
		}
		// A seek started while playing (state 1) pauses playback here and records state 2, so
		// hideProgressDialog can resume it once the seek settles.
		if (!isPause && tclSeekChange == 1) {
			if (!Build.DEVICE.equals("augustrush")) {
				playOrPause();
				tclSeekChange = 2;
			}

		}
		if (!pd.isShowing()) {
			if (!close) {
				tipTextView.setText("视频正在加载中.....");
			} else {
				tipTextView.setText("正在关闭播放器.....");
			}

			// 必须清除历史动画，否则显示的动画有问题
			spaceshipImage.clearAnimation();
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);
			pd.show();
		}

	}

	/**
	 * 隐藏加载时的动画
	 */
	private void hideProgressDialog(boolean close) {
		// close=true tears pd down for good. close=false only hides it, resumes a seek-paused
		// playback and, while the panel shows, restores focus: a focused seek button gets its
		// focus icon back, and anything else hands focus to pause.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
			// Only the closing path cancels and drops the dialog, so the next show builds a fresh
			// one.
			if (close) {
				pd.cancel();
				pd = null;
			} else {
				// Only state 2 set by showProgressDialog resumes playback; the bar jumps to the
				// real position first so it does not show the pre-seek value.
				if (tclSeekChange == 2) {
					if (!Build.DEVICE.equals("augustrush")) {
						playControlProgress.setProgress(mPlayer.getCurrentPosition());
						playOrPause();
						tclSeekChange = 0;
					}

				}

				View view = playControlMainLayout.findFocus();
				if (playControlMainLayout.getVisibility() == View.VISIBLE) {
					if (view == null) {
						pause.requestFocus();
					} else {
						if (view.getId() == ResourcesIds.playControlforward) {
							forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
									DrawableName.forward_focus, skin));
						} else if (view.getId() == ResourcesIds.playrewind) {
							rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
									DrawableName.rewind_focus, skin));
						}else{
							pause.requestFocus();
						}
					}
				}
	 
				

			}
		}

	}

	/**
	 * 询问是否从上次的位置开始播放，否，就从头播放
	 * 
	 * @param lastplayPosition
	 * @param mb
	 */
	private void showPlayDialog(final int lastplayPosition, final MediaBean mb) {
		// The dialog cannot be cancelled, so one of the two buttons always runs. Yes seeks forward
		// to the saved position, and subtitles start after the seek completes. No handles
		// subtitles at once, and dealWithSubtitle then starts playback from the beginning.
		AlertDialog dialog = new AlertDialog.Builder(Tv_PlayerActivity.this)
				.setTitle("是否从上次的播放位置开始播放")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 标记这次跳转，seek完成后再处理字幕
						isSeektoLast = true;
						// 跳转到上次播放位置
						seek2Position(lastplayPosition, true);
						dialog.dismiss();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						isSeektoLast = false;

						dealWithSubtitle(mb);
						hideProgressDialog(false);
						dialog.dismiss();

					}
				}).create();
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * 准备视频
	 * 
	 * @param url
	 * @param position
	 */
	private void setVideo(final String url, final int position) {
		
	 
		System.out.println("setVideo()...视频在列表中的位置,position==" + position);
		System.out.println("setVideo()...url==" + url);
		// mb is the current item used by all later callbacks (prepared, completion, error). VOD
		// items resolve their play address on a worker thread (ReadyUrl), which returns it through
		// READY_URL. Other items load directly.
		mb = mList.get(position);

		if ("VOD".equals(mb.mURLType)) {
			ForceTV forceTV = new ForceTV();
			forceTV.initForceClient();
			String ChanID = UtilsTool.subStringUrl(url);
			// Precondition: the URL starts with a seven-character prefix and has a slash after it,
			// otherwise substring throws on the main thread.
			String Server = url.substring("http://".length(), url.lastIndexOf("/"));
			new Thread(new ReadyUrl(ChanID, Server)).start();
		} else {
			playerUrl(url);
		}

	}

	/**
	 * 根据地址类型名得到地址类型
	 * 
	 * @param type
	 * @return
	 */
	private int getUrlType(String type) {
		// Safe on null: each equals call is made on a literal, so a null type falls through to
		// HTTP.
		return "VOD".equals(type) ? VOD

				: "FILE".equals(type) ? FILE

						: "DOD".equals(type) ? DOD : HTTP;
	}

	/**
	 * 用于视频地址的检查
	 */
	private void checkURL(String url, int type) {
		// setVideoPath is deferred through CONNECT_OK rather than called here. FILE sources must
		// exist on disk; a missing file reports errorType no_media_file.
		Message msg = Message.obtain();
		if (type == VOD || type == HTTP || type == DOD) {
			msg.obj = url;
			msg.what = VideoPlayerUIConst.CONNECT_OK;
			handler.sendMessage(msg);

		} else if (type == FILE) {
			File file = new File(url);
			if (file.exists()) {
				msg.obj = url;
				msg.what = VideoPlayerUIConst.CONNECT_OK;
				handler.sendMessage(msg);
			} else {
				dealWithMediaPlayerError(CommonConst.no_media_file);
			}
		}
	}

	/**
	 * 根据视频设置确定是否需要播放广告，还是直接播放视频
	 * 
	 * @param url
	 *            视频地址
	 */
	private void playerUrl(String url) {

		// An empty address opens the failure dialog, whose button posts FINISH.
		if (url == null || "".equals(url)) {
			showError();
		} else {

			// Only the part between the last "=" and the last "." is encoded. For an address
			// ending in "=a b.mp4", the prefix keeps everything through "=", "a b" becomes "a+b"
			// through URLEncoder, and ".mp4" is appended. Both characters must be present, with
			// "." after "=", or substring throws.
			if (Utils.isIncludeChanse(url) && getUrlType(mb.mURLType) != FILE) {

				String encodeString = url.substring(url.lastIndexOf("=") + 1, url.lastIndexOf("."));
				String prefix = url.substring(0, url.lastIndexOf("=") + 1);
				String houfix = url.substring(url.lastIndexOf("."));
				url = prefix + URLEncoder.encode(encodeString) + houfix;

			}

			final String path = url; // 匿名类中需要final变量
			playControlProgress.setProgress(0);
			isPreparing = true;

			// Any value other than "no", null included, routes loading through the ad manager:
			// checkURL runs only from its completion callback, so the item starts only after that
			// callback fires.
			if ("no".equals(mb.isPlayAds) ) {

				if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
					handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

				showProgressDialog(false);
				checkURL(path, getUrlType(mb.mURLType));
				titleName.setText(mb.mName);
				showControlMenu();

			} else {
				AdManager am = new AdManager(AdType.VIDEO_ADS, this);
				am.setOnVideoCompletionListener(new AdManager.OnVideoCompletionListener() {

					@Override
					public void onCompletion() {
						if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
							handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

						showProgressDialog(false);
						checkURL(path, getUrlType(mb.mURLType));
						titleName.setText(mb.mName);
						showControlMenu();
					}

				});
			}

			// checkURL only posts CONNECT_OK, so these listeners are attached before setVideoPath
			// runs on a later handler turn. Exactly one of the two views is non-null, as chosen in
			// getPlayList.
			if (videoView != null) {

				videoView.setOnCompletionListener(mOnCompletion);
				videoView.setOnPreparedListener(mOnprepared);
				videoView.setOnSeekCompleteListener(mOnSeekComplete);
				videoView.setOnErrorListener(mOnError);
				videoView.setOnInfoListener(mOnInfo);
			} else {
				vitamioVideoView.setOnPreparedListener(vOnprepared);
				vitamioVideoView.setOnErrorListener(vOnError);
				vitamioVideoView.setOnCompletionListener(vOnCompletion);
				vitamioVideoView.setOnInfoListener(vOnInfo);
				vitamioVideoView.setOnSeekCompleteListener(vOnSeekComplete);
			}

		}

	}

	/**
	 * 视频Prepared处理
	 */
	private void dealwithVideoPrepared() {
		// Clears the loading flag and the retry counter, then takes the duration, which sets the
		// bar maximum and the total time label.
		isPreparing = false;
		unknownErrorCount = 0;
		seekBarMax = mPlayer.getDuration();
		 
		playControlProgress.setMax(seekBarMax);
		playControlDnTime.setText("/ " + UtilsTool.toTime(seekBarMax));

		if (pause.isFocused()) {
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_focus,
					skin));
		} else {

			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_normal,
					skin));
		}

		// Same icon rule as the handler's item switch, reapplied here because PLAY_TO_INDEX and
		// the first load never set it.
		int isSaved = mb.mIsSaved;
		if (isSaved == 1) {
			favorite.setTag(true);
			favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.cacel_favorite_normal, skin));
		} else if (isSaved == 0) {
			favorite.setTag(false);
			favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.favorite_normal, skin));
		}

		// dealWithSubtitle ends in playOrPause or a subtitle choice that calls it, and that call
		// starts the player. So playback begins only after subtitle handling, and with several
		// subtitles only after the user picks one.
		if (TextUtils.isEmpty(mb.playStartTime)) {
			dealWithSubtitle(mb);
			hideProgressDialog(false);
		} else {
			int lastplayPosition = UtilsTool.fromTime(mb.playStartTime);
			if (lastplayPosition > 0) {
 
				// Starting then pausing leaves the player in a paused state while the resume
				// dialog waits, so the later playOrPause toggle resumes it.
				mPlayer.start();
				mPlayer.pause();
				showPlayDialog(lastplayPosition, mb);

			} else {
				dealWithSubtitle(mb);
				hideProgressDialog(false);
			}

		}
	 

		// DOD items open the 3D menu. The handler paths that leave an item (SEEK_TO_NEXT,
		// SEEK_TO_PREV, PLAY_TO_INDEX and FINISH) and completion call exit3DMenu.
		if (getUrlType(mb.mURLType) == DOD) {
			start3DMenu();

		}
		showControlMenu();

	}

	/**
	 * 视频播放完处理
	 */
	private void dealwithVideoCompletion() {
		System.out.println("dealwithVideoCompletion()...当前视频已经播放完成" + videoIndex + ":名字:"
				+ mb.mName + "  地址:" + mb.mPath);
		// seekBarMax returns to 0 so a seek or backData before the next prepare treats the item as
		// having no duration.
		hideSeekBar();
		seekBarMax = 0;

		if (getUrlType(mb.mURLType) == DOD) {
			exit3DMenu();
		}

		// End rules: mode 01 on the last item, and mode 11 after the random order is used up,
		// close the player. Mode 04 reloads the same item. Everything else goes through
		// SEEK_TO_NEXT.
		int lastIndex = mList.size() - 1;
		// 顺序播放到最后一个视频时，结束播放，并退出播放器页面.
		if ((videoIndex == lastIndex && "01".equals(mode))) {

			backData();
			handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);

		} else if (("11".equals(mode) && isplayListOver)) {
			backData();
			handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);

		} else if ("04".equals(mode)) {

			// Mode 04 reloads the same item directly; mode 03 reaches SEEK_TO_NEXT, where
			// getPlayIndex keeps the same index, so it also reloads.
			setVideo(mList.get(videoIndex).mPath, videoIndex);
		} else {
			// Example: three items, mode "02", index 2; SEEK_TO_NEXT gets index 0 from
			// getPlayIndex and the list starts over.
			handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);

		}

	}

	/**
	 * 视频播放错误处理
	 */
	private boolean dealwithVideoError(int what, int extra) {

		System.out.println("dealwithVideoError()...播放出错的视频序号：" + videoIndex + ":名字:"
				+ mb.mName + "  地址:" + mb.mPath);
		isPreparing = false;
		int errorType;
		// Player error codes collapse into errorType values, and any code not listed becomes
		// media_player_unknown_exception.
		if (what == android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED) {

			errorType = CommonConst.media_player_exception;

		} else if (what == ErrorConsts.unknown_media_format) {

			errorType = CommonConst.unknown_media_format;
		} else if (what == ErrorConsts.media_interrupt) {

			errorType = CommonConst.media_interrupt;
		} else if (what == ErrorConsts.media_player_network_slow) {
			errorType = CommonConst.media_player_network_slow;
		} else if (what == ErrorConsts.unknown_video_format) {
			errorType = CommonConst.unknown_video_format;
		} else {
			errorType = CommonConst.media_player_unknown_exception;
		}

		System.out.println("Error...errorType" + errorType + " what==" + what + "  extra==" + extra
				+ "  unknownErrorCount==" + unknownErrorCount);
		// The loading dialog hides before the retry or error report, so a retry shows a fresh
		// dialog from playerUrl.
		hideProgressDialog(false);
		Message msg = Message.obtain();
		// An unlisted error reloads the same item through PLAY_TO_INDEX up to two times; the
		// third one is reported through ERROR. The counter resets here and on each successful
		// prepare.
		if (errorType == CommonConst.media_player_unknown_exception && unknownErrorCount < 2) {
			unknownErrorCount++;
			msg.obj = videoIndex;
			msg.what = VideoPlayerUIConst.PLAY_TO_INDEX;
		} else {
			unknownErrorCount = 0;
			msg.obj = errorType;
			msg.what = VideoPlayerUIConst.ERROR;
		}
		// The duration is forgotten, focus moves from the panel or title to pause, and the play
		// icon shows, since playback has stopped.
		seekBarMax = 0;
		View mCurrView = playControlMainLayout.findFocus();
		if (null == mCurrView) {
			mCurrView = title.findFocus();
		}
		if (null != mCurrView) {
			mCurrView.clearFocus();
		}

		pause.requestFocus();
		pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_focus, skin));

		handler.sendMessage(msg);

		return false;
	}

	/**
	 * 处理seek完成的结果，显示播放
	 */
	private void dealwithVideoSeekCompleted() {
		System.out.println("dealwithVideoSeekCompleted()...");
		// A resume seek loads subtitles only now, so their ticker starts from the resumed
		// position.
		if (isSeektoLast) {
			dealWithSubtitle(mb);
			isSeektoLast = false;
		}
		// Reset happens after hideProgressDialog, which must still see state 2 to resume playback;
		// on device "augustrush" the dialog and refresh are left as they are.
		if (!Build.DEVICE.equals("augustrush")) {
			hideProgressDialog(false);
			handler.sendEmptyMessage(VideoPlayerUIConst.PROGRESS_CHANGED);
		}
		tclSeekChange = 0;
	}

	/**
	 * 打开dod视频的立体菜单
	 */
	private void start3DMenu() {
		// The intent names only an action, so whether a 3D menu opens depends on what the device
		// has installed.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.tcl.show3dmenu");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			// Only TCL sets have the 3D menu; elsewhere the item plays without it.
			anf.printStackTrace();
		}

	}

	/**
	 * 退出dod视频的立体菜单
	 */
	private void exit3DMenu() {
		// A broadcast with no receiver does nothing, so calling this on devices without the 3D
		// menu does no harm.
		Intent i = new Intent("com.android.tcl.videoexit");
		sendBroadcast(i);
	}

	protected void dealWithSubtitle(MediaBean mb) {

		// The subtitle count picks the path. More than one shows the subtitle button and a chooser
		// at once, and the user's pick downloads the file and starts playback. Exactly one
		// downloads in the background with the button hidden. None only starts playback.
		subtitleUrls = mb.subTitleURL;

		int len = getSubtitleNumber();

		if (len > 1) {
			if (subtitle.getVisibility() == View.INVISIBLE) {
				subtitle.setVisibility(View.VISIBLE);
				subtitle.setEnabled(true);
			}
			String[] subtitlenames = new String[len];
			for (int i = 0; i < len; i++) {
				// Names are the text after the last "="; without "=" the whole URL is used,
				// because lastIndexOf returns -1 and the substring starts at 0.
				subtitlenames[i] = subtitleUrls[i].substring(subtitleUrls[i].lastIndexOf("=") + 1);
			}
			showSubTitleSelect(subtitlenames);
			subtitle.setOnClickListener(new MyOnClickListener(new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, subtitlenames), subtitle));
		} else {
			if (len == 1) {
				Runnable runn = new MySubtitleRunable(subtitleUrls[0]);
				new Thread(runn).start();
			}
			// Toggles playback; in the prepared and seek paths the player is not playing here, so
			// this starts it.
			playOrPause();
			if (subtitle.getVisibility() == View.VISIBLE) {
				subtitle.setVisibility(View.INVISIBLE);
				subtitle.setEnabled(false);
			}
		}
	}

	/**
	 * 根据随机和循环按钮的状态得到当前的播放模式
	 * 01：顺序播放
	 * 02：循环播放
	 * 03.单集循环
	 * 11.随机
	 * 12，随机循环
	 * @return
	 */
	private String getPlayMode() {
		// Example: random tag true and loop tag 2 build "12"; random false and loop tag 3 build
		// "03".
		Boolean b = (Boolean) random.getTag();
		StringBuilder sb = new StringBuilder();
		if (b) {
			sb.append("1");
		} else {
			sb.append("0");
		}

		Integer i = (Integer) loop.getTag();
		if (i == 1) {
			sb.append("1");
		} else if (i == 2) {
			sb.append("2");
		} else if (i == 3) {
			sb.append("3");
		} else if (i == 4) {
			sb.append("4");
		}

		return sb.toString();
	}

	/**
	 * 播放视频失败,无法播放
	 */
	private void showError() {
		// Its only button posts FINISH without calling backData, so this exit leaves the activity
		// result unset.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("播放视频失败！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
			}
		});
		builder.show();
	}

	private boolean getPlayList(Intent intent) {

		// Without the "IsMediaBean" flag mList stays unset and the method returns false, so
		// initData finishes the activity. The decode flag picks which view is made visible and
		// used as mPlayer.
		if (intent.getBooleanExtra("IsMediaBean", false)) {
			mList = intent.getParcelableArrayListExtra("playlist");
			if (mList == null)
				return false;

			// The start index defaults to 0 and is used as given, so it must lie inside the list.
			videoIndex = intent.getIntExtra("index", 0);
	 

			softDecode = intent.getBooleanExtra("decode", false);
			// decode picks the player: the Vitamio view when true, the other view otherwise.
			// mPlayer and exactly one of the two view fields are set. Later code tells them apart
			// by whether videoView is null.
			if (softDecode) {
				vitamioVideoView = (com.lorvirel.widget.VideoView) findViewById(ResourcesIds.playContrloVideoView);
				vitamioVideoView.setVisibility(View.VISIBLE);
				mPlayer = vitamioVideoView;
			} else {
				videoView = (VideoView) findViewById(ResourcesIds.playContrloBatteryFillImg);
				videoView.setVisibility(View.VISIBLE);
				mPlayer = videoView;
			}

		}

		if (mList != null && mList.size() > 0) {
			MediaBean mb = mList.get(videoIndex);

			subtitleUrls = mList.get(videoIndex).subTitleURL;

			// With one item the navigation, list, random and loop buttons hide, and the focus
			// chain is rewired across the gap so left and right still reach rewind.
			if (mList.size() == 1) {
				list.setVisibility(View.INVISIBLE);
				next.setVisibility(View.INVISIBLE);
				pre.setVisibility(View.INVISIBLE);
				random.setVisibility(View.INVISIBLE);
				loop.setVisibility(View.INVISIBLE);

				if (favoriteCallBack == null) {

					forward.setNextFocusRightId(ResourcesIds.playrewind);
					rewind.setNextFocusLeftId(ResourcesIds.playControlforward);
				} else {

					favorite.setNextFocusRightId(ResourcesIds.playrewind);
					rewind.setNextFocusLeftId(ResourcesIds.playControlfavorite);
				}

			}

			// Without a favorite callback the button hides and random links directly to list for
			// focus.
			if (favoriteCallBack == null) {
				favorite.setVisibility(View.INVISIBLE);
				random.setNextFocusRightId(ResourcesIds.playControllist);
				list.setNextFocusLeftId(ResourcesIds.playControlRandom);
			} else {
				if (mb.mIsSaved == 1) {

					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));
					favorite.setTag(true);
				} else if (mb.mIsSaved == 0) {

					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));
					favorite.setTag(false);

				}
				favorite.setVisibility(View.VISIBLE);
			}
			return true;
		}

		return false;

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Touch goes to all eleven buttons; keys go to ten of them, favorite excluded because its
		// click listener handles OK; focus goes to all eleven so icons follow focus.
		pre.setOnTouchListener(this);
		rewind.setOnTouchListener(this);
		next.setOnTouchListener(this);
		forward.setOnTouchListener(this);
		pause.setOnTouchListener(this);
		list.setOnTouchListener(this);
		changeSkin.setOnTouchListener(this);
		subtitle.setOnTouchListener(this);
		loop.setOnTouchListener(this);
		random.setOnTouchListener(this);
		favorite.setOnTouchListener(this);

		pre.setOnKeyListener(this);
		rewind.setOnKeyListener(this);
		next.setOnKeyListener(this);
		forward.setOnKeyListener(this);

		pause.setOnKeyListener(this);
		list.setOnKeyListener(this);
		changeSkin.setOnKeyListener(this);
		subtitle.setOnKeyListener(this);
		loop.setOnKeyListener(this);
		random.setOnKeyListener(this);

		pause.setOnFocusChangeListener(this);
		forward.setOnFocusChangeListener(this);
		next.setOnFocusChangeListener(this);
		rewind.setOnFocusChangeListener(this);
		pre.setOnFocusChangeListener(this);

		favorite.setOnFocusChangeListener(this);
		list.setOnFocusChangeListener(this);
		subtitle.setOnFocusChangeListener(this);
		changeSkin.setOnFocusChangeListener(this);
		loop.setOnFocusChangeListener(this);
		random.setOnFocusChangeListener(this);

		changeSkin.setOnClickListener(new MyOnClickListener(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, skins), changeSkin));
	 
	 
		// The network call runs on a new thread so the main thread is not blocked; the current tag
		// decides between cancel and add, and the result is drawn by the handler's 13, 14, 100 and
		// 102 cases.
		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - favoriteLastTime < CLICK_INTERVAL) {
					return;
				}
				favoriteLastTime = currentTime;
				Boolean b = (Boolean) favorite.getTag();
				if (b) {
					new Thread() {

						@Override
						public void run() {

							favoriteCallBack.caaelFavorite(handler, mList.get(videoIndex).mVideoID);
							super.run();
						}

					}.start();
				} else {
					new Thread() {

						@Override
						public void run() {

							favoriteCallBack.addFavorite(handler, mList.get(videoIndex).mVideoID);
							super.run();
						}

					}.start();
				}

				hideLayoutDelay();
			}
		});

		// A second click within 100 ms, or while a PLAY_TO_INDEX is already queued, is ignored so
		// one item is not loaded twice.
		playList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - playListItemLastTime < CLICK_INTERVAL) {
					return;
				}
				playListItemLastTime = currentTime;
				if (!handler.hasMessages(VideoPlayerUIConst.PLAY_TO_INDEX)) {

					Message msg = Message.obtain();
					msg.what = VideoPlayerUIConst.PLAY_TO_INDEX;
					msg.obj = position;
					handler.sendMessage(msg);
				}
				hideLayoutDelay();
			}
		});

		playList.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					if (pv.getVisibility() == View.VISIBLE) {
						if (playListAdapter != null) {
							int index = playList.indexOfChild(view);
							playListAdapter.setIndex(index);
							playListAdapter.notifyDataSetChanged();
							 
						}
					}
				}
			}
		});

		playControlRootLayout.setOnTouchListener(this);

		// 取值
		Intent intent = getIntent();
		// No usable list means there is nothing to play, so the activity closes at once.
		if (!getPlayList(intent)) {
			finish();
		} else {

			// PlayMode.total gets the list length before any shuffle is built.
			PlayMode.total = mList.size();

 	
			// Vitamio setup runs off the main thread; both branches post SOFTWARE_DECODING_FINISH,
			// so the first item loads after setup whether or not setup was needed.
			if (softDecode) {
				System.out.println("使用软解功能......软解初始化");
				new Thread() {

					@Override
					public void run() {
						super.run();
						// 先判断库文件是否已经初始化.
						if (!Vitamio.isInitialized(Tv_PlayerActivity.this)) {
							Vitamio.initialize(getApplicationContext());
							handler.sendEmptyMessage(VideoPlayerUIConst.SOFTWARE_DECODING_FINISH);
						} else {
							handler.sendEmptyMessage(VideoPlayerUIConst.SOFTWARE_DECODING_FINISH);

						}
					}

				}.start();
			} else {
				playVideos(mList);
			}
		}

	}

	/**
	 * 控制面板按钮的确定键处理：按下时执行按钮功能，抬起时恢复焦点图片
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// OK (or ENTER) on a control while the panel shows: key down runs the action, and key up
		// restores the focus icon. Returning false leaves the event to default handling.
		System.out.println("onKey()...按键事件触发了,view id=" + v.getId() + " keyCode="+ keyCode);
		int Id = v.getId();

		// Acts only while the panel is visible; a second OK within 100 ms of the last handled key
		// is consumed without action.
		if ((KeyCode.OK == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& playControlMainLayout.getVisibility() == View.VISIBLE) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTime < CLICK_INTERVAL) {

				return true;
			}
			lastTime = currentTime;

			if (Id == ResourcesIds.playControlfavorite) {
				Boolean b = (Boolean) favorite.getTag();
				b.booleanValue();
			}

			else if (Id == ResourcesIds.playControlforward) {
				// Starting a seek cancels any pending ELIMINATE_JITTER check and restarts its
				// counters, so the count begins fresh after the seek.
				tclSeekChange = 1;
				if (handler.hasMessages(VideoPlayerUIConst.ELIMINATE_JITTER)) {
					handler.removeMessages(VideoPlayerUIConst.ELIMINATE_JITTER);
				}
				progressSteps =0;
				lastProgress =0;
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.forward_selected, skin));
			 
				
				// addSeek jumps 30 s past the current position and may move to the next item at
				// the end; the selected icon stays until key up restores the focus icon.
				addSeek();
		 

			} else if (Id == ResourcesIds.playControllist) {
				list.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.list_selected, skin));

				if (!handler.hasMessages(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST);
				}

			} else if (Id == ResourcesIds.playControlnext) {
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_selected,
						skin));

				// Each action is queued only if the same code is not already pending, so a fast
				// double press triggers it once.
				if (!handler.hasMessages(VideoPlayerUIConst.SEEK_TO_NEXT)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
				}

			} else if (Id == ResourcesIds.playControlPause) {
				if (isPause) {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.play_selected, skin));
				} else {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.pause_selected, skin));
				}

				if (!handler.hasMessages(VideoPlayerUIConst.PAUSE_OR_PLAY)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.PAUSE_OR_PLAY);
				}

			} else if (Id == ResourcesIds.playControlpre) {
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_selected,
						skin));

				if (!handler.hasMessages(VideoPlayerUIConst.SEEK_TO_PREV)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_PREV);
				}

			} else if (Id == ResourcesIds.playrewind) {
				tclSeekChange = 1;
				if (handler.hasMessages(VideoPlayerUIConst.ELIMINATE_JITTER)) {
					handler.removeMessages(VideoPlayerUIConst.ELIMINATE_JITTER);
				}
				progressSteps =0;
				lastProgress =0;
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.rewind_selected, skin));

			 
				plusSeek();

			} else if (Id == ResourcesIds.changeSkin) {
				changeSkin.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.changeSkinFocus, skin));

			} else if (Id == ResourcesIds.subtitle) {
				subtitle.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.subtitleFocus, skin));

			} else if (Id == ResourcesIds.playControlRandom) {
				Boolean bb = (Boolean) random.getTag();
				if (bb) {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.random_selected, skin));
				} else {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.no_random_selected, skin));
				}
				if (!handler.hasMessages(VideoPlayerUIConst.RANDOM_PLAY)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.RANDOM_PLAY);
				}

			} else if (Id == ResourcesIds.playControlLoop) {
				Integer i = (Integer) loop.getTag();
				if (i == 1) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.shun_selected, skin));
				} else if (i == 2) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.xun_selected, skin));
				} else if (i == 3) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.dan_selected, skin));
				}
				if (!handler.hasMessages(VideoPlayerUIConst.LOOP_PLAY)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.LOOP_PLAY);
				}

			}
			// Any handled OK on the panel restarts the 20 s auto-hide timer.
			hideLayoutDelay();
		} else if ((KeyCode.OK == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)
				&& event.getAction() == KeyEvent.ACTION_UP
				&& playControlMainLayout.getVisibility() == View.VISIBLE) {
			if (Id == ResourcesIds.playControlfavorite) {
				Boolean b = (Boolean) favorite.getTag();
				if (b) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_focus, skin));

				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_focus, skin));
				}

			} else if (Id == ResourcesIds.playControlforward) {
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.forward_focus, skin));

			} else if (Id == ResourcesIds.playControllist) {
				list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_focus,
						skin));
 
					 
			} else if (Id == ResourcesIds.playControlnext) {
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_focus,
						skin));

			} else if (Id == ResourcesIds.playControlPause) {
				if (isPause) {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.play_focus, skin));
				} else {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.pause_focus, skin));
				}

			} else if (Id == ResourcesIds.playControlpre) {
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_focus,
						skin));

			} else if (Id == ResourcesIds.playrewind) {
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.rewind_focus, skin));

			} else if (Id == ResourcesIds.playControlRandom) {
				Boolean bb = (Boolean) random.getTag();
				if (bb) {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.random_focus, skin));
				} else {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.no_random_focus, skin));
				}

			} else if (Id == ResourcesIds.playControlLoop) {
				Integer i = (Integer) loop.getTag();
				if (i == 1) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.shun_focus, skin));
				} else if (i == 2) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.xun_focus, skin));
				} else if (i == 3) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.dan_focus, skin));
				}

			}

		}
		return false;
	}

	/**
	 * seek2Position 指定的播放位置
	 * 
	 * @param position
	 * @param forwardOrRewind
	 *            true为快进，false为快退.
	 */
	private void seek2Position(int position, boolean forwardOrRewind) {
		// Seeking past the known duration moves to the next item (SEEK_TO_NEXT). Seeking to 0 or
		// below, or with no duration known, moves to the previous item (SEEK_TO_PREV). In both cases
		// the seek state resets and the progress refresh stops. Otherwise the loading dialog is
		// shown and refresh pauses until dealwithVideoSeekCompleted restarts it.
		if (forwardOrRewind) {
			// Example: duration 600,000 ms and target 610,000 ms moves to the next item. A target
			// of exactly 600,000 ms still seeks within the item.
			if (position > seekBarMax) {
				tclSeekChange = 0;
				handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);
				if (!handler.hasMessages(VideoPlayerUIConst.SEEK_TO_NEXT)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
				}

			} else {
				if (pd == null || !pd.isShowing()) {
					if (!Build.DEVICE.equals("augustrush")) {
						showProgressDialog(false);
					}

				}
				if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
					handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

				mPlayer.seekTo(position);
			}

		} else {
			// Example: current 20,000 ms minus 30,000 ms gives -10,000, so the previous item is
			// requested. With seekBarMax 0 (nothing prepared) every rewind does the same.
			if (position <= 0 || seekBarMax <= 0) {
				tclSeekChange = 0;
				handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

				if (!handler.hasMessages(VideoPlayerUIConst.SEEK_TO_PREV)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_PREV);
				}

			} else {
				if (pd == null || !pd.isShowing()) {
					if (!Build.DEVICE.equals("augustrush")) {
						showProgressDialog(false);
					}

				}
				if (handler.hasMessages(VideoPlayerUIConst.PROGRESS_CHANGED))
					handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);

				mPlayer.seekTo(position);

			}

		}
	}

	/**
	 * 播放列表中当前位置的视频
	 */
	private void playVideos(List<MediaBean> videos) {

		setVideo(videos.get(videoIndex).mPath, videoIndex);
 

	}

	/**
	 * 焦点改变监听器
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		// Swaps each button between its focus and normal icon. Favorite, random and loop pick
		// their variant from their tags, and pause from isPause.
		int Id = view.getId();
		if (hasFocus) {
			if (Id == ResourcesIds.playControlfavorite) {
				Boolean b = (Boolean) favorite.getTag();
				if (b) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_focus, skin));

				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_focus, skin));

				}

			} else if (Id == ResourcesIds.playControlforward) {
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.forward_focus, skin));

			} else if (Id == ResourcesIds.playControllist) {
				list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_focus,
						skin));

			} else if (Id == ResourcesIds.playControlnext) {
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_focus,
						skin));

			} else if (Id == ResourcesIds.playControlPause) {
				if (isPause) {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.play_focus, skin));
				} else {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.pause_focus, skin));
				}

			} else if (Id == ResourcesIds.playrewind) {
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.rewind_focus, skin));

			} else if (Id == ResourcesIds.playControlpre) {
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_focus,
						skin));

			} else if (Id == ResourcesIds.changeSkin) {
				changeSkin.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.changeSkinFocus, skin));

			} else if (Id == ResourcesIds.subtitle) {
				subtitle.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.subtitleFocus, skin));

			} else if (Id == ResourcesIds.playControlRandom) {
				Boolean bb = (Boolean) random.getTag();
				if (bb) {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.random_focus, skin));
				} else {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.no_random_focus, skin));
				}

			} else if (Id == ResourcesIds.playControlLoop) {
				Integer i = (Integer) loop.getTag();
				if (i == 1) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.shun_focus, skin));
				} else if (i == 2) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.xun_focus, skin));
				} else if (i == 3) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.dan_focus, skin));
				} 

			}

		} else {

			if (Id == ResourcesIds.playControlfavorite) {
				Boolean b = (Boolean) favorite.getTag();
				if (b) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));

				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));

				}

			} else if (Id == ResourcesIds.playControlforward) {
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.forward_normal, skin));

			} else if (Id == ResourcesIds.playControllist) {
				list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_normal,
						skin));

			} else if (Id == ResourcesIds.playControlnext) {
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_normal,
						skin));

			} else if (Id == ResourcesIds.playControlPause) {
				if (isPause) {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.play_normal, skin));
				} else {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.pause_normal, skin));
				}

			} else if (Id == ResourcesIds.playrewind) {
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.rewind_normal, skin));

			} else if (Id == ResourcesIds.playControlpre) {
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_normal,
						skin));

			} else if (Id == ResourcesIds.changeSkin) {
				changeSkin.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.changeSkinNormal, skin));

			} else if (Id == ResourcesIds.subtitle) {
				subtitle.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.subtitleNormal, skin));

			} else if (Id == ResourcesIds.playControlRandom) {
				Boolean bb = (Boolean) random.getTag();
				if (bb) {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.random_normal, skin));
				} else {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.no_random_normal, skin));
				}

			} else if (Id == ResourcesIds.playControlLoop) {
				Integer i = (Integer) loop.getTag();
				if (i == 1) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.shun_normal, skin));
				} else if (i == 2) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.xun_normal, skin));
				} else if (i == 3) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.dan_normal, skin));
				}

			}

		}

		// Every focus move restarts the 20 s auto-hide, so navigating the panel keeps it open.
		hideLayoutDelay();
	}

	/**
	 * 播放控制按钮显示和隐藏的时间延迟
	 */
	private void hideLayoutDelay() {
		// Removing the pending message first leaves a single hide scheduled 20 s after the latest
		// call.
		if (handler.hasMessages(VideoPlayerUIConst.HIDE_CONTROLMAIN_LAYOUT)) {
			handler.removeMessages(VideoPlayerUIConst.HIDE_CONTROLMAIN_LAYOUT);
		}
		handler.sendEmptyMessageDelayed(VideoPlayerUIConst.HIDE_CONTROLMAIN_LAYOUT, 20 * 1000);
	}

	/**
	 * 按键按下：控制面板显示时左右键移动焦点，隐藏时上下键调节音量
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("onKeyDown()...keyCode：" + keyCode + "面板是否显示"
				+ (playControlMainLayout.getVisibility() == View.INVISIBLE));

		// Only the first key-down of a press is handled; repeats from a held key return false
		// until onKeyUp clears pressTime.
		if (pressTime == 0) {
			pressTime = System.currentTimeMillis();
		} else {
			return false;
		}

		// With the panel visible, left and right move focus by hand and are consumed, so default
		// focus handling does not move it a second time.
		if (KeyCode.DPAD_RIGHT == keyCode
				&& playControlMainLayout.getVisibility() == View.VISIBLE) {

			dealLeftRightButon(true);
			return true;

		} else if (KeyCode.DPAD_LEFT == keyCode
				&& playControlMainLayout.getVisibility() == View.VISIBLE) {

			dealLeftRightButon(false);
			return true;

		} else if (KeyCode.DPAD_UP == keyCode && playControlMainLayout.getVisibility() == View.INVISIBLE) {

			// With the panel hidden, up and down change volume. Device "tcl_901" also brings up
			// the panel. These branches return false and leave the event to default handling.
			dealVolume(true);
			if (Build.DEVICE.equals("tcl_901")) {
				handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_CONTROLMAIN_LAYOUT);
			}
		} else if (KeyCode.DPAD_DOWN == keyCode
				&& playControlMainLayout.getVisibility() == View.INVISIBLE) {

			if (Build.DEVICE.equals("tcl_901")) {
				handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_CONTROLMAIN_LAYOUT);
			}
			dealVolume(false);
		}

		return false;
	}

	/**
	 * 返回数据时用于更新最后一次播放的时间点
	 */
	private void backData() {
		// Stops both progress tickers and builds the result. It must run while mList is still
		// intact, since onDestroy clears it.
		handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);
		handler.removeMessages(VideoPlayerUIConst.ELIMINATE_JITTER);
		progressSteps =0;
		lastProgress =0;
		Intent returnData = new Intent();
		MediaBean mb = mList.get(videoIndex);
		
		
		
		returnData.putExtra("videoIndex", videoIndex);
		if (seekBarMax == 0) {
			returnData.putExtra("lastPlayPosition", "");
		} else {
			int currentPlayPosition = mPlayer.getCurrentPosition();
			// The position is reported only between 1 s and the duration. Example: at 500 ms no
			// position extra is added; at 125,000 ms of 600,000 ms UtilsTool.toTime(125000) is
			// sent. With no duration an empty string is sent.
			if (currentPlayPosition > 999 && currentPlayPosition < seekBarMax) {
				returnData.putExtra("lastPlayPosition", UtilsTool.toTime(currentPlayPosition));
			}

		}
	 
		Bundle data = new Bundle();
		data.putParcelable("mediaBean", mb);
		returnData.putExtras(data);

		// The result code is RESULT_CANCELED in every case; the caller reads the extras.
		setResult(RESULT_CANCELED, returnData);
	}

	/**
	 * 按键抬起处理
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("onKeyUp()...keyCode==" + keyCode);
		// Shares lastTime with onKey, so the release of a key handled there less than 100 ms
		// earlier is consumed without action.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastTime < CLICK_INTERVAL) {
			return true;
		}
		lastTime = currentTime;

		long releaseTime = System.currentTimeMillis();
		// The press duration decides the branch: under 1500 ms is a normal press, over 1500 ms
		// opens the seek bar, and exactly 1500 ms does nothing. pressTime is cleared so the next
		// onKeyDown is accepted.
		long interval = releaseTime - pressTime;
		pressTime = 0;
		if (interval < 1500) {
			// 如果键的按下抬起间隔很短，走正常按键分支,
			if ((playControlMainLayout.getVisibility() == View.INVISIBLE && rlseekBar.getVisibility() == View.INVISIBLE)
					&& (KeyCode.OK == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {

				// OK while nothing is shown toggles play or pause and opens the panel in the same
				// press.
				if (!handler.hasMessages(VideoPlayerUIConst.PAUSE_OR_PLAY))
					handler.sendEmptyMessage(VideoPlayerUIConst.PAUSE_OR_PLAY);
				showControlMenu();

			} else if (KeyCode.MENU == keyCode && playControlMainLayout.getVisibility() == View.INVISIBLE) {

				handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_CONTROLMAIN_LAYOUT);
			} else if (KeyCode.DPAD_LEFT == keyCode
					&& playControlMainLayout.getVisibility() == View.INVISIBLE
					&& rlseekBar.getVisibility() == View.INVISIBLE) {

				// Device "tcl_901" opens the panel on left and right instead of seeking.
				if (Build.DEVICE.equals("tcl_901")) {
					System.out.println("901不使用.............");

					handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_CONTROLMAIN_LAYOUT);

				} else {
					System.out.println("KeyCode.DPAD_LEFT...快捷键快退功能启用.............");
					plusSeek();
				}

			} else if (KeyCode.DPAD_RIGHT == keyCode
					&& playControlMainLayout.getVisibility() == View.INVISIBLE
					&& rlseekBar.getVisibility() == View.INVISIBLE) {

				if (Build.DEVICE.equals("tcl_901")) {
					System.out.println("901不使用.............");
					handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_CONTROLMAIN_LAYOUT);
				} else {
					System.out.println("KeyCode.DPAD_RIGHT...快捷键快进功能启用.............");
					addSeek();

				}

			} else if (KeyCode.MENU == keyCode && playControlMainLayout.getVisibility() == View.VISIBLE) {

				hideControlMenu();
			}

			else if (KeyCode.BACK == keyCode
					&& playControlMainLayout.getVisibility() == View.VISIBLE
					&& pv.getVisibility() == View.VISIBLE) {

				if (!handler.hasMessages(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST);
				}

			} else if (KeyCode.BACK == keyCode
					&& playControlMainLayout.getVisibility() == View.VISIBLE
					&& pv.getVisibility() == View.INVISIBLE) {

				hideControlMenu();

			}

			else if (KeyCode.BACK == keyCode && rlseekBar.getVisibility() == View.VISIBLE
					&& playControlMainLayout.getVisibility() == View.INVISIBLE) {

				handler.sendEmptyMessage(VideoPlayerUIConst.HIDE_SEEKBAR);

			}
			// 当控制面板没有显示，并且回退键被按下的时候，释放资源，并且关闭Activity
			else if (KeyCode.BACK == keyCode && rlseekBar.getVisibility() == View.INVISIBLE
					&& playControlMainLayout.getVisibility() == View.INVISIBLE
					&& pv.getVisibility() == View.INVISIBLE) {

				// Back with everything hidden is the exit path: the result is filled before FINISH
				// starts the shutdown.
				System.out.println("准备释放资源并且准备关闭播放器页面...");
				backData();

				handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);

			} else if (KeyCode.DPAD_LEFT == keyCode && rlseekBar.getVisibility() == View.VISIBLE
					&& playControlMainLayout.getVisibility() == View.INVISIBLE) {

				System.out.println("KeyCode.DPAD_LEFT...快捷键快退功能启用.............");
				plusSeek();

			} else if (KeyCode.DPAD_RIGHT == keyCode && rlseekBar.getVisibility() == View.VISIBLE
					&& playControlMainLayout.getVisibility() == View.INVISIBLE) {

				System.out.println("KeyCode.DPAD_RIGHT...快捷键快进功能启用.............");
				addSeek();
			}

			else if (KeyCode.BACK == keyCode
					&& playControlMainLayout.getVisibility() == View.VISIBLE
					&& pv.getVisibility() == View.VISIBLE) {

				closePlayList();
			}
			// 隐藏进度条
			else if (KeyCode.OK == keyCode && rlseekBar.getVisibility() == View.VISIBLE
					&& playControlMainLayout.getVisibility() == View.INVISIBLE) {

				handler.sendEmptyMessage(VideoPlayerUIConst.HIDE_SEEKBAR);
			}

			else if ((KeyCode.DPAD_UP == keyCode || KeyCode.DPAD_DOWN == keyCode && pv
					.getVisibility() == View.VISIBLE) && (playList.isFocused() || playList.hasFocus())) {

				hideLayoutDelay();
			}

		}
 
		else if (interval > 1500) {

			// 长按左右键时显示进度条
			if (!isControlMenuShow && KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()
					|| KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
				// A long left or right press opens the standalone seek bar; showSeekBar itself
				// refuses while the panel or the bar is already visible.
				showSeekBar();
			}
			
			
		
		}

		// Key-up is consumed in every case, so the platform's default back handling never finishes
		// the activity; exit happens only through FINISH.
		return true;

	}

	/**
	 * 往左或往右按下，用于控制按键的左或右位移.
	 * 
	 * @param isRight
	 *            位移的方向
	 */
	private void dealLeftRightButon(boolean isRight) {

		// Starts the search from whatever holds focus in the panel or title; with nothing focused,
		// focus goes to pause.
		View mCurrView = playControlMainLayout.findFocus();
		if (mCurrView == null) {
			mCurrView = title.findFocus();
		}

		if (null != mCurrView) {

			moveFocus(isRight, mCurrView);

		} else {
			pause.requestFocus();
		}

	}

	/**
	 * 焦点移动，控制左移和右移的移动
	 * 
	 * @param isRight
	 *            true为右移，false为左移
	 * @param mCurrView
	 *            当前View
	 */
	private void moveFocus(boolean isRight, View mCurrView) {

		// Uses the views' own focus search, so the next-focus ids set in getPlayList decide where
		// focus lands.
		if (null != mCurrView && isRight) {
			View mNextView = mCurrView.focusSearch(View.FOCUS_RIGHT);
			if (null != mNextView) {

				mNextView.requestFocus();
			}

		} else if (null != mCurrView && isRight == false) {
			View mNextView = mCurrView.focusSearch(View.FOCUS_LEFT);

			if (null != mNextView) {
				mNextView.requestFocus();
			}

		}

	}

	/**
	 * 调节音量
	 * 
	 * @param addOrplus
	 *            true为加音量，false为减音量
	 */
	private void dealVolume(boolean addOrplus) {
		// Builds eleven levels: level i is i times maxVolume/10, truncated to int, and level 10 is
		// maxVolume. For maxVolume 15 the levels are 0,1,3,4,6,7,9,10,12,13,15. Up picks the index
		// after the highest level not above the current volume, capped at 10. Down picks the
		// highest level below it.
		if (volumeView != null) {
			int[] volumeScale = new int[11];
			float step = maxVolume / 10.0f;

			int vol = 0;

			volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

			for (int i = 0; i < volumeScale.length; i++) {
				if (i == 10) {
					volumeScale[i] = maxVolume;
				} else {
					volumeScale[i] += i * step;
				}
				// 若本身音量大于预设的音量等级，那么加音量的时候不能再加了，使用音量等级来处理.
				if (volume >= volumeScale[i] && addOrplus) {
					if (i == 10) {
						vol = i;

					} else {
						vol = i + 1;
					}
				} else {
					if (volume > volumeScale[i] && !addOrplus) {
						vol = i;
					}

				}

			}

			// Example with maxVolume 15 and volume 7: up gives index 6 and volume 9; down gives
			// index 4 and volume 6. At volume 0, down stays at index 0.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, volumeScale[vol], 0);
			showVolume(vol);
		}

	}

	private void showVolume(int vol) {
		// The bar shows the level index from 0 to 10, and the hide timer restarts 3 s from this
		// call.
		volumeView.setVisibility(View.VISIBLE);

		if (videoView != null) {

			volumeView.getParent().requestTransparentRegion(videoView);
		} else {
			volumeView.getParent().requestTransparentRegion(vitamioVideoView);
		}

		volumeView.setRating(vol);

		handler.removeMessages(VideoPlayerUIConst.HIDE_VOLUME);
		handler.sendEmptyMessageDelayed(VideoPlayerUIConst.HIDE_VOLUME, 3000);

	}

	/**
	 * 快进
	 */
	private void addSeek() {

		// Example: position 95,000 ms moves to 125,000 ms. At or past the end, mode "01" on the
		// last item and mode "04" refuse with a toast. Otherwise seek2Position moves to the next
		// item.
		int progress = mPlayer.getCurrentPosition();
		int position = progress + seekIndex;

		if (position >= seekBarMax) {
			if (mode.equals("01")) {

			 
				if(videoIndex == mList.size() - 1) {
					UtilsTool.toastInfoView(context, "已经是最后一个视频，当前模式下不能进行快进操作", view);
					return;

				}
			} else if (mode.equals("11")) {

			 
				if(randomIndex == mList.size() - 1) {
					UtilsTool.toastInfoView(context, "已经是最后一个视频，当前模式下不能进行快进操作", view);
					return;

				}
			} else if (mode.equals("04")) {
				UtilsTool.toastInfoView(context, "已经是最后一个视频，当前模式下不能进行快进操作", view);
				return;
			}
		}
		tclSeekChange = 1;
		playSeek2Position(position, true);

	}

	/**
	 * 快退
	 */
	private void plusSeek() {

		// Example: position 20,000 ms moves to -10,000. Below 0, mode "01" on the first item and
		// mode "04" refuse with a toast. Otherwise seek2Position requests the previous item.
		int progress = mPlayer.getCurrentPosition();
		int position = progress - seekIndex;

		if (position < 0) {
			if (mode.equals("01")) {
 
				 
				if(videoIndex == 0) {
					UtilsTool.toastInfoView(context, "已经是第一个视频，当前模式下不能进行快退操作", view);
					return;

				}
			} else if (mode.equals("11")) {

 
				if(randomIndex == mList.size() - 1) {
					UtilsTool.toastInfoView(context, "已经是第一个视频，当前模式下不能进行快退操作", view);
					return;

				}
			} else if (mode.equals("04")) {
				UtilsTool.toastInfoView(context, "已经是第一个视频，当前模式下不能进行快退操作", view);
				return;
			}
		}
		tclSeekChange = 1;
		playSeek2Position(position, false);

	}

	/**
	 * 跳转到指定的播放位置
	 * 
	 * @param position
	 * @param forwardOrRewind
	 */
	private void playSeek2Position(int position, boolean forwardOrRewind) {
		seek2Position(position, forwardOrRewind);

	}

	private void showSeekBar() {
		// 面板没显示的时候，才能拉动进度条
		if (playControlMainLayout.getVisibility() == View.INVISIBLE
				&& rlseekBar.getVisibility() == View.INVISIBLE) {
			// The bar takes focus so the remote's left, right, OK and back keys reach onKeyUp's
			// seek bar branches. Both labels are filled once from the player when it opens.
			isSeekBarShow = true;
			
			rlseekBar.setVisibility(View.VISIBLE);
			rlseekBarTime.setVisibility(View.VISIBLE);
			rlseekBar.setFocusable(true);
			rlseekBar.requestFocus();
			rlseekBar.setFocusableInTouchMode(true);

			seekTotal.setText("/ " + UtilsTool.toTime(mPlayer.getDuration()));
			seekToLocation.setText(UtilsTool.toTime(mPlayer.getCurrentPosition()));
 
		}

	}

	private void hideSeekBar() {
		// The time row becomes GONE while the bar itself only becomes INVISIBLE, so the bar keeps
		// its space in the layout.
		if (isSeekBarShow) {
			isSeekBarShow = false;
			rlseekBar.setVisibility(View.INVISIBLE);
			rlseekBar.setFocusable(false);
			rlseekBar.clearFocus();
			rlseekBar.setFocusableInTouchMode(false);
			rlseekBarTime.setVisibility(View.GONE);
		}
	 

	}

	/**
	 * 关闭播放器，释放资源.
	 */
	private void closePlayer() {
		// isClosed turns repeated exit requests into no-ops. stopPlayback runs on a worker thread,
		// and CLOSE_PLAYER then finishes the activity on the handler's thread.
		if (!isClosed) {
			isClosed = true;
			System.out.println("closePlayer()...正在释放资源...并关闭播放器...");
			showProgressDialog(true);
			new Thread() {
				@Override
				public void run() {
					super.run();

					mPlayer.stopPlayback();
					handler.sendEmptyMessage(VideoPlayerUIConst.CLOSE_PLAYER);
				}

			}.start();

		}

	}

	/**
	 * 根据当前播放模式得到下一个或上一个视频
	 * 
	 * @param currentPosition
	 * @return 要播放的视频的在List集合中的位置；-1表示已到列表端点，-2表示随机播放结束，-3表示随机列表为空
	 */
	private int getPlayIndex(boolean nextOrPrevious, int currentPosition) {

		// Sequential modes move first. "01" stops with -1 past either end, "02" wraps around, and
		// "03" and "04" keep the index. Random modes then replace the result from randomList and
		// move forward in either direction.
		int index = currentPosition;
		if (nextOrPrevious) {

			// 如果顺序播放
			if ("01".equals(mode)) {
				index++;
				// 如果顺序播放了一遍
				if (index > mList.size() - 1) {
					index = mList.size()-1;
					return -1;
				}
			} else if ("03".equals(mode) || "04".equals(mode)) {

			} else if ("02".equals(mode)) {
				index++;
				if (index >= mList.size()) {
					index = 0;

				}
			}

		} else {

			if ("01".equals(mode)) {
				index--;
				// 如果播放到顶端 ,则不能在向前播放.
				if (index < 0) {
					return -1;
				}
			} else if ("03".equals(mode) || "04".equals(mode)) {

			} else if ("02".equals(mode)) {
				index--;
				// 循环播放到顶端时跳到列表末尾
				if (index < 0) {
					index = mList.size() - 1;

				}
			}
		}

		// Example with randomList {2,0,1}: the first call after enabling returns 2, then 0, then 1
		// (setting isplayListOver). The next call returns -2 in mode "11", or in mode "12" builds
		// a new shuffle and returns its first entry.
		if ("11".equals(mode) || "12".equals(mode)) {

			if (randomList == null || randomList.length <= 0) {
				return -3;
			}

			if (isFirstRandom) {
				isFirstRandom = false;
				return randomList[0];
			}

			randomIndex++;
			if (randomIndex == randomList.length - 1) {
				isplayListOver = true;
			}
			// 如果不是循环随机播放.
			if (randomIndex >= randomList.length) {
				if("11".equals(mode)){
					return -2;
				}
				randomList = PlayMode.inintRandomArray(mList.size());
				randomIndex = 0;
				isplayListOver = false;
			}

			index = randomList[randomIndex];
		}

		return index;

	}

	/**
	 * 在线视频超时显示
	 */
	protected void showDialogOfTimeout() {

		// When the activity is embedded in a parent activity the dialog is attached to the
		// parent's window. Skip posts SEEK_TO_NEXT; exit saves the result and posts FINISH.
		Activity activity = ((Activity) context);
		if (activity.getParent() != null)
			activity = activity.getParent();
		new AlertDialog.Builder(activity)
				.setTitle("加载失败,请选择：")
				.setItems(new String[] { "跳过该视频，加载下一个视频", "退出播放器" },

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
					 
							handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
						} else if (which == 1) {
					 

							backData();
							handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
						}

						dialog.dismiss();

					}

				}).create().show();

	}

	/**
	 * 选择字幕
	 * 
	 * @param subtitlenames
	 */
	private void showSubTitleSelect(String[] subtitlenames) {
		// The chosen index maps straight into subtitleUrls because the names were built from it in
		// the same order. The pick also starts playback through playOrPause.
		playControlRootLayout.clearFocus();
		new AlertDialog.Builder(this).setTitle("请选择字幕")
				.setItems(subtitlenames, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Runnable runn = new MySubtitleRunable(subtitleUrls[which]);
						new Thread(runn).start();
						playOrPause();
						pause.requestFocus();
					}
				}).create().show();

	}

	/**
	 * 调用该函数是为了更换皮肤
	 */
	private void changeSkin() {

		// The drawable cache is cleared so every icon reloads from the new skin's assets. Icons
		// return to their normal state, except changeSkin, which keeps focus. The seek bar and
		// toast colour are swapped to match.
		Utils.clearCacheDrawables();
		if (isPause) {
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_normal, skin));
		} else {

			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_normal,
					skin));
		}

		pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_normal, skin));
		next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_normal, skin));
		rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_normal,
				skin));

		forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_normal,
				skin));

		list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_normal, skin));

		changeSkin.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
				DrawableName.changeSkinFocus, skin));

		subtitle.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
				DrawableName.subtitleNormal, skin));

		Integer i = (Integer) loop.getTag();
		Boolean b = (Boolean) random.getTag();

		if (b) {
			random.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.random_normal,
					skin));
		} else {
			random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.no_random_normal, skin));
		}

		if (i == 1) {
			loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.shun_normal, skin));
		} else if (i == 2) {
			loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.xun_normal, skin));
		} else if (i == 3) {
			loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.dan_normal,
					skin));
		}

		Boolean b1 = (Boolean) favorite.getTag();
		if (b1) {
			favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.cacel_favorite_normal, skin));
		} else {
			favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.favorite_normal, skin));
		}

		changeSeekBar(skin);
		view.setBackgroundColor(Color.parseColor(infoBackground.get(skin)));
		UtilsTool.toastInfoView(context, "换肤已完成", view);

	}

	/**
	 * 播放列表已经播放完成
	 */
	private void completePlayList() {

		pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_focus, skin));

		UtilsTool.toastInfoView(context, "视频列表已经播放完成,点击将重新播放", view);
		// Example: five items leave the index at 4, with the play icon showing and no item loaded.
		videoIndex = mList.size() - 1;
	}

	/**
	 * 切换循环模式（顺序，循环，单集）
	 */
	private void loop() {

		// With random on, the loop tag only alternates between 1 and 2, since single-item repeat
		// is not offered with random. With random off it cycles 1, 2, 3, 1. Example: random off,
		// tag 2 becomes 3 and mode becomes "03".
		Integer i = (Integer) loop.getTag();
		Boolean b = (Boolean) random.getTag();
		if (b) {

			if (i == 1) {
				loop.setTag(2);
				loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.xun_selected,
						skin));

			} else if (i == 2) {
				loop.setTag(1);
				loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.shun_selected,
						skin));
			}

		} else {

			if (i == 1) {
				loop.setTag(2);
				loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.xun_selected,
						skin));

			} else if (i == 2) {
				loop.setTag(3);
				loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.dan_selected,
						skin));
			} else if (i == 3) {

				loop.setTag(1);
				loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.shun_selected,
						skin));

			}

		}

		mode = getPlayMode();

	}

	/**
	 * 开启或关闭随机播放
	 */
	private void random() {

		// Loop tag 3 (single-item repeat) blocks random entirely and the mode is left unchanged.
		Integer i = (Integer) loop.getTag();
		Boolean b = (Boolean) random.getTag();
		if (i == 3) {
			UtilsTool.toastInfoView(context, "单集状态下不能开启随机模式", view);
			return;

		}

		// With fewer than two items only the tag and icon change and no shuffle is built, so
		// getPlayIndex returns -3 and the same item replays.
		if (mList.size() < 2) {

			if (b) {
				random.setTag(false);
				// 关闭随机播放时，需要重置该位置。
				randomIndex = 0;
				randomList = null;
				random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.no_random_selected, skin));

			} else {
				random.setTag(true);
				random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.random_selected, skin));
			}
			mode = getPlayMode();
			return;
		}

		if (b) {
			random.setTag(false);
			// 关闭随机播放时，需要重置该位置。
			randomIndex = 0;
			randomList = null;
			random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.no_random_selected, skin));
		} else {
			random.setTag(true);

			// Turning random on builds a fresh shuffle and resets both the position and the end
			// flag, so the next request starts a new pass.
			randomList = PlayMode.inintRandomArray(mList.size());
			randomIndex = 0;
			isFirstRandom = true;
			isplayListOver = false;

			random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
					DrawableName.random_selected, skin));
		}

		mode = getPlayMode();

	}

	/**
	 * 显示控制菜单
	 */
	private void showControlMenu() {

		// Acts only while the panel is hidden, but the 20 s hide timer restarts on every call. The
		// refresh restarts and the standalone seek bar hides through HIDE_SEEKBAR.
		if (playControlMainLayout.getVisibility() == View.INVISIBLE) {

			// Showing the panel starts the progress refresh and hides the standalone seek bar
			// (HIDE_SEEKBAR).
			handler.sendEmptyMessage(VideoPlayerUIConst.PROGRESS_CHANGED);
			isControlMenuShow = true;

			handler.sendEmptyMessage(VideoPlayerUIConst.HIDE_SEEKBAR);

			if (pv.getVisibility() == View.VISIBLE) {
				pv.setVisibility(View.INVISIBLE);
			}

			playControlMainLayout.setVisibility(View.VISIBLE);

			// The panel's parent asks for a transparent region over the video view so the video
			// surface is not covered.
			if (videoView != null) {

				playControlMainLayout.getParent().requestTransparentRegion(videoView);
			} else {
				playControlMainLayout.getParent().requestTransparentRegion(vitamioVideoView);
			}

			if (playControlMainLayout.getVisibility() == View.INVISIBLE
					|| !playControlMainLayout.isShown()) {
				playControlMainLayout.setVisibility(View.VISIBLE);
			}

			pause.requestFocus();
	 
			rlseekBar.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);

		}

	 
		hideLayoutDelay();

	}

	/**
	 * 隐藏控制菜单
	 */
	private void hideControlMenu() {
		// The refresh stops on every call, even when the panel is already hidden. The list closes,
		// any dropdown is dismissed and focus is cleared.
		handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);
		if (playControlMainLayout.getVisibility() == View.VISIBLE) {
			isControlMenuShow = false;

			if (pv.getVisibility() == View.VISIBLE) {
				closePlayList();
			}

			if (popup != null) {
				if (popup.isShowing()) {
					popup.dismiss();
				}
			}

			playControlMainLayout.setVisibility(View.INVISIBLE);

			if (videoView != null) {

				playControlMainLayout.getParent().requestTransparentRegion(videoView);
			} else {
				playControlMainLayout.getParent().requestTransparentRegion(vitamioVideoView);
			}

			title.setVisibility(View.INVISIBLE);

			rlseekBar.setVisibility(View.INVISIBLE);

			if (Build.BOARD.equals("tcl_901")) {
				playControlRootLayout.postInvalidate();

			}
			clearFocus();

		}

	}

	/**
	 * 移动列表的焦点
	 */
	private void translateFocus() {
		// Selecting videoIndex puts the highlight on the current item when the list opens.
		playList.requestFocus();
		playList.setSelection(videoIndex);

	}

	/**
	 * 清除播放控制菜单的焦点
	 */
	private void clearFocus() {
		playControlMainLayout.clearFocus();
		title.clearFocus();

		// With the panel cleared, focus is parked on the progress bar.
		playControlProgress.requestFocus();
	}

	/**
	 * 设置暂停或播放按键
	 */
	private void playOrPause() {

		// isPause is recomputed from the real player state first. Example: while playing it is
		// false, so the else branch pauses, stops the refresh, shows the play icon and sets it to
		// true.
		isPause = !mPlayer.isPlaying();
		System.out.println("playOrPause()...isPause==" + isPause);
		if (isPause) {

			if (!mPlayer.isPlaying()) {
				System.out.println("playOrPause()...mPlayer.start()");
				mPlayer.start();
				handler.sendEmptyMessage(VideoPlayerUIConst.PROGRESS_CHANGED);
			}
			if (pause.isFocused()) {
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.pause_focus, skin));
			} else {
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.pause_normal, skin));
			}
			isPause = false;

		} else {

			if (mPlayer.isPlaying()) {
				System.out.println("playOrPause()...mPlayer.pause()");
				mPlayer.pause();
				handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);
			}
			if (pause.isFocused()) {
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.play_focus, skin));
			} else {
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.play_normal, skin));
			}

			isPause = true;
		}
	}

	/**
	 * 打开列表
	 */
	private void openPlayList() {
 
		// The adapter wraps mList and is attached only on the first open, so later opens show the
		// same adapter and move focus to the current item.
		if (!isOpen) {
			isOpen = true;
			if (playListAdapter == null) {
				playListAdapter = new PlayListAdapter(mList, context);
			}
			playList.setAdapter(playListAdapter);
			pv.setVisibility(View.VISIBLE);
			translateFocus();
		} else {
			pv.setVisibility(View.VISIBLE);
			translateFocus();
		}

	}

	/**
	 * 关闭列表
	 */
	private void closePlayList() {
		// Focus returns to the list button on the panel, so closing the list leaves the remote on
		// the control that opened it.
		pv.setVisibility(View.INVISIBLE);
		playList.clearFocus();
		playList.clearChoices();
		pv.clearChildFocus(playList);
		pv.clearFocus();
		pv.setTag(true);

		playControlMainLayout.requestFocus();

		View view = playControlMainLayout.findFocus();
		if (view == null) {
			list.requestFocus();

		} else {
			view.clearFocus();
			list.requestFocus();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("onTouch()...");

		// A tap on the root layout toggles the panel. Taps on buttons mirror the OK key actions,
		// and the release restores normal icons.
		int Id = v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (Id == ResourcesIds.playControlfavorite) {
				Boolean b = (Boolean) favorite.getTag();
				b.booleanValue();

			} else if (Id == ResourcesIds.playControlRootLayout
					&& playControlMainLayout.getVisibility() == View.VISIBLE) {

				hideControlMenu();
			} else if (Id == ResourcesIds.playControlRootLayout
					&& playControlMainLayout.getVisibility() == View.INVISIBLE) {

				showControlMenu();
			}

			else if (Id == ResourcesIds.playControlforward) {
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.forward_selected, skin));
				int progress = playControlProgress.getProgress();
				tclSeekChange = 1;
				int position ;
				// The forward target is computed from the bar's progress, not the player, and the
				// loading dialog is shown before the seek.
				if( Build.DEVICE.equals("tcla3")){
					
					position = progress + seekIndex+3000;
					
				}else{
					
					 position = progress + seekIndex;
					
				}
				if (pd == null || !pd.isShowing()) {
					showProgressDialog(false);
				}
				seek2Position(position, true);

			} else if (Id == ResourcesIds.playControllist) {
				list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_selected,
						skin));

				if (!handler.hasMessages(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST);
				}

			} else if (Id == ResourcesIds.playControlnext) {
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_selected,
						skin));

				if (!handler.hasMessages(VideoPlayerUIConst.SEEK_TO_NEXT)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
				}

			} else if (Id == ResourcesIds.playControlPause) {
				if (isPause) {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.play_selected, skin));
				} else {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.pause_selected, skin));
				}

				if (!handler.hasMessages(VideoPlayerUIConst.PAUSE_OR_PLAY)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.PAUSE_OR_PLAY);
				}

			} else if (Id == ResourcesIds.playControlpre) {
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_selected,
						skin));

				if (!handler.hasMessages(VideoPlayerUIConst.SEEK_TO_PREV)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_PREV);
				}

			} else if (Id == ResourcesIds.playrewind) {
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.rewind_selected, skin));
				int progress = playControlProgress.getProgress();
				int position = progress - seekIndex;

				// Only the first item refuses a rewind past 0; on later items the negative target
				// makes seek2Position load the previous item.
				if (videoIndex == 0 && position < 0) {
					UtilsTool.toastInfoView(context, "已经是第一个视频，不能进行快退操作", view);
				} else {
					playSeek2Position(position, false);
				}

			} else if (Id == ResourcesIds.changeSkin) {
				changeSkin.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.changeSkinFocus, skin));

			} else if (Id == ResourcesIds.subtitle) {
				subtitle.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.subtitleFocus, skin));

			} else if (Id == ResourcesIds.playControlRandom) {
				Boolean bb = (Boolean) random.getTag();
				if (bb) {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.random_selected, skin));
				} else {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.no_random_selected, skin));
				}
				if (!handler.hasMessages(VideoPlayerUIConst.RANDOM_PLAY)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.RANDOM_PLAY);
				}

			} else if (Id == ResourcesIds.playControlLoop) {
				Integer i = (Integer) loop.getTag();
				if (i == 1) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.shun_selected, skin));
				} else if (i == 2) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.xun_selected, skin));
				} else if (i == 3) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.dan_selected, skin));
				}
				if (!handler.hasMessages(VideoPlayerUIConst.LOOP_PLAY)) {
					handler.sendEmptyMessage(VideoPlayerUIConst.LOOP_PLAY);
				}

			}
			hideLayoutDelay();

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			if (Id == ResourcesIds.playControlfavorite) {
				Boolean b = (Boolean) favorite.getTag();
				if (b) {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.cacel_favorite_normal, skin));

				} else {
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.favorite_normal, skin));
				}

			} else if (Id == ResourcesIds.playControlforward) {
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.forward_normal, skin));

			} else if (Id == ResourcesIds.playControllist) {
				list.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.list_normal,
						skin));

			} else if (Id == ResourcesIds.playControlnext) {
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_normal,
						skin));

			} else if (Id == ResourcesIds.playControlPause) {
				if (isPause) {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.play_normal, skin));
				} else {
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.pause_normal, skin));
				}

			} else if (Id == ResourcesIds.playControlpre) {
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_normal,
						skin));

			} else if (Id == ResourcesIds.playrewind) {
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
						DrawableName.rewind_normal, skin));

			} else if (Id == ResourcesIds.playControlRandom) {
				Boolean bb = (Boolean) random.getTag();
				if (bb) {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.random_normal, skin));
				} else {
					random.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.no_random_normal, skin));
				}

			} else if (Id == ResourcesIds.playControlLoop) {
				Integer i = (Integer) loop.getTag();
				if (i == 1) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.shun_normal, skin));
				} else if (i == 2) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.xun_normal, skin));
				} else if (i == 3) {
					loop.setBackgroundDrawable(Utils.getDrawableFromAssert(res,
							DrawableName.dan_normal, skin));
				}

			}

		}
		hideLayoutDelay();

		// Returning false leaves the event to the view, so the click listeners on favorite, skin
		// and subtitle still run.
		return false;

	}

	@Override
	protected void onDestroy() {
		// Clears the shared list, unregisters the receiver added in onCreate and removes the
		// cached images and drawables before the activity ends.
		if (mList != null) {
			mList.clear();
			mList = null;
		}

		unregisterReceiver(mConnectionChangeReceiver);

		clearImageCache();
		Utils.clearCacheDrawables();
		// The progress and subtitle tickers re-post themselves; none may outlive the activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void clearImageCache() {
		// Removes only the plain files in the image folder; File.delete does not remove a
		// subfolder that still has contents.
		File file = new File("data/data/com.lorvirel.player/image/");
		File[] files = file.listFiles();
		if (files != null && files.length > 0) {
			for (File f : files) {
				if (f.exists()) {
					f.delete();
				}
			}
		}

	}

	/**
	 * 处理播放上一个,下一个出现的错误
	 * 
	 * @param errorType
	 */
	private void dealWithMediaPlayerError(int errorType) {
		System.out.println("errorType==" + errorType);
		// Both branches act the same way. Error types outside these lists, such as
		// media_player_exception for a dead server, show no dialog here.
		if (errorType == CommonConst.unknown_media_format || errorType == CommonConst.media_interrupt
				|| errorType == CommonConst.unknown_video_format || errorType == CommonConst.media_player_network_slow
				|| errorType == CommonConst.no_media_file || errorType == CommonConst.no_media_url) {

			// On a single-item list or on the last item, only the failure dialog remains, and its
			// button closes the player. Otherwise PREPAREING_FAILED offers skipping to the next item
			// or exiting.
			if (mList.size() == 1 || (videoIndex == mList.size() - 1)) {
				showError();
			} else {
				handler.sendEmptyMessage(VideoPlayerUIConst.PREPAREING_FAILED);
			}
		} else if (errorType == CommonConst.media_player_unknown_exception) {
			if (mList.size() == 1 || (videoIndex == mList.size() - 1)) {
				showError();
			} else {
				handler.sendEmptyMessage(VideoPlayerUIConst.PREPAREING_FAILED);
			}
		}
	}

	/**
	 * 换肤、字幕按钮的下拉选择列表
	 */
	class MyOnClickListener implements View.OnClickListener {
		/**
		 * The dropdown is built on the first click and only toggled after that; isShow tracks
		 * visibility, and the dismiss listener clears it when the dropdown closes on its own.
		 */
		private boolean isShow;
		private ListView listView;
		private PopupWindow pop;
		private BaseAdapter adapter;
		private ImageButton ib_drop;

		public MyOnClickListener(BaseAdapter adapter, ImageButton ib) {
			this.adapter = adapter;
			this.ib_drop = ib;
		}

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - myclickLastTime < CLICK_INTERVAL) {
				return;
			}
			myclickLastTime = currentTime;
			String type = (String) ib_drop.getTag();
			if (pop == null) {
				listView = new ListView(context);
				listView.setCacheColorHint(Color.TRANSPARENT);
				listView.setDivider(null);
				listView.setVerticalScrollBarEnabled(false);
				listView.setAdapter(adapter);
				// The subtitle dropdown is 200 px wide and the skin dropdown 120 px. Both are
				// focusable so the remote can move through the list.
				if ("subtitle_button".equals(type)) {
					pop = new PopupWindow(listView, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				} else {
					pop = new PopupWindow(listView, 120, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				}
				pop.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.title_bg, skin));
				pop.showAsDropDown(ib_drop);
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						isShow = false;
					}
				});
				isShow = true;
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String type = (String) ib_drop.getTag();
						// The chosen display name is matched back to its SkinBean. A different
						// path is saved and code 22 reskins the screen; choosing the current skin
						// does nothing.
						if ("skin_Button".equals(type)) {
							String temp = (String) listView.getItemAtPosition(position);
							SkinBean bean = null;
							for (SkinBean sb : skinList) {
								if (temp.equals(sb.getSkinName())) {
									bean = sb;
								}
							}
							if (bean != null) {
								String t = bean.getSkinPath();
								if (!t.equals(skin)) {
									skin = t;
									SharedPreferences.Editor ed = sp.edit();
									ed.putString("skin", skin);
									ed.commit();
									handler.sendEmptyMessage(22);
								}
							}
						} else if ("subtitle_button".equals(type)) {
							// The old ticker stops before the new file downloads, so the old
							// subtitles do not keep drawing; the new download posts 17 again when
							// it succeeds.
							handler.removeMessages(17);
							Message msg = Message.obtain();
							msg.obj = "字幕已经更换";
							msg.what = VideoPlayerUIConst.SHOW_INFO;
							handler.sendMessage(msg);
							Runnable runn = new MySubtitleRunable(subtitleUrls[position]);
							new Thread(runn).start();
						} else if ("scale_button".equals(type)) {
						}
						pop.dismiss();
						isShow = false;
					}
				});
				popup = pop;
			} else {
				popup = pop;
				if (isShow) {
					pop.dismiss();
					isShow = false;
				} else {
					pop.showAsDropDown(ib_drop);
					isShow = true;
				}
			}
			// 换肤列表中选中当前皮肤
			if ("skin_Button".equals(type)) {
				// Assumes skinList is in the same order and at least as long as the dropdown's
				// list; the current skin's entry gets the selection.
				int count = listView.getCount();
				String currentSkinName = null;
				for (int i = 0; i < count; i++) {
					SkinBean bean = skinList.get(i);
					if (skin.equals(bean.getSkinPath())) {
						currentSkinName = bean.getSkinName();
						break;
					}
				}
				for (int i = 0; i < count; i++) {
					String s = (String) listView.getItemAtPosition(i);
					if (s.equals(currentSkinName)) {
						listView.setSelection(i);
						break;
					}
				}
			}
			if (isShow) {
				hideLayoutDelay();
			}
		}
	}

	/**
	 * 获取VOD视频的播放地址
	 */
	public class ReadyUrl implements Runnable {
		String url;
		String ChanID, Server;

		public ReadyUrl(String ChanID, String Server) {
			this.ChanID = ChanID;
			this.Server = Server;
		}

		@Override
		public void run() {
			// Runs off the main thread. The resolved URL goes back through READY_URL, so
			// playerUrl runs on the handler's thread. A null result reports errorType
			// no_media_url through ERROR, also on the handler's thread.
			url = UtilsTool.readyToPlay(ChanID, Server);

			Log.i("ss", ChanID + "=====" + url);
			Message msg = Message.obtain();
			if (url == null) {
				msg.obj = CommonConst.no_media_url;
				msg.what = VideoPlayerUIConst.ERROR;
				handler.sendMessage(msg);
			} else {
				msg.getData().putString("url", url);
				msg.what = VideoPlayerUIConst.READY_URL;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * 联网下载字幕
	 */
	class MySubtitleRunable implements Runnable {

		String subtitleurl;

		public MySubtitleRunable(String url) {
			this.subtitleurl = url;

		}

		@Override
		public void run() {

			// Encodes the file-name part the same way playerUrl does, then fetches with 30 s
			// connect and read timeouts. Only an HTTP 200 response is parsed: ".srt" by
			// readSrtFromStream and ".ass" by getSubtitleAsAss, matched anywhere in the URL.
			try {
				URL httpurl = null;

				if (Utils.isIncludeChanse(subtitleurl)) {

					String encodeString = subtitleurl.substring(subtitleurl.lastIndexOf("=") + 1,
							subtitleurl.lastIndexOf("."));
					String prefix = subtitleurl.substring(0, subtitleurl.lastIndexOf("=") + 1);
					String houfix = subtitleurl.substring(subtitleurl.lastIndexOf("."));
					httpurl = new URL(prefix + URLEncoder.encode(encodeString) + houfix);

				} else {
					httpurl = new URL(subtitleurl);
				}

				HttpURLConnection conn = (HttpURLConnection) httpurl.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.connect();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();

					ReadSubtitle rs = new ReadSubtitle();
					if (subtitleurl.contains(".srt")) {
						rs.readSrtFromStream(is);
					} else if (subtitleurl.contains(".ass")) {

						rs.getSubtitleAsAss(is);
					}

					// A null result hides the subtitle frame through handler.post, since views may
					// only change on the main thread.
					if (rs.getSContent() == null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								fsubtitle.setVisibility(View.INVISIBLE);
							}
						});
					} else if (rs.getSContent().size() == 0) {
						// 没有字幕内容，不做处理
					} else {
                
						// An existing list is cleared and refilled rather than replaced, then code
						// 17 starts the ticker for the new entries.
						if (subtitleList != null) {
							subtitleList.clear();
							subtitleList.addAll(rs.getSContent());
						} else {
							subtitleList = rs.getSContent();
						}
						handler.sendEmptyMessage(17);
					}

				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

}
