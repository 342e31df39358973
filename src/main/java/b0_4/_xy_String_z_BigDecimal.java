/*
 * Holds two strings, index and content, plus a BigDecimal freq value.
 */
package b0_4;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
    String index,content;
    BigDecimal freq;
}
