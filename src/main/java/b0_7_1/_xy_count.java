/*
 * Holder for two int counts, x_count and y_count, without behaviour.
 */
package b0_7_1;

class _xy_count {

	int x_count;
	int y_count;

}
