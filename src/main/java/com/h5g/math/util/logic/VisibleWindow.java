/*
 * Builds a reels-by-rows symbol window from reel stops and strips, and counts how many cells hold
 * a given symbol.
 */
package com.h5g.math.util.logic;

public class VisibleWindow {

	/**
	 * window[reel][row] is the strip's symbol at stop + row, wrapping round the strip.
	 */
	public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int reels, int rows) {
		byte[][] window = new byte[reels][rows];
		for (int reel = 0; reel < reels; reel++) {
			for (int row = 0; row < rows; row++) {
				// The modulo wraps the window past the end of the strip. For example, with a
				// 15-symbol strip and stop 14, rows 0, 1 and 2 read indices 14, 0 and 1.
				window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
			}
		}
		return window;
	}

	public static int countSymbolAppearances(byte[][] window, int symbol) {
		int count = 0;
		for (byte[] reel : window) {
			for (byte cell : reel) {
				if (cell == symbol) {
					count++;
				}
			}
		}
		return count;
	}
}
