/*
 * Per-site tally: x_count counts "0" entries, y_count counts all others.
 */
package dismantling_20120831;

class _xy_count {
	int x_count;
	int y_count;
}
