package com.h5g.math.util.logic;

import com.h5g.math.util.Rng;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Gaffe;

import java.util.ArrayList;

public class Replacement {

	/**
	 * Draws a schema with the cumulative weights; 5, 8, 10 gives schema 0 half the time.
	 */
	public static int drawSchemaIndex(Rng rng, ArrayList<Integer> cumulativeWeights, byte[][] schemas) {
		int draw = rng.nextRangeLimitedInt(cumulativeWeights.get(cumulativeWeights.size() - 1));
		int schema = 0;
		while (draw >= cumulativeWeights.get(schema)) {
			schema++;
		}
		return schema;
	}

	/**
	 * A cell holding the marker startingRegionIndex + k becomes replacement[reel * regionsPerReel + k].
	 */
	public static void performRegionReplacement(byte[][] window, byte[] replacement, int regionsPerReel, int startingRegionIndex) {
		for (int reel = 0; reel < window.length; reel++) {
			for (int row = 0; row < window[reel].length; row++) {
				int region = window[reel][row] - startingRegionIndex;
				if (region >= 0 && region < regionsPerReel) {
					window[reel][row] = replacement[reel * regionsPerReel + region];
				}
			}
		}
	}

	/**
	 * Free spins: one region a reel, so the marker on reel r becomes replacement[r].
	 */
	public static void performReplacement(byte[][] window, byte[] replacement, int startingRegionIndex) {
		performRegionReplacement(window, replacement, 1, startingRegionIndex);
	}

	/**
	 * Draws a schema, then redraws each reel's symbol with the weights perturbs[reel][old symbol][new symbol].
	 */
	public static byte[] randomReplacement(Rng rng, int reels, byte[][] schemas, short[][][] perturbs, ArrayList<Integer> cumulativeWeights) {
		byte[] schema = schemas[drawSchemaIndex(rng, cumulativeWeights, schemas)];
		byte[] replacement = new byte[reels];
		for (int reel = 0; reel < reels; reel++) {
			short[] perturb = perturbs[reel][schema[reel]];
			int[] weights = new int[perturb.length];
			for (int symbol = 0; symbol < perturb.length; symbol++) {
				weights[symbol] = perturb[symbol];
			}
			replacement[reel] = (byte) WeightedTable.drawIndex(rng, weights);
		}
		return replacement;
	}

	/**
	 * The gaffe's replacement for that free spin, else a random one.
	 */
	public static byte[] gaffeBonusReplacement(Gaffe gaffe, int spin, Rng rng, int reels, byte[][] schemas, short[][][] perturbs, ArrayList<Integer> cumulativeWeights) {
		byte[] replacement = gaffe.getBonusReplacements().get(spin);
		return replacement != null ? replacement : randomReplacement(rng, reels, schemas, perturbs, cumulativeWeights);
	}
}
