/*
 * Plain holder of an int index with start and end positions.
 */
package b0_10;

class _index_start_end {
    
    int index;
    int startPos;
    int endPos;   
}
