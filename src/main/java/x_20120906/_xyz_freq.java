package x_20120906;

import java.math.BigDecimal;

/**
 * These are one site's genotype frequencies: p_0², 2·p_0·p_1 and p_1².
 */
class _xyz_freq {
	BigDecimal x; //p_00
	BigDecimal y; //p_01
	BigDecimal z; //p_11
}
