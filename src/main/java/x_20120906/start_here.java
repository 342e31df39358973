/*
 * Reads simulation settings as "-name=value" arguments, either from the command line or from a
 * file with one argument per line, and turns them into lists of numbers and strings. Values can be
 * comma-separated, and the site, beta and seed groups are also split on ';'. Missing lengths,
 * pieces, rec names and par values get defaults. The settings are printed and then passed,
 * together with a newline-joined copy of the raw arguments, to _step_0.step_1_main. Private
 * instance helpers build a _family_dna from randomly drawn lines and print lists with row indexes.
 */
package x_20120906;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

    /**
     * With no arguments the usage text is printed. With exactly one argument only the "-file="
     * form is acted on, and any other single argument is not parsed. Two or more arguments are
     * parsed directly.
     */
    public static void main(String[] args) throws IOException, InterruptedException {

        if(args.length==0){
            System.out.println("-p\tpop number" +
                    "\n-s\tsnap length" +
                    "\n-maf\t(null)" +
                    "\n-site\tselect snap allen number" +
                    "\n\t1\t0,2,4,6" +
                    "\n\t2\t1:0,2:1,3:0" +
                    "\n\t3\t1:0.2,2:0.1" +
                    "\n-b\tbeta 1 to n value" +
                    "\n\t1\t0.2,0.4,0.6,0.3" +
                    "\n\t2\t0.34" +
                    "\n\t3\t(use -par=0.05)" +
                    "\n-pieces\tfrequment" +
                    "\n-f\tfamily(12 people) amount" +
                    "\n--mode-grr" +
                    "\n\n" +
                    "1\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n" +
                    "2\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n" +
                    "3\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n" +
                    "4\tjava -jar ngs_algorithm_simulation.jar -file=parameter.setting\n"+
                            "5\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3\n" +
                            "\n" +
                            "3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000" +
                    "\n\n");

        }else
        if(args.length==1){
            // The path after "-file=" is opened, and each line becomes one element of the argument
            // array, so "-p=100" and "-s=20" on separate lines act like two command-line
            // arguments.
            if(args[0].startsWith("-file=")){
                args[0]=args[0].replaceAll("-file=","");
                System.out.println("********** load parameter from file : "+args[0]+" **********");

                // each line of the file is treated as one argument
                Scanner sc=new Scanner(new File(args[0]));
                LinkedList<String> newString=new LinkedList<String>();
                while (sc.hasNextLine()) {
                    newString.add(sc.nextLine());
                }
                sc.close();

                // deal_parameter takes a String[], so the collected lines are copied into an array
                // of the same size.
                String newarray[]=new String[newString.size()];
                for(int i=0;i<newString.size();i++){
                    newarray[i]=newString.get(i);
                }
                deal_parameter(newarray);


            }
        }else{

            deal_parameter(args);

        }

    }
    /**
     * Parses every argument into local lists, applies defaults, checks the beta and seed counts
     * against the site and rec lists, prints a summary and then runs the simulation once through
     * _step_0. A count mismatch in the beta groups ends the process with exit status 1.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {

        // The arguments are joined here, before the loop below strips their prefixes in place, so
        // sb keeps the full "-p=100" form of each one.
        StringBuilder sb=new StringBuilder();
        for(int n=0;n<args.length;n++){
            sb.append(args[n]+"\n");
        }



        // deal_parameter
        LinkedList<Integer> pop_list=new LinkedList<Integer>();
        LinkedList<Integer> s_list=new LinkedList<Integer>();
        LinkedList<BigDecimal> maf_value=new LinkedList<BigDecimal>();
        LinkedList<String> seed=new LinkedList<String>();
        String seed_arg=null;
        String b_arg=null;
        LinkedList<LinkedList<String>> site_list=new LinkedList<LinkedList<String>>();
        LinkedList<LinkedList<BigDecimal>> b_list=new LinkedList<LinkedList<BigDecimal>>();
        LinkedList<BigDecimal> par=new LinkedList<BigDecimal>();
        boolean ComputeModel_GRR=false;
        int family_count=0;
        LinkedList<String> rec=new LinkedList<String>();
        LinkedList<Integer> pieces=new LinkedList<Integer>();
        LinkedList<Integer> len=new LinkedList<Integer>();
        int batch_times=1;



        System.out.print("********** loading parameter from argument: ");
        for(int i=0;i<args.length;i++){
            System.out.print(args[i]+" ");
        }
        System.out.print(" **********\n");



        StringTokenizer tokenizer;
        // Every check is a separate if rather than an else-if. Once a prefix has been stripped
        // from args[i], the later checks in the same pass only see the bare value.
        for(int i=0;i<args.length;i++){
            /*
            1.batch
            2.population
            3.snp
            4.maf
            5.family
            6.par
            7.rec
            8.length
            9.pieces
            10.compute model
            11.site
            12.beta
            13.seed
             */

            if(args[i].startsWith("-batch=")){
                args[i]=args[i].replaceAll("-batch=","");

                batch_times = Integer.parseInt(args[i]);

            }


            if(args[i].startsWith("-p=")){
                args[i]=args[i].replaceAll("-p=","");

                tokenizer=new StringTokenizer(args[i],",");
                while(tokenizer.hasMoreTokens()){
                    pop_list.add(Integer.parseInt(tokenizer.nextToken()));
                }
            }

            if(args[i].startsWith("-s=")){
                args[i]=args[i].replaceAll("-s=","");

                tokenizer=new StringTokenizer(args[i],",");
                while(tokenizer.hasMoreTokens()){
                    s_list.add(Integer.parseInt(tokenizer.nextToken()));
                }
            }

            if(args[i].startsWith("-maf=")){
                args[i]=args[i].replaceAll("-maf=","");

                tokenizer=new StringTokenizer(args[i],",");
                while(tokenizer.hasMoreTokens()){
                    maf_value.add(new BigDecimal(tokenizer.nextToken()));
                }
            }

            // Only the last comma-separated token is kept, so "-f=10,20" leaves family_count at
            // 20. Without -f it stays 0.
            if(args[i].startsWith("-f=")){
                args[i]=args[i].replaceAll("-f=","");

                tokenizer=new StringTokenizer(args[i],",");
                while(tokenizer.hasMoreTokens()){
                    family_count= Integer.valueOf(tokenizer.nextToken());
                }
            }

            // This test uses contains rather than startsWith, so "-par=" is matched anywhere in
            // the argument.
            if(args[i].contains("-par=")){
                args[i]=args[i].replaceAll("-par=","");

                tokenizer=new StringTokenizer(args[i],",");
                while(tokenizer.hasMoreTokens()){
                    par.add(new BigDecimal(tokenizer.nextToken()));
                }
            }

            if(args[i].contains("-rec=")){
                // rec
                args[i]=args[i].replaceAll("-rec=","");

                // "all" expands to the names "1" through "22". Any other value is split on commas
                // and kept as given, such as "22" or "X".
                if(args[i].equals("all")){
                    for(int chromosome=1;chromosome<=22;chromosome++){
                        rec.add(String.valueOf(chromosome));
                    }
                }else{
                    tokenizer=new StringTokenizer(args[i],",");
                    while(tokenizer.hasMoreTokens()){
                        rec.add(tokenizer.nextToken());
                    }
                }

                // length and pieces of each selected chromosome come from the chr_length table
                for(int chromosome=0;chromosome<rec.size();chromosome++){
                    // The table is reopened and scanned from the top for each rec name, so its
                    // cost grows with the number of names times the number of table lines.
                    Scanner sc_length=new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
                    while(sc_length.hasNextLine()){
                        String tmpLine = sc_length.nextLine();

                        // The trailing tab keeps "chr1" from matching a "chr10" line. Column 1 is
                        // read as the length and column 3 as the pieces count. Each name is
                        // looked up in turn, so entries are added in the order the names were
                        // given.
                        if(tmpLine.contains("chr"+rec.get(chromosome)+"\t")){
                            len.add(Integer.parseInt((tmpLine.split("\t")[1])));
                            pieces.add(Integer.parseInt((tmpLine.split("\t")[3])));
                        }


                    }
                    sc_length.close();
                }

            }else{

                // This else is decided per argument, so a -len or -pieces given as a separate
                // argument is still parsed. Its values are appended to the same len and pieces
                // lists that the table lookup fills.
                if(args[i].contains("-len=")){
                    args[i]=args[i].replaceAll("-len=","");

                    tokenizer=new StringTokenizer(args[i],",");
                    while(tokenizer.hasMoreTokens()){
                        len.add(Integer.parseInt(tokenizer.nextToken()));
                    }
                }

                if(args[i].contains("-pieces=")){
                    args[i]=args[i].replaceAll("-pieces=","");

                    tokenizer=new StringTokenizer(args[i],",");
                    while(tokenizer.hasMoreTokens()){
                        pieces.add(Integer.parseInt(tokenizer.nextToken()));
                    }
                }
            }


            if(args[i].contains("--mode-grr")){
                ComputeModel_GRR=true;
            }

            // Each ';' group becomes one list of sites. For example, "-site=0,2,4,5;2:1,1:0" gives
            // [0,2,4,5] and [1:0,2:1].
            if(args[i].startsWith("-site=")){
                args[i]=args[i].replaceAll("-site=","");

                tokenizer=new StringTokenizer(args[i],";");
                while(tokenizer.hasMoreTokens()){
                    LinkedList<String> site_content = new LinkedList<String>();
                    String tokens[] = tokenizer.nextToken().split(",");
                    for (int x = 0; x < tokens.length; x++) {
                        site_content.add(tokens[x]);
                    }
                    // Sorted by the number before ':', or by the whole entry for a plain site.
                    Collections.sort(site_content, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
                    site_list.add(site_content);
                }
            }

            // The beta groups are paired with the site groups below, once every -site is read.
            if(args[i].startsWith("-b=")){
                b_arg=args[i].replaceAll("-b=","");
            }
            // The seeds are paired with rec below, once rec's default is set.
            if(args[i].startsWith("-seed=")){
                seed_arg=args[i].replaceAll("-seed=","");
            }

        }

        // Beta groups are matched by position to the site groups. A group with one value is
        // repeated to the site group's size, a group whose size equals the site group's size is
        // taken as is, and anything else exits. For sites [0,2,4,5];[1:0,2:1],
        // "-b=0.2,0.6,0.3,0.1;0.34" gives [0.2,0.6,0.3,0.1];[0.34,0.34].
        if(b_arg!=null){
            tokenizer=new StringTokenizer(b_arg,";");
            int site_count = 0;
            while(tokenizer.hasMoreTokens()){
                LinkedList<BigDecimal> b_content = new LinkedList<BigDecimal>();
                String tokens[] = tokenizer.nextToken().split(",");
                // a single beta value is repeated for every site of the group
                if (site_count >= site_list.size()) {
                    System.out.println("********** beta vale count error **********");
                    System.exit(1);
                } else if (tokens.length == 1 && tokens.length != site_list.get(site_count).size()) {
                    for (int x = 0; x < site_list.get(site_count).size(); x++) {
                        b_content.add(new BigDecimal(tokens[0]));
                    }
                } else if (site_list.get(site_count).size() == tokens.length) {
                    for (int x = 0; x < tokens.length; x++) {
                        b_content.add(new BigDecimal(tokens[x]));
                    }
                } else {
                    System.out.println("********** beta vale count error **********");
                    System.exit(1);
                }
                b_list.add(b_content);
                site_count++;
            }
        }

        // The defaults for len, pieces and rec apply only when nothing was added from the
        // arguments or from the chr_length table.
        if(len.size()==0){
            len.add(Integer.parseInt("10000"));
        }

        if(pieces.size()==0){
            pieces.add(Integer.parseInt("1"));
        }

        if(rec.size()==0){
            rec.add("0.0001");
        }
        // When the ';' count of -seed differs from rec.size(), the first token is used for every
        // chromosome.
        if(seed_arg!=null){
                    String tokens[] = seed_arg.split(";");
                    if (tokens.length != rec.size()) {
                        for (int x = 0; x < rec.size(); x++) {
                        seed.add(tokens[0]);
                        }
                    } else if (rec.size() == tokens.length) {
                        for (int x = 0; x < tokens.length; x++) {
                        seed.add(tokens[x]);
                        }
                    } else {
                    System.out.println("********** beta vale count error **********");
                        System.exit(1);
                    }
        }




        // One par value of 1.5 is added per rec entry, so par has the same size as rec unless -par
        // was supplied.
        if(par.size()==0){
            for(int x=0;x<rec.size();x++){
                par.add(new BigDecimal("1.5"));
            }
        }




        System.out.println("\n\n" +
                "********** info start **********\n" +
                "pop:\t" + pop_list + "\n" +
                "s:\t" + s_list + "\n" +
                "maf:\t" + maf_value + "\n" +
                "site_list:\t" + site_list + "\n" +
                "b_list:\t" + b_list + "\n" +
                "pieces(default:1):\t" + pieces + "\n" +
                "len(default:10000):\t" + len + "\n" +
                "rec:\t" + rec + "\n" +
                "family_count:\t" + family_count + "\n" +
                "Compute Mode:\t" + (ComputeModel_GRR ? "GRR" : "BETA") + "\n" +
                "seed:\t" + (seed.size()!=0?seed:"random seed")+"\n" +
                "batch:\t"+batch_times+"\n" +
                "********** info end **********\n\n");




        System.out.println("********** sart **********");

        _step_0 step=new _step_0();
        // All parsed lists are handed over in this order, along with sb, batch_times, family_count
        // and the GRR flag.
        step.step_1_main(batch_times,sb,pop_list,s_list,maf_value,site_list,b_list,par,pieces,len,rec,family_count,ComputeModel_GRR,seed);

        System.out.println("********** end **********");



    }


    /**
     * Four lines are drawn independently and with replacement for f[0], f[1], m[0] and m[1]. Then
     * c[0] is one of the two f lines and c[1] is one of the two m lines, chosen by
     * random_select_from_fm.
     */
    private _family_dna build_family_dna(LinkedList<String> all_data, LinkedList<Integer> site_list) {
        _family_dna family = new _family_dna();
        family.f[0] = random_select_from_simulation_data(all_data);
        family.f[1] = random_select_from_simulation_data(all_data);
        family.m[0] = random_select_from_simulation_data(all_data);
        family.m[1] = random_select_from_simulation_data(all_data);

        family.c[0] = random_select_from_fm(family.f[0], family.f[1], site_list);
        family.c[1] = random_select_from_fm(family.m[0], family.m[1], site_list);


        return family;
    }


    // picks one of the two parental haplotypes at random
    private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {

        // The two inputs go into a list of size 2, and Math.random()*2 truncated to int is 0 or 1,
        // so each is returned with equal chance.
        LinkedList<String> choices = new LinkedList<String>();
        choices.add(first);
        choices.add(second);

        String c_content = choices.get((int) (Math.random() * choices.size()));


        return c_content;

    }

    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // Math.random() lies in [0,1), so the truncated product is an index from 0 to size-1. An
        // empty list makes get throw IndexOutOfBoundsException.
        return all_data.get((int) (Math.random() * all_data.size()));
    }


    /**
     * Each row is printed with its index and a tab, followed by its elements run together with no
     * separator.
     */
    private void show_print_lls(String label, LinkedList<LinkedList<String>> transpose_all_data) {
        System.out.println("**********\t" + label + " start\t**********");
        for (int i = 0; i < transpose_all_data.size(); i++) {
            System.out.print(i + "\t");
            for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
                System.out.print(transpose_all_data.get(i).get(j));
            }

            System.out.print("\n");
        }
        System.out.println("**********\t" + label + " end\t**********");
    }


    /**
     * Prints one element per line, each preceded by its index and a tab, between labelled start
     * and end markers.
     */
    private void show_print_ls(String label, LinkedList<String> all_data) {
        System.out.println("**********\t" + label + " start\t**********");
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "\t" + all_data.get(i));
        }


        System.out.println("**********\t" + label + " end\t**********");
    }



    private LinkedList<_index_freq> scanner_chr_length(String chrLengthPath) {

        throw new UnsupportedOperationException("Not yet implemented");

    }

}
