package b0_9;

/**
 * Both counts start at zero and are set directly by callers.
 */
class _xy_count { //counting data type of 2 ints
	int x_count;
	int y_count;
}
