package com.h5g.math.util;

import java.util.Arrays;

public class ArrayHelper {

	/**
	 * Weight 1 for every stop of every strip.
	 */
	public static int[][] generateEqualReelsWeights(byte[][] strips) {
		int[][] weights = new int[strips.length][];
		for (int reel = 0; reel < strips.length; reel++) {
			weights[reel] = new int[strips[reel].length];
			Arrays.fill(weights[reel], 1);
		}
		return weights;
	}

	/**
	 * A row per first index (symbol, or left position) and a column per second index (count - 1 for line
	 * hits, or right position), each headed by its index.
	 */
	public static String prettyPrintHitsTable(double[][] hits) {
		StringBuilder table = new StringBuilder("     ");
		for (int column = 0; column < hits[0].length; column++) {
			table.append(String.format("%14d", column));
		}
		table.append('\n');
		for (int row = 0; row < hits.length; row++) {
			table.append(String.format("%5d", row));
			for (double hit : hits[row]) {
				table.append(String.format("%14.6e", hit));
			}
			table.append('\n');
		}
		return table.toString();
	}
}
