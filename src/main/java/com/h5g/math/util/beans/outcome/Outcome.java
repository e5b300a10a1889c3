package com.h5g.math.util.beans.outcome;

/**
 * What a spin won: credits, free spins, or both. Each kind names itself for the host.
 */
public abstract class Outcome {

	private long creditsValue;
	private int spinsValue;

	public String getKind() {
		return getClass().getSimpleName();
	}

	public long getCreditsValue() {
		return creditsValue;
	}

	public int getSpinsValue() {
		return spinsValue;
	}

	public void setCreditsValue(long creditsValue) {
		this.creditsValue = creditsValue;
	}

	public void setSpinsValue(int spinsValue) {
		this.spinsValue = spinsValue;
	}
}
