/*
 * Groups an index string, a content string and a `BigDecimal` frequency.
 */
package b0_4_1;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {

    String index;
    String content;
    BigDecimal freq;
}
