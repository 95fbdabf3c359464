/*
 * Builds a random play order by shuffling the indices 0 to total-1, and returns null when total is
 * below two.
 */
package com.lorvirel.util;

import java.util.Random;

/**
 * 	@desc:播放模式
 */
public class PlayMode {
	
	public static int total =0;
	
	//初始化随机数组
	public static int[] inintRandomArray(int total) {
		int[] indexList = null;
		if (total >= 2) {
			indexList = new int[total];
			for (int i = 0; i < total; i++) {
				indexList[i] = i;
			}
			Random ran = new Random();
			int swap = 0;
			int j = 0;
			for (int i = 0; i < indexList.length; i++) {
				// Position i swaps with a random j from 0 to i, so each index still appears
				// exactly once.
				j = ran.nextInt(i + 1);
				swap = indexList[i];
				indexList[i] = indexList[j];
				indexList[j] = swap;
			}
			for (int i = 0; i < total; i++) {
				System.out.println(indexList[i]);
			}
			return indexList;
		} else {
			return null;
		}
	}
	
	
}
