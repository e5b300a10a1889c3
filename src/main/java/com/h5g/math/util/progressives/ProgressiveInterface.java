package com.h5g.math.util.progressives;

import com.h5g.math.util.beans.Bet;

/**
 * The live jackpots a game pays from.
 */
public interface ProgressiveInterface {

	/**
	 * Awards that jackpot on that bet and returns its credits.
	 */
	long awardProgressive(ProgressiveType type, Bet bet);
}
