package com.h5g.math;

import com.h5g.math.util.Rng;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.progressives.ProgressiveInterface;

/**
 * Base of a slot game's math engine. The game server fills the engine-wide config through the setters,
 * calls initializeEngine() once, then doSpin(request) for each spin.
 */
public abstract class SlotEngine {

	private Symbol[] symbols; // [symbol]
	private int numberOfReels;
	private int numberOfStops; // rows shown per reel
	private int maxOfAKind;
	private byte[][] reelStrips; // [reel][stop]
	private byte[][] bonusReelStrips; // [reel][stop]
	private int[][] paylines; // [payline][reel], the row shown on that reel
	private final Rng rng = new Rng();
	private ProgressiveInterface progressiveInterface;

	/**
	 * Builds everything the spins need from the config, once, before the first spin.
	 */
	public abstract void initializeEngine();

	public abstract EngineResponse doSpin(EngineRequest request);

	public Symbol[] getSymbols() {
		return symbols;
	}

	/**
	 * Every symbol of the config, markers and progressive wilds included.
	 */
	public int getNumberOfSymbols() {
		return symbols.length;
	}

	public int getNumberOfReels() {
		return numberOfReels;
	}

	public int getNumberOfStops() {
		return numberOfStops;
	}

	public int getMaxOfAKind() {
		return maxOfAKind;
	}

	public byte[][] getReelStrips() {
		return reelStrips;
	}

	public byte[][] getBonusReelStrips() {
		return bonusReelStrips;
	}

	public int[][] getPaylines() {
		return paylines;
	}

	public Rng getRng() {
		return rng;
	}

	public ProgressiveInterface getProgressiveInterface() {
		return progressiveInterface;
	}

	public void setSymbols(Symbol[] symbols) {
		this.symbols = symbols;
	}

	public void setNumberOfReels(int numberOfReels) {
		this.numberOfReels = numberOfReels;
	}

	public void setNumberOfStops(int numberOfStops) {
		this.numberOfStops = numberOfStops;
	}

	public void setMaxOfAKind(int maxOfAKind) {
		this.maxOfAKind = maxOfAKind;
	}

	public void setReelStrips(byte[][] reelStrips) {
		this.reelStrips = reelStrips;
	}

	public void setBonusReelStrips(byte[][] bonusReelStrips) {
		this.bonusReelStrips = bonusReelStrips;
	}

	public void setPaylines(int[][] paylines) {
		this.paylines = paylines;
	}

	public void setProgressiveInterface(ProgressiveInterface progressiveInterface) {
		this.progressiveInterface = progressiveInterface;
	}
}
