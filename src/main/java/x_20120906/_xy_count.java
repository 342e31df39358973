/*
 * Tallies of "0" values and of all other values for one site.
 */
package x_20120906;

class _xy_count {
	int x_count;
	int y_count;
}
