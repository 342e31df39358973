package b0_7_0;

/**
 * Both counts start at zero until assigned or incremented.
 */
class _xy_count {
	int x_count;//case
	int y_count;//control
}
