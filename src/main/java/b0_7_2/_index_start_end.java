/*
 * Plain holder of three int fields: index, startPos and endPos.
 */
package b0_7_2;

class _index_start_end{
    int index;
    int startPos;
    int endPos;
}
