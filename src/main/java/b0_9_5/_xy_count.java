/*
 * Plain holder for two integer counts, x_count and y_count.
 */
package b0_9_5;

class _xy_count {
	int x_count;
	int y_count;
}
