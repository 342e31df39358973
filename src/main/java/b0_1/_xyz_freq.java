/*
 * Genotype frequencies per site: x for 00, y for 01, z for 11.
 */
package b0_1;

import java.math.BigDecimal;

class _xyz_freq{	
	BigDecimal x,y,z;
}
