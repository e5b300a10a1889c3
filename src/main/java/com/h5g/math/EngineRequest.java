package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.dynamicgameplay.VersionConfig;

/**
 * One spin asked for by the game server.
 */
public class EngineRequest {

	private Bet bet;
	private Gaffe gaffe; // null for a normal spin
	private VersionConfig versionConfig; // null for the default game

	public Bet getBet() {
		return bet;
	}

	public Gaffe getGaffe() {
		return gaffe;
	}

	public VersionConfig getVersionConfig() {
		return versionConfig;
	}

	public void setBet(Bet bet) {
		this.bet = bet;
	}

	public void setGaffe(Gaffe gaffe) {
		this.gaffe = gaffe;
	}

	public void setVersionConfig(VersionConfig versionConfig) {
		this.versionConfig = versionConfig;
	}
}
