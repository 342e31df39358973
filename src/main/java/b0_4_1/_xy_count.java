/*
 * Holds two integer counters, `x_count` and `y_count`, both starting at zero.
 */
package b0_4_1;

class _xy_count {

    int x_count = 0;
    int y_count = 0;
}
