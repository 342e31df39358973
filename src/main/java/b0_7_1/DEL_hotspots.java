/*
 * Supplies three fixed lookup tables and reads a piece file. buildMap, buildLen and buildPiecse
 * each return a new raw HashMap keyed by the strings "0" to "23", with numeric values also stored
 * as strings, so callers must parse them. getChrPiecsePro turns each non-header row of a
 * tab-separated file into an _index_freq, and skips the file entirely when rec contains a dot. The
 * class holds no fields, so its methods may be called in any order.
 */
package b0_7_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

class DEL_hotspots {

    /**
     * A fresh map is built on every call, so edits by one caller never reach the next; a lookup
     * needs a string key such as "5", not an Integer.
     */
    HashMap buildMap() {
        
        HashMap map_ = new HashMap();
        
        map_.put("0", "185.9727345");
        map_.put("1", "280.9727345");
        map_.put("2", "267.2697313");
        map_.put("3", "222.5488505");
        map_.put("4", "214.7606567");
        map_.put("5", "204.1307862");
        map_.put("6", "194.2583522");
        map_.put("7", "186.8722959");
        map_.put("8", "171.0111679");
        map_.put("9", "165.510954");
        map_.put("10", "179.6754079");
        map_.put("11", "161.0844929");
        map_.put("12", "170.3707142");
        map_.put("13", "128.1508424");
        map_.put("14", "116.6792018");
        map_.put("15", "133.0321213");
        map_.put("16", "134.1696535");
        map_.put("17", "128.910006");
        map_.put("18", "118.9286922");
        map_.put("19", "106.2193808");
        map_.put("20", "108.7939614");
        map_.put("21", "64.13249863");
        map_.put("22", "75.38028256");
        map_.put("23", "197.9727345");
        
        return map_;
    }

    /**
     * Same 24 string keys as buildMap, here with whole-number strings, and also rebuilt on every
     * call.
     */
    HashMap buildLen() {
        
        HashMap len_ = new HashMap();
        
        len_.put("0","87");
        len_.put("1","92983");
        len_.put("2","89272");
        len_.put("3","87348");
        len_.put("4","86240");
        len_.put("5","86835");
        len_.put("6","81613");
        len_.put("7","88733");
        len_.put("8","86325");
        len_.put("9","94760");
        len_.put("10","80099");
        len_.put("11","86142");
        len_.put("12","82705");
        len_.put("13","77462");
        len_.put("14","78415");
        len_.put("15","79442");
        len_.put("16","88408");
        len_.put("17","78725");
        len_.put("18","70736");
        len_.put("19","83807");
        len_.put("20","68471");
        len_.put("21","67786");
        len_.put("22","65242");
        len_.put("23","501");

        
        return len_;
    }

    /**
     * Same keys again, with whole-number strings and a new map per call.
     */
    HashMap buildPiecse() {
        
        HashMap piecse_ = new HashMap();
        
        piecse_.put("0","36");
        piecse_.put("1","2646");
        piecse_.put("2","1688");
        piecse_.put("3","1557");
        piecse_.put("4","1596");
        piecse_.put("5","1237");
        piecse_.put("6","1110");
        piecse_.put("7","1016");
        piecse_.put("8","997");
        piecse_.put("9","997");
        piecse_.put("10","1071");
        piecse_.put("11","757");
        piecse_.put("12","2716");
        piecse_.put("13","910");
        piecse_.put("14","542");
        piecse_.put("15","526");
        piecse_.put("16","2277");
        piecse_.put("17","2217");
        piecse_.put("18","2079");
        piecse_.put("19","2090");
        piecse_.put("20","1788");
        piecse_.put("21","1691");
        piecse_.put("22","1477");
        piecse_.put("23","159");

        
        return piecse_;
    }
    
    void clear(){
        
        buildPiecse().clear();
        buildMap().clear();
        buildLen().clear();
        
    }

    /**
     * Returns the rows of the piece file in file order. The list is empty when rec contains a dot;
     * a missing file is logged at SEVERE and stops the run.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile,String rec, boolean debug) {
        ArrayList<_index_freq> list = new ArrayList();
        
        if(debug)
        System.out.print("getChrPiecsePro\tstart\t...\t");
        
        if(rec.contains(".")){
            System.out.println("getChrPiecsePro rec is fix probability");
        }else{
            
            try {
            Scanner sc = new Scanner(new File(chrPiecseProFile));
            try {
            while (sc.hasNextLine()) {
                String _tmp = sc.nextLine();
                // Every line containing "Rec" anywhere is skipped as a header, not only the first
                // line.
                if(_tmp.contains("Rec"))
                    continue;
                
                _index_freq _if = new _index_freq();
                // Column 1 stays text and column 0 becomes freq, so "0.25\t7" gives index "7" and
                // freq 0.25; a row with fewer than two tab fields, or with a non-numeric first
                // field, throws and ends the read.
                _if.index = _tmp.split("\t")[1];
                _if.freq = new BigDecimal(_tmp.split("\t")[0]);
                list.add(_if);
            }
            } finally {
            sc.close();
            }
            if(debug)
            System.out.print("rec "+rec+"\thas "+list.size()+" piecse");
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
                    // The checked exception is rethrown unchecked, so the caller gets no list at
                    // all.
                    throw new IllegalStateException(ex);
                }
           
        }
        if(debug)
        System.out.println("\t...\tend");
        
        return list;
    }

}
