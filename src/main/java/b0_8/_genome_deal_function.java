/*
 * Turns a line of positions into numbered genome pieces and loads per-piece data.
 * read_position_file yields the tokens of a file's last line, split_genome_position_piecse maps
 * each token to a piece number from 1 upward, and locate_genome_position_piecse turns that list
 * into a map from piece to its index range, so they run in that order. getChrPiecsePro loads piece
 * frequencies and deal_map_pos_1_expression converts a rate string to a distance. No state is
 * shared between calls.
 */
package b0_8;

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
     * Works like DEL_hotspots.getChrPiecsePro, except that a missing file is logged and then
     * rethrown as IllegalStateException instead of yielding an empty list.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile,String rec,boolean debug)
    {
        ArrayList<_index_freq> pieces = new ArrayList<>();
        if (debug) {System.out.print("getChrPiecsePro\tstart\t...\t");}
        if (rec.contains("."))
        {
            System.out.println("Recombination rate is a fixed probability");
        }
        else
        {
            try (Scanner sc = new Scanner(new File(chrPiecseProFile))) {
                while (sc.hasNextLine()){
                    String _tmp = sc.nextLine();
                    if (_tmp.contains("Rec"))
                        continue;
                    else
                    {
                        _index_freq piece = new _index_freq();
                        piece.index = _tmp.split("\t")[1];
                        piece.freq = new BigDecimal(_tmp.split("\t")[0]);
                        pieces.add(piece);
                    }
                    
                } sc.close();
                if (debug) {System.out.print("rec " + rec + "\thas " + pieces.size() + " piecse");}
            } catch (FileNotFoundException ex) {
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            }
        }
        if (debug) {System.out.println("\t...\tend");}
        return pieces;
    }
    
    ArrayList<Integer> split_genome_position_piecse(
            String FilePathName,
            String posContent[],
            String snp_content_1,
            String piecse, // 将基因组分割成多少份
            boolean debug
    ) throws FileNotFoundException, IOException
    {
        // The debug file is opened before the try, so failing to create it throws IOException at
        // once; once opened, the finally block closes it on every path.
        FileWriter pos_file = null;
        if (debug)
            pos_file = new FileWriter(new File(FilePathName + ".pos_file"));
        
        ArrayList<Integer> position_list = new ArrayList<>();
        try {
        // A first token of "1" selects the all-ones branch; otherwise the bin width is
        // 1/(piecse−1) rounded up at ten decimals, so a piecse of "1" throws ArithmeticException,
        // and an empty posContent throws ArrayIndexOutOfBoundsException here.
        if (!posContent[0].equals("1"))
        {
//        将基因组分割成piecese份
            BigDecimal divisor = 
                    BigDecimal.ONE.divide(new BigDecimal(piecse).subtract(BigDecimal.ONE), 10, RoundingMode.UP);
            if (debug)
            {
                System.out.println("div\t"+divisor);
                System.out.println("**********\t"+ "posContent" + "("+posContent.length +")"+"\t**********");
                for(String i : posContent)
                    System.out.print(i + "\t");
            }
            String ex_tmp = null;
            for(int x = 0 ; x < posContent.length ; x ++)
            {
                BigDecimal tmp = new BigDecimal(posContent[x]);
                // Dividing by the width, rounding half-up and adding one puts values from 0 to 1
                // into pieces 1 to piecse; with piecse "11" the width is 0.1, and 0.37 gives 3.7,
                // rounds to 4, then piece 5.
                BigDecimal pos = tmp.divide(divisor, 0, RoundingMode.HALF_UP).add(BigDecimal.ONE);
                if (debug)
                {
                    String cp_b = posContent[x];
                    if (x==0) {
                        pos_file.append(x+"\t"+posContent[x] + "\t" + pos + "\t" + "o" + "\n");
                    }else
                    {
                      
                        // The trailing "o" flags the first entry and each entry whose text differs
                        // from the one before it.
                        if (posContent[x].equals(ex_tmp))
                        {
                            pos_file.append(x+"\t"+posContent[x] + "\t" + pos + "\n");
                            
                        }else
                        {
                            pos_file.append(x+"\t"+posContent[x] + "\t" + pos + "\t" + "o" + "\n");
                        }
                        
                    }
                    ex_tmp = posContent[x];
                }
                // The rounded value has scale zero, so its string parses as an int; a value beyond
                // int range throws NumberFormatException.
                position_list.add(Integer.parseInt(pos.toString()));
            }
        }
        else
        {
        //首句为1;全部置1
            BigDecimal pos  = BigDecimal.ZERO.add(BigDecimal.ONE);
            // One entry of 1 is added per character of snp_content_1, so the list length follows
            // that string rather than posContent.
            for(int i = 0 ; i < snp_content_1.length() ;i ++)
                position_list.add(Integer.parseInt(pos.toString()));
            
        }
        
        if (debug)
        {
            System.out.println("position_list\t"+position_list);
        }
        } finally {
            if (pos_file != null)
                pos_file.close();
        }
        return position_list;
    }
    
    HashMap locate_genome_position_piecse(
            ArrayList<Integer> pos_piecse,
            boolean debug
    )
    {
//  获取HashMap
        HashMap positionMap = new HashMap();
        for (int i = 0; i < pos_piecse.size();i++)
        {
            if (positionMap.containsKey(pos_piecse.get(i))){}
            else
            { 
                // Each distinct number is scanned once, and its "start-end" value comes from its
                // first and last occurrence, so [1,1,2,2,2] gives {1="0-1", 2="2-4"}; the range
                // covers a single run only when equal numbers are adjacent.
                int start=pos_piecse.indexOf(pos_piecse.get(i));
                int end=pos_piecse.lastIndexOf(pos_piecse.get(i));

                //start和end表示该段在列表中的首末下标
                positionMap.put(pos_piecse.get(i), String.valueOf(start)+"-"+String.valueOf(end));
            }
        }
        if (debug) {System.out.println("HashMap\t"+positionMap);}
        return positionMap;
    }
    
    String [] read_position_file(String fileName) throws FileNotFoundException
    {
        String posContent[] = null;
        
        Scanner sc = new Scanner(new File(fileName));
        for (String tmp = null; sc.hasNextLine();)
        {
            tmp = sc.nextLine();
            // Each line overwrites the previous result, so only the last line counts; an empty
            // file returns null, and consecutive spaces yield empty tokens that later fail
            // BigDecimal parsing.
            posContent = tmp.split(" ");
        }
        sc.close();
        return posContent;
    }

    /**
     * Computes −50·ln(1 − rec) in double precision and wraps the exact double in a BigDecimal, so
     * rec "0.1" gives about 5.268; a rec of 1 or more makes the result infinite or NaN, which
     * BigDecimal rejects with NumberFormatException.
     */
    BigDecimal deal_map_pos_1_expression(String rec) {
            BigDecimal p = 
                    new BigDecimal(
                            Math.log(
                                BigDecimal.ONE.subtract(new BigDecimal(rec))
                                .doubleValue()
                            ) * (-100) / 2
                    );
            return p;
    }
}
