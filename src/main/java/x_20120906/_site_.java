package x_20120906;

import java.math.BigDecimal;

/**
 * Per-site counts and probabilities, built by _step_2 from the transposed sample columns.
 */
class _site_ {

	//freqency of selected site
	int count_0, count_1;
	//probability of parameter
	BigDecimal p_0, p_1, p_00, p_01, p_11;
	//SNP RS Code
	String code_00, code_01, code_11;
}
