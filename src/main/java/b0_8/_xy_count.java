/*
 * Holds two integer counters, one labelled x and one y.
 */
package b0_8;

class _xy_count{
	int x_count;
	int y_count;
}
