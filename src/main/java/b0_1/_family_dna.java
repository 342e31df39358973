/*
 * Holds two strings each for a family's father, mother and child.
 */
package b0_1;

class _family_dna {   // 存放某个家庭三个成员的dna，position的形式

    String[] f = new String[2];
    String[] m = new String[2];
    String[] c = new String[2];
}
