/*
 * Mutable pair of int counters, with no behaviour of its own.
 */
package b0_2;

class _xy_count {
	int x_count;
	int y_count;
}
