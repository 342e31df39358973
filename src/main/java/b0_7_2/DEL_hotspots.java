/*
 * Supplies three fixed lookup tables and a loader for a tab-separated piece file. buildMap,
 * buildLen and buildPiecse each allocate a new raw HashMap keyed by the strings "0" through "23",
 * with every value a numeric String, so callers parse values themselves and get an independent
 * copy per call. getChrPiecsePro either skips the file (when rec holds a dot) or reads it into
 * _index_freq records. No fields are kept, so calls share nothing.
 */
package b0_7_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

class DEL_hotspots{
    /**
     * Keys are Strings, not Integers, so a lookup with an int key such as map.get(3) returns null;
     * use "3" instead.
     */
    HashMap buildMap() {
        HashMap map=new HashMap();
        map.put("0","185.9727345");
        map.put("1","280.9727345");
        map.put("2","267.2697313");
        map.put("3","222.5488505");
        map.put("4","214.7606567");
        map.put("5","204.1307862");
        map.put("6","194.2583522");
        map.put("7","186.8722959");
        map.put("8","171.0111679");
        map.put("9","165.510954");
        map.put("10","179.6754079");
        map.put("11","161.0844929");
        map.put("12","170.3707142");
        map.put("13","128.1508424");
        map.put("14","116.6792018");
        map.put("15","133.0321213");
        map.put("16","134.1696535");
        map.put("17","128.910006");
        map.put("18","118.9286922");
        map.put("19","106.2193808");
        map.put("20","108.7939614");
        map.put("21","64.13249863");
        map.put("22","75.38028256");
        map.put("23","197.9727345");
        return map;
    }
    /**
     * Values are whole-number Strings over the same twenty-four keys as buildMap; parse them
     * before doing arithmetic.
     */
    HashMap buildLen(){
        HashMap len=new HashMap();
        len.put("0","87");
        len.put("1","92983");
        len.put("2","89272");
        len.put("3","87348");
        len.put("4","86240");
        len.put("5","86835");
        len.put("6","81613");
        len.put("7","88733");
        len.put("8","86325");
        len.put("9","94760");
        len.put("10","80099");
        len.put("11","86142");
        len.put("12","82705");
        len.put("13","77462");
        len.put("14","78415");
        len.put("15","79442");
        len.put("16","88408");
        len.put("17","78725");
        len.put("18","70736");
        len.put("19","83807");
        len.put("20","68471");
        len.put("21","67786");
        len.put("22","65242");
        len.put("23","501");
        return len;
    }
    HashMap buildPiecse(){
        HashMap piecse=new HashMap();
        piecse.put("0","36");
        piecse.put("1","2646");
        piecse.put("2","1688");
        piecse.put("3","1557");
        piecse.put("4","1596");
        piecse.put("5","1237");
        piecse.put("6","1110");
        piecse.put("7","1016");
        piecse.put("8","997");
        piecse.put("9","997");
        piecse.put("10","1071");
        piecse.put("11","757");
        piecse.put("12","2716");
        piecse.put("13","910");
        piecse.put("14","542");
        piecse.put("15","526");
        piecse.put("16","2277");
        piecse.put("17","2217");
        piecse.put("18","2079");
        piecse.put("19","2090");
        piecse.put("20","1788");
        piecse.put("21","1691");
        piecse.put("22","1477");
        piecse.put("23","159");
        return piecse;
    }
    void  clear(){//each build call creates a new map, so only those fresh maps are cleared
        this.buildPiecse().clear();
        this.buildMap().clear();
        this.buildLen().clear();
    }
    /**
     * Returns an empty list when rec contains a dot or the file is missing; otherwise one entry
     * per non-header line, in file order.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile,String rec,boolean debug){
        ArrayList<_index_freq> pieces=new ArrayList<>();
        if (debug) {
            System.out.print("getChrPiecsePro\tstart\t...\t");
        }
        // A dot in rec marks a fixed probability, so the file is never opened and the empty list
        // comes back.
        if (rec.contains(".")) {
            System.out.println("getChrPiecsePro rec is fix probability");
        }else{
            try {
                Scanner sc=new Scanner(new File(chrPiecseProFile));
                try {
                while(sc.hasNextLine()){
                    String _tmp=sc.nextLine();
                    // Any line containing "Rec" anywhere is skipped as a header, not only the
                    // first line.
                    if (_tmp.contains("Rec")) {
                        continue;
                    }
                    _index_freq piece=new _index_freq();
                    // Field 0 is the frequency and field 1 the index, e.g. "0.25\t7" gives index
                    // "7" and freq 0.25; a line without a tab throws
                    // ArrayIndexOutOfBoundsException and a non-numeric first field throws
                    // NumberFormatException, neither caught here.
                    piece.index=_tmp.split("\t")[1];
                    piece.freq=new BigDecimal(_tmp.split("\t")[0]);
                    pieces.add(piece);
                }
                } finally {
                // Closing in finally releases the file even when a line fails to parse.
                sc.close();
                }
                if (debug) {
                    System.out.print("rec "+rec+"\thas "+pieces.size()+" piecse");
                }
            }catch(FileNotFoundException ex){
                // A missing file is only logged, so the caller gets an empty list it cannot tell
                // apart from the fixed-probability case.
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE,null, ex);
            }
        }
        if (debug) {
            System.out.println("\t...\tend");
        }
        return pieces;
    }
}
