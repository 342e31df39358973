package _tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs one version's start the way a user does: in a child JVM, from a new empty folder, with
 * stdin from /dev/null. The GENOME stand-in must be installed (stubs/install.sh).
 */
public final class Run {
    public final int exit;
    public final String out;
    public final Path dir;

    private Run(int exit, String out, Path dir) {
        this.exit = exit;
        this.out = out;
        this.dir = dir;
    }

    public static Run start(String mainClass, String... args) throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("run");
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.add("-cp");
        cmd.add(Paths.get("target", "classes").toAbsolutePath().toString());
        cmd.add(mainClass);
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
                .redirectInput(new File("/dev/null")).start();
        byte[] bytes = p.getInputStream().readAllBytes();
        if (!p.waitFor(240, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return new Run(p.exitValue(), new String(bytes, StandardCharsets.UTF_8), dir);
    }

    /** The files the run wrote, anywhere below its folder, whose names end with suffix. */
    public List<Path> files(String suffix) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Asserts that the base-pair positions (4th column) of .map rows rise from row to row. */
    public static void assertMapRises(List<String> map) {
        for (int i = 1; i < map.size(); i++) {
            if (Long.parseLong(map.get(i).split("\t")[3]) <= Long.parseLong(map.get(i - 1).split("\t")[3])) {
                throw new AssertionError(".map row " + (i + 1) + " does not rise: " + map.get(i - 1) + " / " + map.get(i));
            }
        }
    }

    /** The lines of the one file that ends with suffix; fails if there is not exactly one. */
    public List<String> lines(String suffix) throws IOException {
        List<Path> found = files(suffix);
        if (found.size() != 1) {
            throw new AssertionError("expected one *" + suffix + ", found " + found + "\n" + out);
        }
        return Files.readAllLines(found.get(0));
    }
}
