package com.h5g.math.util.beans;

/**
 * Weighted reels: a weight for every stop of every reel strip.
 */
public class Reels {

	private int[][] stopWeights; // [reel][stop]

	public int[][] getStopWeights() {
		return stopWeights;
	}

	public void setStopWeights(int[][] stopWeights) {
		this.stopWeights = stopWeights;
	}
}
