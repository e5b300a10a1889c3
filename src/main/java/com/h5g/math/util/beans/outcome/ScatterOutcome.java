package com.h5g.math.util.beans.outcome;

import com.h5g.math.util.progressives.ProgressiveType;

import java.util.List;

/**
 * Count symbols of one type anywhere in the window; a progressive one wins that jackpot.
 */
public class ScatterOutcome extends Outcome {

	private final int symbol;
	private final int count;
	private final List<int[]> positions; // (reel, row) pairs
	private ProgressiveType progressive;

	public ScatterOutcome(int symbol, int count, List<int[]> positions) {
		this.symbol = symbol;
		this.count = count;
		this.positions = positions;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getCount() {
		return count;
	}

	public List<int[]> getPositions() {
		return positions;
	}

	public ProgressiveType getProgressive() {
		return progressive;
	}

	public void setProgressive(ProgressiveType progressive) {
		this.progressive = progressive;
	}
}
