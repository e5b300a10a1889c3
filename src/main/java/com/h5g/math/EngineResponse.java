package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The spins a request played: the base spin first, then each free spin in order.
 */
public class EngineResponse {

	private final List<SpinRecord> spins = new ArrayList<>();

	public void addSpin(SpinRecord spin) {
		spins.add(spin);
	}

	public List<SpinRecord> getSpins() {
		return spins;
	}
}
