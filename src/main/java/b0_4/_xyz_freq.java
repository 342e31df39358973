/*
 * Groups three BigDecimal values x, y and z, all initially null.
 */
package b0_4;

import java.math.BigDecimal;

class _xyz_freq {
    BigDecimal x,y,z;
}
