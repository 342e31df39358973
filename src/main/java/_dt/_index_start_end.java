/*
 * Holds an int index with int start and end positions.
 */
package _dt;

public class _index_start_end {
    public int index;
    public int startPos;
    public int endPos;
}
