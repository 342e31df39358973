/*
 * Holds two int counts, x_count and y_count, both starting at zero.
 */
package _dt;

public class _xy_count {
    public int x_count;
    public int y_count;
}
