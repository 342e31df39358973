/*
 * Groups an integer index with integer start and end positions.
 */
package b0_7_0;

class _index_start_end {

    int index;
    int startPos;
    int endPos;
}
