/*
 * Holds three `BigDecimal` values named x, y and z, unset until assigned.
 */
package b0_4_1;

import java.math.BigDecimal;

class _xyz_freq {

    BigDecimal x;
    BigDecimal y;
    BigDecimal z;
}
