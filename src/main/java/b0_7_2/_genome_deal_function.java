/*
 * Turns position values into piece numbers and then into offset ranges. read_position_file yields
 * the space-separated positions, split_genome_position_piecse maps each to a 1-based piece number,
 * and locate_genome_position_piecse collapses that list into "first-last" offsets per piece.
 * getChrPiecsePro loads (freq, index) pairs, and deal_map_pos_1_expression converts a probability
 * to a BigDecimal. No state is kept; each method's output feeds the next.
 */
package b0_7_2;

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

public class _genome_deal_function{
   
    /**
     * Parses as DEL_hotspots.getChrPiecsePro does, except that a missing file is rethrown.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile,String rec,boolean debug){
        ArrayList<_index_freq> pieces=new ArrayList<>();
        if (debug) {
            System.out.print("getChrPiecsePro\tstart\t...\t");
        }
        if (rec.contains(".")) {
            System.out.println("Recombination rate is a fixed probability");
        }else{
            try {
                Scanner sc=new Scanner(new File(chrPiecseProFile));
                try {
                while(sc.hasNextLine()){
                    String _tmp=sc.nextLine();
                    if (_tmp.contains("Rec")) {
                        continue;
                    }
                    _index_freq piece=new _index_freq();
                    piece.index=_tmp.split("\t")[1];
                    piece.freq=new BigDecimal(_tmp.split("\t")[0]);
                    pieces.add(piece);
                }
                } finally {
                sc.close();
                }
                if (debug) {
                    System.out.print("rec "+rec+"\thas "+pieces.size()+" piecse");
                }
            }catch(FileNotFoundException ex){
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE,null, ex);
                // Rethrowing makes a missing file fail instead of yielding an empty list that
                // looks like the fixed-probability case.
                throw new IllegalStateException(ex);
            }
        }
        if (debug) {
            System.out.println("\t...\tend");
        }
        return pieces;
    }
    ArrayList<Integer> split_genome_position_piecse(String FilePathName,String[]posContent,String snp_content_1,String piecse,boolean debug)throws FileNotFoundException,IOException{
      FileWriter pos_file = null;
      if (debug) {//保证只有在debug状态才执行冗余操作
      // The writer exists only under debug, and the loop's debug block relies on the same flag to
      // avoid a null writer.
      pos_file = new FileWriter(new File(FilePathName+".pos_file"));
      }
      ArrayList<Integer>position_list=new ArrayList<>();  
      try {
      if (!posContent[0].equals("1")) {//判断是基因片段而不是snp位点
        // One piece spans 1/(piecse-1), rounded up at 10 decimals; piecse "5" gives 0.25, while
        // piecse "1" makes the divisor zero and divide throws ArithmeticException.
        BigDecimal ratio=(BigDecimal.ONE).divide((new BigDecimal(piecse)).subtract(BigDecimal.ONE), 10,RoundingMode.UP);   
        if (debug) {
          System.out.println("div\t"+ratio);  //获得每个分割片段的最大备用空间
        }
        if (debug) {
          System.out.println("**********\tposContent("+posContent.length+")\t**********");
          for (String i : posContent) {
            System.out.print(i+"\t");//获取从待选择的距离片段
          }
        }
        String ex_tmp=null;
        for (int x=0;x<posContent.length;x++){
          // Piece = round-half-up(position / ratio) + 1; with ratio 0.25, position 0.6 gives 2.4 →
          // 2 → 3, position 0 gives 1 and position 1 gives 5.
          BigDecimal p=new BigDecimal(posContent[x]).divide(ratio, 0,RoundingMode.HALF_UP).add(BigDecimal.ONE);//在已经获得了每个snp的距离与piecse最大间距之后，进行四舍五入获得此snp位点对应的piecse片段
                  if (debug) {
                    String cp_b=posContent[x];
                    // Each debug line is index, position and piece, with a trailing "o" on the
                    // first entry and on any entry whose position differs from the previous one.
                    if (x==0) {
                      pos_file.append(x+"\t"+posContent[x]+"\t"+p+"\to\n");
                    }else{
                        if (posContent[x].equals(ex_tmp)) {
                              pos_file.append(x+"\t"+posContent[x]+"\t"+p+"\n");
                        }else{
                              pos_file.append(x+"\t"+posContent[x]+"\t"+p+"\to\n");
                        } 
                    }
                    ex_tmp=posContent[x];//记录上一个位置值
                    }
                    // p has scale 0, so toString yields a plain integer that parseInt accepts.
                    position_list.add(Integer.parseInt(p.toString()));//将此snp位点对应的piecse片段的唯一index存入到此list中
                }
            }else{
              // With a first entry of "1" (single fragment), every character of snp_content_1
              // maps to piece 1.
              BigDecimal p=BigDecimal.ZERO.add(BigDecimal.ONE);
              for (int i=0;i<snp_content_1.length();i++) {
                position_list.add(Integer.parseInt(p.toString()));
              }
            }
            if (debug) {
              System.out.println("position_list\t"+position_list);
            }
      } finally {
        // Closing in finally flushes the debug file even if a position fails to parse.
        if (pos_file != null) {
          pos_file.close();
        }
      }
            return position_list;
          }
          /**
           * Maps each distinct piece number (Integer key) to "first-last" list offsets:
           * [1,1,2,2,2,3] gives {1=0-1, 2=2-4, 3=5-5}. A number that reappears after another spans
           * the entries between; an empty list yields an empty map.
           */
          HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse,boolean debug){
            HashMap positions=new HashMap();
            for (int i=0;i<pos_piecse.size();i++) {//统计具体某个piecse中的起始位置与最终位置；以piecse片段的唯一index作为hashmap的键值
              if (!positions.containsKey(pos_piecse.get(i))) {
               // The containsKey check limits these full-list scans to once per distinct value.
               int start=pos_piecse.indexOf(pos_piecse.get(i));
               int end=pos_piecse.lastIndexOf(pos_piecse.get(i));
               positions.put(pos_piecse.get(i),String.valueOf(start)+"-"+String.valueOf(end));
                            }
                        }
            if (debug) {
              System.out.println("HashMap\t"+positions);
                    }
            return positions;
            }
          /**
           * Each line overwrites content, so only the last line is returned and an empty file
           * gives null; repeated spaces split into empty strings.
           */
          String[] read_position_file(String fileName)throws FileNotFoundException{
            String[] content=null;
            Scanner sc=new Scanner(new File(fileName));
            while(sc.hasNextLine()){
              String tmp =sc.nextLine();
              content=tmp.split(" ");
                }
            sc.close();
            return content;
            }
          BigDecimal deal_map_pos_1_expression(String rec){//已经获得了重组率（概率值）
            // Computes -50·ln(1-r), since the int -100/2 is -50; r = 0.1 gives about 5.268. An r
            // of 1 or more makes the log infinite or NaN, and BigDecimal(double) then throws
            // NumberFormatException.
            return new BigDecimal(Math.log(BigDecimal.ONE.subtract(new BigDecimal(rec)).doubleValue()) *-100/2);
            }
        }
