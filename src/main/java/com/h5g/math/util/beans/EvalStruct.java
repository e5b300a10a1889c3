package com.h5g.math.util.beans;

/**
 * One link of the paytable chain: the line so far, or, when continueToLink is 0, what the line pays as.
 */
public class EvalStruct {

	private final int type; // the symbol the line pays as
	private final int count; // how many reels, from the left, the line holds
	private final int wilds; // the wilds that lead the line
	private final int wildReels; // bit r set: reel r holds a wild counted in the line
	private final int continueToLink; // 1 while the line can grow on the next reel

	public EvalStruct(int type, int count, int wilds, int wildReels, int continueToLink) {
		this.type = type;
		this.count = count;
		this.wilds = wilds;
		this.wildReels = wildReels;
		this.continueToLink = continueToLink;
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public int getWilds() {
		return wilds;
	}

	public int getWildReels() {
		return wildReels;
	}

	public int getContinueToLink() {
		return continueToLink;
	}
}
