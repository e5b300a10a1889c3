package com.h5g.math.util.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * QA's forced outcome for a spin. The base stops and replacement are used as given; bonus stops and bonus
 * replacements are looked up by free-spin number (0 for the first), and free spins they do not name are drawn.
 */
public class Gaffe {

	private int[] stops; // base stops, [reel]
	private byte[] replacement; // base replacement, [reel * regionsPerReel + region], or null to draw it
	private String option; // comma-separated tokens, see the game's javadoc
	private Map<Integer, int[]> bonusStops = new HashMap<>(); // free spin -> [reel]
	private Map<Integer, byte[]> bonusReplacements = new HashMap<>(); // free spin -> [reel]

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public int[] getStops() {
		return stops;
	}

	public byte[] getReplacement() {
		return replacement;
	}

	public String getOption() {
		return option;
	}

	public Map<Integer, int[]> getBonusStops() {
		return bonusStops;
	}

	public Map<Integer, byte[]> getBonusReplacements() {
		return bonusReplacements;
	}

	public void setStops(int[] stops) {
		this.stops = stops;
	}

	public void setReplacement(byte[] replacement) {
		this.replacement = replacement;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setBonusStops(Map<Integer, int[]> bonusStops) {
		this.bonusStops = bonusStops;
	}

	public void setBonusReplacements(Map<Integer, byte[]> bonusReplacements) {
		this.bonusReplacements = bonusReplacements;
	}
}
