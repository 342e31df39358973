/*
 * Groups an int index with start and end positions, all defaulting to zero.
 */
package b0_7_1;

class _index_start_end {
    int index;	//位点
    int startPos;
    int endPos;
    
}
