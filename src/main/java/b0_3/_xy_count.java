/*
 * Holds two integer counts, x_count and y_count.
 */
package b0_3;

/*类描述：x,y型的个体统计
 * 
 */
class _xy_count{
	int x_count;
	int y_count;
}
