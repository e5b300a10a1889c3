package com.h5g.math.util.beans.outcome;

/**
 * A random wild placed at (reel, row).
 */
public class ScatterBucksOutcome extends Outcome {

	private final int reel;
	private final int row;

	public ScatterBucksOutcome(int reel, int row) {
		this.reel = reel;
		this.row = row;
	}

	public int getReel() {
		return reel;
	}

	public int getRow() {
		return row;
	}
}
