/*
 * Plain holder of three ints: index, startPos and endPos.
 */
package b0_9_5;

class _index_start_end {
    int index,startPos,endPos;
}
