/*
 * Holds two integer counts, one for x and one for y.
 */
package b0_7_2;

class _xy_count {
	int x_count;
	int y_count;
}
