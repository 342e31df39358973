/*
 * Turns relative positions into 1-based piece numbers, then groups equal piece numbers into
 * "first-last" index ranges. Also reads a space-separated position file, keeping only its last
 * line, and loads piece frequencies from a tab-separated file. split_genome_position_piecse feeds
 * locate_genome_position_piecse. The debug flag adds console output and, for splitting, a
 * ".pos_file" trace written next to FilePathName.
 */
package b0_9_5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class _genome_deal_function {
    /**
     * Same parsing as DEL_hotspots.getChrPiecsePro, except that a missing file is logged and then
     * rethrown as IllegalStateException, so callers never receive a silently empty list.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile,String rec,boolean debug){
        ArrayList<_index_freq> result = new ArrayList<>();
        if(debug){System.out.print("getChrPiecsePro\tstart\t...\t");}
        if(rec.contains(".")){
            System.out.println("Recombination rate is a fixed probability");
        }else{
            try (Scanner sc = new Scanner(new File(chrPiecseProFile))) {
                while(sc.hasNextLine()){
                    String _tmp = sc.nextLine();
                        if(_tmp.contains("Rec")){continue;}
                        _index_freq b = new _index_freq();
                        b.index = _tmp.split("\t")[1];
                        b.freq = new BigDecimal(_tmp.split("\t")[0]);
                    result.add(b);
                }
                sc.close();
                if(debug){System.out.print("rec " + rec+"\thas " + result.size()+" piecse" );}
            } catch (FileNotFoundException ex) {
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            }
        }
        if(debug){System.out.println("\t...\tend");}
        return result;
    }
    
    // Maps each relative position to a 1-based piece number; the debug file marks the start of each new position with "o".
    ArrayList<Integer> split_genome_position_piecse
            (String FilePathName,String[] posContent,String snp_content_1,String piecse,boolean debug) throws FileNotFoundException, IOException{
        // Opened only in debug mode and otherwise left null, which is why the finally block checks
        // it before closing.
        FileWriter pos_file = null ;
        if(debug){
             pos_file = new FileWriter(new File(FilePathName + ".pos_file"));
        }
        ArrayList<Integer> position_list = new ArrayList<>();
        try {
        // A first entry of exactly "1" takes the other branch, which ignores posContent and gives
        // every character of snp_content_1 piece 1.
        if(!posContent[0].equals("1")){
            // The step is 1/(piecse-1), rounded up to ten decimals; a piecse of "1" divides by
            // zero and throws ArithmeticException.
            BigDecimal step = BigDecimal.ONE.divide(new BigDecimal(piecse).subtract(BigDecimal.ONE),10,RoundingMode.UP) ;
            if(debug){System.out.println("div\t"+step);}
            if(debug){
                System.out.println("**********\tposContent("+posContent.length+")\t**********");
                for(String i : posContent){System.out.print(i+"\t");}
            }
            String ex_tmp = null;
            for(int x=0;x < posContent.length;x++){
                // Example with piecse "5": the step is 0.25, so "0.6" gives 2.4, which rounds to 2
                // and then becomes piece 3. Inputs "0" and "1" give pieces 1 and 5.
                BigDecimal position = new BigDecimal(posContent[x]
                        ).divide(step,0,RoundingMode.HALF_UP).add(BigDecimal.ONE);
                 if(debug){
                     String cp_b=posContent[x];
                     if(x==0){pos_file.append(x + "\t" + posContent[x] + "\t" + position);pos_file.append("\to"+"\n");}
                     else{
                        if(posContent[x].equals(ex_tmp)){pos_file.append(x + "\t" + posContent[x] + "\t" + position);pos_file.append("\n");}
                        else{pos_file.append(x + "\t" + posContent[x] + "\t" + position);pos_file.append("\to"+"\n");}
                    }
                    // Remembers the previous value so that only a change of value gets the "o"
                    // marker.
                    ex_tmp = posContent[x];
                 }
                position_list.add(Integer.parseInt(position.toString()));
            }  
        }else{
               BigDecimal position = BigDecimal.ZERO.add(BigDecimal.ONE);
               for(int i =0;i<snp_content_1.length();i++){
                   position_list.add(Integer.parseInt(position.toString()));
               }
        }if(debug){System.out.println("position_list\t"+position_list);}
        } finally {
            if (pos_file != null) pos_file.close();
        }
        return position_list;
    }
    
    /**
     * Keys are Integer piece numbers and values are "start-end" strings of their first and last
     * indices. For example, [1,1,2,2,2,3] gives {1=0-1, 2=2-4, 3=5-5}. A range spans from the
     * first to the last occurrence, so any other numbers lying between them fall inside it.
     */
    HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse ,boolean debug){
        HashMap positions = new HashMap();
        for(int i=0;i < pos_piecse.size();i++){
            if(!positions.containsKey(pos_piecse.get(i))){
                int start = pos_piecse.indexOf(pos_piecse.get(i));
                int end = pos_piecse.lastIndexOf(pos_piecse.get(i));
                positions.put(pos_piecse.get(i), String.valueOf(start)+"-"+String.valueOf(end));
            }
        }if(debug){System.out.println("HashMap\t" + positions);}
        return positions;
    }
    
    /**
     * Each line overwrites the previous one, so only the last line's tokens, split on single
     * spaces, are returned; an empty file returns null.
     */
    String[] read_position_file( String fileName
            ) throws FileNotFoundException{
        String[] content = null;
        Scanner sc = new Scanner(new File(fileName));
        while(sc.hasNextLine()){content = sc.nextLine().split(" ");}sc.close();
        return content;
    }
    
    /**
     * Computes -50·ln(1-rec) as a double, so rec "0.1" gives about 5.268. A rec of 1 or more
     * yields an infinite or NaN double, which the BigDecimal constructor rejects with
     * NumberFormatException.
     */
    BigDecimal deal_map_pos_1_expression(String rec){
        return new BigDecimal(Math.log(BigDecimal.ONE.subtract(new BigDecimal(rec)).doubleValue()) * -100.0/2); 
    }
}
