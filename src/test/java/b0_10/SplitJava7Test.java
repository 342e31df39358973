package b0_10;

import static org.junit.jupiter.api.Assertions.assertEquals;

import _tools.Run;
import org.junit.jupiter.api.Test;

/** Haplotypes are split in the Java 7 shape that the indexes were written for. */
class SplitJava7Test {
    @Test
    void lastSnpAsDiseaseSiteWritesPed() throws Exception {
        Run r = Run.start("b0_10.start_here", "-p=1,200", "-s=10", "-rec=0.0001", "-site=1,10", "-b=1.5,2",
                "--mode-beta", "-dt-f=3", "-seed=5");
        assertEquals(0, r.exit, r.out);
        assertEquals(36, r.lines(".ped").size(), r.out);
    }
}
