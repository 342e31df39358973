package b0_;

import java.math.BigDecimal;

/**
 * All three fields start null, so each must be set first.
 */
class _xyz_freq { // use record individual number in every category
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}
