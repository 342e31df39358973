package dismantling_20120831;

import java.math.BigDecimal;

/**
 * Genotype frequencies of a site: x = p_00, y = p_01, z = p_11.
 */
class _xyz_freq {
	/**
	 * Each value has scale 10, a product of scale-5 allele frequencies.
	 */
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}
