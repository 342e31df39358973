/*
 * Per-site tallies: x_count counts "0" entries, y_count all others.
 */
package b0_1;

class _xy_count{
	int x_count;
	int y_count;
}
