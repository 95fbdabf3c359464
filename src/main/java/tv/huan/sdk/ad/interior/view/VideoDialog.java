/*
 * Plays one video ad at a time in a dialog. A countdown of the seconds left sits at the top right,
 * and a spinner shows in the center until playback is ready. show(path) opens the dialog, which
 * builds its views in onCreate on first display, then loads the video and installs listeners.
 * onPrepared starts playback and the handler's countdown loop. Completion or error stops the loop,
 * closes the dialog and notifies the listener given to the constructor. The handler, onPrepared
 * and onCreate share the second and position fields.
 */
package tv.huan.sdk.ad.interior.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.huan.sdk.ad.interior.dataprocessing.AdManager;
import tv.huan.sdk.ad.interior.utils.AdsUtils;

public class VideoDialog extends Dialog {

    private FrameLayout mFrameLayout = null;
    private VideoView vv = null;
    private TextView tv_countdown = null;
    /**
     * This is the only message code the handler acts on, and every tick it posts is delayed by 100
     * ms.
     */
    private static final int PROGRESS_CHANGED = 0;
    private ProgressBar pb;
    /**
     * Seconds shown in the countdown; -1 means the next tick must first seed the count from the
     * full duration.
     */
    private int second = -1;
    /**
     * Playback offset in milliseconds captured when the video starts; the handler measures elapsed
     * time against it and never changes it.
     */
    private int position = -1;
    /**
     * Called once the video ends or fails, and invoked without a null check.
     */
    private AdManager.OnVideoCompletionListener onVideoCompletionListener = null;

    /**
     * Countdown loop: each tick either seeds the count from the total duration or, after enough
     * playback, recomputes it from the remaining time, then reposts itself until the count reaches
     * 1.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    // First tick after start: show the whole duration and poll again.
                    if (second == -1) {
                        second = AdsUtils.toTime(vv.getDuration());
                        tv_countdown.setText(Html.fromHtml("<B>" + second + "</B>"));
                        sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                    } else {
                        // 倒计时到 1 秒后不再刷新
                        if (second == 1) {} else {
                            int newPosition = vv.getCurrentPosition();
                            // Nothing is recomputed until playback is more than 950 ms past the
                            // start offset. With position 0 and duration 15000, a tick at 1000 ms
                            // recomputes from the 14000 ms left, while a tick at 600 ms only
                            // reschedules.
                            if (newPosition - position > 450) {
                                if (newPosition - position > 950) {
                                    second = AdsUtils
                                            .toTime(vv.getDuration() - newPosition);
                                    // The displayed value is held at 1 or more even when the
                                    // remaining time converts to 0 or less.
                                    tv_countdown.setText(Html.fromHtml("<B>"
                                            + (second > 0 ? second : 1)
                                            + "<B>"));
                                }
                                sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                            } else {
                                sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * textSize is stored here because onCreate, which runs on the first show, reads it to size
     * every text view.
     */
    public VideoDialog(Context context, int themeResId, AdManager.OnVideoCompletionListener onVideoCompletionListener, int textSize) {
        super(context, themeResId);
        this.onVideoCompletionListener = onVideoCompletionListener;
        this.position = -1;

        this.textSize = textSize;
    }

    private int textSize ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resetting second here makes the first tick of a rebuilt dialog use the full duration
        // again; onPrepared resets it for each video shown in this same dialog.
        second = -1;

        // The video fills the frame; the text row goes at the top right and the spinner in the
        // center, both added after the video so they draw above it.
        mFrameLayout = new FrameLayout(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;

        pb = new ProgressBar(getContext());

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(0, 10, 30, 0);
        ll.setLayoutParams(params);
        ll.setGravity(Gravity.CENTER);

        TextView tv1 = new TextView(getContext());
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(textSize);
        tv1.setText(Html.fromHtml("<B>" + AdsUtils.getAdsText1() + "</B>"));

        TextView tv2 = new TextView(getContext());
        tv2.setTextColor(Color.WHITE);
        tv2.setTextSize(textSize);
        tv2.setText(Html.fromHtml("<B>" + AdsUtils.getAdsText2() + "</B>"));

        vv = new VideoView(getContext());


        tv_countdown = new TextView(getContext());
        tv_countdown.setWidth(65);
        tv_countdown.setGravity(Gravity.CENTER);
        tv_countdown.setTextColor(Color.WHITE);
        tv_countdown.setTextSize(textSize);

        ll.addView(tv1);
        ll.addView(tv_countdown);
        ll.addView(tv2);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;

        mFrameLayout.addView(vv);
        mFrameLayout.addView(ll);
        mFrameLayout.addView(pb, param);

        setContentView(mFrameLayout);
    }

    /**
     * The dialog is opened before vv is touched because vv is created only in onCreate on the
     * first show. Calling this again while showing replaces the current video with path.
     */
    public void show(String path) {

        if (!isShowing()) {
            show();
        }

        vv.stopPlayback();
        vv.setVideoPath(path);
        vv.setVideoScale(AdManager.getScreenWidth(),
                AdManager.getScreenHeight());

        // Listeners are installed again on every call, replacing those set by the previous call.
        vv.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                pb.setVisibility(View.GONE);
                vv.start();

                // This start offset is the baseline for the handler's elapsed-time checks, and the
                // countdown starts again from this video's full duration.
                position = vv.getCurrentPosition();
                second = -1;
                myHandler.sendEmptyMessage(PROGRESS_CHANGED);

            }
        });

        vv.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                vv.stopPlayback();
                // Removing pending ticks stops the handler from reading the player after playback
                // has stopped.
                myHandler.removeMessages(PROGRESS_CHANGED);

                // The dialog is closed only if still showing, but the listener is notified either
                // way.
                if (isShowing()) {
                    cancel();
                    dismiss();
                }

                onVideoCompletionListener.onCompletion();

            }
        });

        vv.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Same shutdown as on completion, but without stopping playback or calling cancel;
                // returning false reports the error as not handled.
                myHandler.removeMessages(PROGRESS_CHANGED);

                if (isShowing()) {
                    dismiss();
                }

                onVideoCompletionListener.onCompletion();

                return false;
            }
        });
    }
}
