package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.progressives.ProgressiveInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * One spin, base or free: where the reels stopped, what replaced the markers, what was shown and what it won.
 */
public class SpinRecord {

	private final int[] stops; // [reel]
	private final byte[] replacement;
	private byte[][] visibleWindow; // [reel][row]
	private boolean bonus;
	private final List<Outcome> outcomes = new ArrayList<>();

	public SpinRecord(int[] stops, byte[] replacement) {
		this.stops = stops;
		this.replacement = replacement;
	}

	public void addOutcome(Outcome outcome) {
		outcomes.add(outcome);
	}

	public void addOutcomes(List<? extends Outcome> outcomes) {
		this.outcomes.addAll(outcomes);
	}

	/**
	 * Free spins awarded by this spin's outcomes.
	 */
	public int getSpinsWon() {
		int spins = 0;
		for (Outcome outcome : outcomes) {
			spins += outcome.getSpinsValue();
		}
		return spins;
	}

	public boolean bonusTriggered() {
		return getSpinsWon() > 0;
	}

	public long getTotalCredits() {
		long credits = 0;
		for (Outcome outcome : outcomes) {
			credits += outcome.getCreditsValue();
		}
		return credits;
	}

	/**
	 * Every outcome that names a progressive gets that jackpot's credits from the progressive interface.
	 */
	public void awardAllProgressives(ProgressiveInterface progressiveInterface, Bet bet) {
		for (Outcome outcome : outcomes) {
			if (outcome instanceof ScatterOutcome scatter && scatter.getProgressive() != null) {
				scatter.setCreditsValue(progressiveInterface.awardProgressive(scatter.getProgressive(), bet));
			}
		}
	}

	public int[] getStops() {
		return stops;
	}

	public byte[] getReplacement() {
		return replacement;
	}

	public byte[][] getVisibleWindow() {
		return visibleWindow;
	}

	public boolean isBonus() {
		return bonus;
	}

	public List<Outcome> getOutcomes() {
		return outcomes;
	}

	public void setVisibleWindow(byte[][] visibleWindow) {
		this.visibleWindow = visibleWindow;
	}

	public void setIsBonus() {
		this.bonus = true;
	}
}
