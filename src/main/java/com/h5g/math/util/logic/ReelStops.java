package com.h5g.math.util.logic;

import com.h5g.math.util.Rng;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Gaffe;

public class ReelStops {

	/**
	 * Each reel's stop drawn with that reel's stop weights.
	 */
	public static int[] randomWeightedStops(Rng rng, int reels, int[][] weights) {
		int[] stops = new int[reels];
		for (int reel = 0; reel < reels; reel++) {
			stops[reel] = WeightedTable.drawIndex(rng, weights[reel]);
		}
		return stops;
	}

	/**
	 * Every stop of each strip with an even chance.
	 */
	public static int[] randomStops(Rng rng, int reels, byte[][] strips) {
		int[] stops = new int[reels];
		for (int reel = 0; reel < reels; reel++) {
			stops[reel] = rng.nextRangeLimitedInt(strips[reel].length);
		}
		return stops;
	}

	/**
	 * The gaffe's base stops, wrapped round each strip.
	 */
	public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] strips) {
		return wrapStops(gaffe.getStops(), strips);
	}

	/**
	 * The gaffe's stops for that free spin, else random ones.
	 */
	public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] strips, int spin, Rng rng, int reels) {
		int[] stops = gaffe.getBonusStops().get(spin);
		return stops != null ? wrapStops(stops, strips) : randomStops(rng, reels, strips);
	}

	private static int[] wrapStops(int[] stops, byte[][] strips) {
		int[] wrapped = new int[strips.length];
		for (int reel = 0; reel < strips.length; reel++) {
			wrapped[reel] = Math.floorMod(stops[reel], strips[reel].length);
		}
		return wrapped;
	}
}
