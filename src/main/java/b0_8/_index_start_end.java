package b0_8;

class _index_start_end {
    
    // 可以用一个HashMap来取代这个类
    // key -- index ; 
    // value -- "start-end"
    
    int index;
    /**
     * startPos and endPos match the "start-end" string built by locate_genome_position_piecse.
     */
    int startPos;
    int endPos;
}
