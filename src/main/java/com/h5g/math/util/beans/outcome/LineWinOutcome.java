package com.h5g.math.util.beans.outcome;

/**
 * A payline that pays: count symbols of one type from the left.
 */
public class LineWinOutcome extends Outcome {

	private final int payline;
	private final int symbol;
	private final int count;

	public LineWinOutcome(int payline, int symbol, int count) {
		this.payline = payline;
		this.symbol = symbol;
		this.count = count;
	}

	public int getPayline() {
		return payline;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getCount() {
		return count;
	}
}
