package b0_10_2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import _tools.Run;
import org.junit.jupiter.api.Test;

class StartHereTest {
    @Test
    void grrFamiliesWritePedAndMap() throws Exception {
        Run r = Run.start("b0_10_2.start_here", "-p=1,200", "-s=10", "-site=2,4", "--mode-grr", "-grr-p=30",
                "-par=0.05", "-dt-f=3", "-seed=7");
        assertEquals(0, r.exit, r.out);
        assertEquals(36, r.lines(".ped").size(), r.out);
        assertEquals(10, r.lines(".map").size(), r.out);
    }
}
