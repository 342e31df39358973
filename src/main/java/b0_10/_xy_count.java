/*
 * Holds two int counts, x_count and y_count, with no behaviour.
 */
package b0_10;

class _xy_count{
	int x_count;
	int y_count;
}
