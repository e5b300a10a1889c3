package com.h5g.math.util.beans.dynamicgameplay;

/**
 * A game that can switch its tables to another version for a request, and back.
 */
public interface DynamicGamePlay {

	void updateToTwoHundredRTP();

	void updateToGuaranteedBonusTrigger();

	void updateToLowVolatility();

	/**
	 * Puts the default tables back.
	 */
	void revert();
}
