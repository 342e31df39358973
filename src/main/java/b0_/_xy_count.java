package b0_;

/**
 * Both counts are plain ints and default to zero until set.
 */
class _xy_count { // use for record case/control number
	int x_count; // 0 case/control
	int y_count; // 1 control/case
}
