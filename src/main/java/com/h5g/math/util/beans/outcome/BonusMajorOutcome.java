package com.h5g.math.util.beans.outcome;

/**
 * Mystery stacks: bit r of the mask set means reel r is stacked.
 */
public class BonusMajorOutcome extends Outcome {

	private final int reelMask;

	public BonusMajorOutcome(int reelMask) {
		this.reelMask = reelMask;
	}

	public int getReelMask() {
		return reelMask;
	}
}
