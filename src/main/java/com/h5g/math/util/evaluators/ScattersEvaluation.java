package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.ScatterOutcome;

import java.util.ArrayList;
import java.util.List;

public class ScattersEvaluation {

	/**
	 * Bonus symbols anywhere in the window award awards[their count] free spins; a count past the end of awards
	 * takes the last award.
	 */
	public static List<ScatterOutcome> evaluateBonus(byte[][] window, Symbol[] symbols, int bonusSymbol, int[] awards) {
		List<int[]> positions = new ArrayList<>();
		for (int reel = 0; reel < window.length; reel++) {
			for (int row = 0; row < window[reel].length; row++) {
				if (window[reel][row] == bonusSymbol) {
					positions.add(new int[] {reel, row});
				}
			}
		}
		List<ScatterOutcome> outcomes = new ArrayList<>();
		int award = awards[Math.min(positions.size(), awards.length - 1)];
		if (award > 0) {
			ScatterOutcome retrigger = new ScatterOutcome(bonusSymbol, positions.size(), positions);
			retrigger.setSpinsValue(award);
			outcomes.add(retrigger);
		}
		return outcomes;
	}
}
