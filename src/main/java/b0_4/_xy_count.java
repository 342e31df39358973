/*
 * Holds two int counters, x_count and y_count, both starting at zero.
 */
package b0_4;

class _xy_count {
    int x_count,y_count;
}
