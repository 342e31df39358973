package b0_9;

import java.math.BigDecimal;

/**
 * Has no constructor, so all three fields start null until assigned.
 */
class _xy_String_z_BigDecimal //stores 2 Strings and 1 BigDecimal
{
	String index;
	String content;
	BigDecimal freq;
}
