package b0_9;

import java.math.BigDecimal;

/**
 * All three values start null; nothing here assigns them.
 */
class _xyz_freq { //used to store x,y,z frequency values (bigdecimal type)
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}
