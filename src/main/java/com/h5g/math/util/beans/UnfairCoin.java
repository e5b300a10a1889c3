/*
 * Flips a biased coin: flip draws uniformly below totalWeight and returns true only for draws
 * below trueWeight.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.Rng;

/**
 * Comes up true with the chance trueWeight / totalWeight.
 */
public class UnfairCoin {

	private int trueWeight;
	private int totalWeight;

	public boolean flip(Rng rng) {
		// With weights 3 of 10, draws 0 to 2 give true.
		return rng.nextRangeLimitedInt(totalWeight) < trueWeight;
	}

	public int getTrueWeight() {
		return trueWeight;
	}

	public int getTotalWeight() {
		return totalWeight;
	}

	public void setTrueWeight(int trueWeight) {
		this.trueWeight = trueWeight;
	}

	public void setTotalWeight(int totalWeight) {
		this.totalWeight = totalWeight;
	}
}
