package com.lorvirel.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 毫秒级定时器
 */
public class MillisTimer {

	private Timer timer;
	private long count;

	public MillisTimer() {
		timer = new Timer();
		count = 0;
	}

	/**
	 * state 开始定时器
	 */
	public void start() {
		// A second start replaces the running task instead of adding one beside it.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first tick comes 10 ms after start, then one every 10 ms.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				// Adding 10 per 10 ms tick makes count roughly the elapsed milliseconds, e.g. 100
				// ticks give 1000.
				count = count + 10;
			}
		}, 10, 10);

	}

	/**
	 * state 停止定时器
	 */
	public void end() {
		if (timer != null) {
			timer.cancel();
			timer = null;

		}

	}

	/**
	 * state 清除计数
	 */
	public void clear() {
		// Count resets only while a timer exists, so after end() clear() keeps the last value.
		if (timer != null) {
			timer.cancel();
			timer = null;
			count = 0;
		}
	}

	/**
	 * state 拿到当前时间
	 * */
	public long getcurrentTime() {
		return count;
	}

}
