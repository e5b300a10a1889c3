/*
 * Holds the game version a request asks for and switches a DynamicGamePlay game's tables to it
 * through the one update method matching that version.
 */
package com.h5g.math.util.beans.dynamicgameplay;

/**
 * The version of the game a request asks for.
 */
public class VersionConfig {

	public enum Version { TWO_HUNDRED_RTP, GUARANTEED_BONUS_TRIGGER, LOW_VOLATILITY }

	private Version version;

	public static void switchToTargetVersion(DynamicGamePlay game, VersionConfig config) {
		// The version must be set, since switching on a null enum throws NullPointerException.
		switch (config.getVersion()) {
			case TWO_HUNDRED_RTP:
				game.updateToTwoHundredRTP();
				break;
			case GUARANTEED_BONUS_TRIGGER:
				game.updateToGuaranteedBonusTrigger();
				break;
			case LOW_VOLATILITY:
				game.updateToLowVolatility();
				break;
		}
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}
}
