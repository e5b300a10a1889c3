package com.h5g.math.util.beans;

/**
 * One entry of the engine's symbol config. A wild substitutes for every other symbol on a line.
 */
public class Symbol {

	private String name;
	private boolean wild;

	public String getName() {
		return name;
	}

	public boolean isWild() {
		return wild;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWild(boolean wild) {
		this.wild = wild;
	}
}
