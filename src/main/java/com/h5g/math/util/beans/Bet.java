package com.h5g.math.util.beans;

/**
 * The credits staked on a spin across all paylines.
 */
public class Bet {

	private long totalBet;

	public long getTotalBet() {
		return totalBet;
	}

	public void setTotalBet(long totalBet) {
		this.totalBet = totalBet;
	}
}
