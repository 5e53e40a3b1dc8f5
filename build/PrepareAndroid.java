/*
 * Runs as one pass from main in a fixed order: unpackAars, stageAppRes, link, stageSources, then
 * the test config. One sorted package set is shared by these steps. main seeds it with the listed
 * packages and one package per feature directory, unpackAars adds each non-test AAR's manifest
 * package, and link drops the root package before handing the rest to aapt. unpackAars reuses its
 * earlier extraction while the AAR file names stay the same, whereas the other steps delete and
 * rebuild their output. link must come after both staging steps, since it needs the directories
 * and graph names they return.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AAR dependencies' classes into
 * target/classes (androidx.test ones into target/test-classes), links src/main/res with their
 * resources by Debian's aapt, writes R for the app's packages and every AAR's package (one id
 * table), stages the sources that build/excluded.txt does not leave out, and writes
 * Robolectric's test_config.properties.
 */
public class PrepareAndroid {
    /**
     * aapt links against these framework resources through -I, so the file must exist at this
     * path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Seed of the package set in main, where a TreeSet drops duplicates and sorts the names, so
     * aapt always gets the same --extra-packages string.
     */
    static final List<String> APP_PACKAGES = List.of("org.dorrolio.tpa.app", "org.dorrolio.tpa.core",
            "org.dorrolio.tpa.flights", "org.dorrolio.tpa.components.repository", "com.ralnevio.documentreader.api");

    /**
     * args[0] is the build output directory; src/main/res and the other relative paths resolve
     * against the working directory, so the step must run from the project root.
     */
    public static void main(String[] args) throws Exception {
        Path root = Paths.get("").toAbsolutePath();
        Path target = Paths.get(args[0]).toAbsolutePath();
        Set<String> packages = new TreeSet<>(APP_PACKAGES);
        // Each directory directly under features adds one package, e.g. a directory checkin adds
        // the package ending in features.checkin; plain files are skipped, and a missing features
        // directory makes Files.list throw.
        try (Stream<Path> s = Files.list(root.resolve("src/main/java/org/dorrolio/tpa/features"))) {
            s.filter(Files::isDirectory).forEach(d -> packages.add("org.dorrolio.tpa.features." + d.getFileName()));
        }
        // Must run before link, because it adds the AAR packages to the set and returns their res
        // directories.
        List<Path> resDirs = unpackAars(target, packages);
        Path appRes = target.resolve("app-res");
        List<String> graphs = stageAppRes(root.resolve("src/main/res"), appRes);
        link(root, target, appRes, resDirs, packages, graphs);
        stageSources(root, target.resolve("sources/main"));
        // Robolectric looks this resource up on the test classpath; the apk it names is the file
        // that link writes with -F.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=org.dorrolio.tpa\n");
    }

    /**
     * Returns one res directory per non-test AAR that has resources, in file name order, followed
     * by the generated ids directory.
     */
    static List<Path> unpackAars(Path target, Set<String> packages) throws IOException {
        Path aars = target.resolve("aars"), out = target.resolve("aar-res");
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        // The stamp holds only the sorted file names. An AAR whose contents change under the same
        // name keeps its earlier extraction, while adding, removing or renaming one forces a full
        // redo.
        String stamp = files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stampFile = out.resolve("stamp");
        // On a non-fresh run nothing is extracted and ids.xml is kept, but packages and res
        // directories are still collected from the existing tree.
        boolean fresh = !(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp));
        if (fresh) delete(out);
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // androidx.test AARs send their classes to the test classpath; their resources are
            // extracted but never linked or added as packages.
            boolean test = name.startsWith("androidx.test.");
            Path dir = out.resolve(name);
            if (fresh) {
                Path classes = target.resolve(test ? "test-classes" : "classes");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // classes.jar and every jar under libs/ are expanded into the class
                        // directory, and later AARs overwrite classes with the same name.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzip(zip.getInputStream(e), classes);
                        } else if (n.equals("AndroidManifest.xml") || (n.startsWith("res/") && !qualifiedV30(n))) {
                            Path f = dir.resolve(n);
                            Files.createDirectories(f.getParent());
                            try (InputStream in = zip.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
                            // Only values XML is rewritten: res/values-v21/values.xml matches,
                            // res/layout/a.xml does not.
                            if (n.matches("res/values[^/]*/.*\\.xml")) Files.writeString(f, forAaptV1(Files.readString(f)));
                        }
                    }
                }
            }
            if (test) continue;
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package attribute in the manifest text; a manifest without one
                // adds nothing.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        }
        Path ids = out.resolve("ids/res/values/ids.xml");
        if (fresh) {
            // ids that library layouts reference (@id/x) before the layout that declares them
            Set<String> names = new TreeSet<>();
            // Test AARs are walked too. contains("/res/layout") also matches qualified directories
            // such as layout-land, and only exact "@id/name" values count, so "@+id/" declarations
            // are not collected.
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(p -> Files.isRegularFile(p) && p.toString().contains("/res/layout")).collect(Collectors.toList())) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"@id/([A-Za-z0-9_]+)\"").matcher(Files.readString(f));
                    while (m.find()) names.add(m.group(1));
                }
            }
            Files.createDirectories(ids.getParent());
            Files.writeString(ids, "<resources>\n" + names.stream().map(n -> "<item type=\"id\" name=\"" + n + "\"/>\n")
                    .collect(Collectors.joining()) + "</resources>\n");
        }
        // ids.xml sits at aar-res/ids/res/values, so two getParent calls give aar-res/ids/res,
        // which always comes last.
        resDirs.add(ids.getParent().getParent());
        Files.createDirectories(out);
        // The stamp is written last. A fresh run that throws part way leaves no stamp, because out
        // was deleted, so the next run extracts again.
        Files.writeString(stampFile, stamp);
        return resDirs;
    }

    /** Debian's aapt (v1) rejects some aapt2-only syntax of newer AARs. */
    static String forAaptV1(String xml) {
        // For example, <id name="x"/> and <id name="x"></id> both become <item type="id"
        // name="x"/>, and <attr name="android:textSize" format="dimension"/> loses its format on
        // either side of the name.
        return xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id name=\"([^\"]+)\"\\s*></id>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
    }

    static boolean qualifiedV30(String name) {
        // The digits right before the first slash after res/ form the qualifier:
        // res/layout-v30/a.xml gives 30 and is skipped, res/values-night-v31/x.xml gives 31, and
        // res/values-v21/x.xml is kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^res/[^/]*-v(\\d+)/").matcher(name);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static void unzip(InputStream jar, Path into) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // && binds tighter than ||, so this skips directories and all META-INF entries except
            // .kotlin_module files.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
            Path f = into.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // Files.copy reads zin only to the end of the current entry, so the loop can continue
            // with the next one.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt v1 has no navigation type: graphs are staged as xml resources and R gets a navigation class with their ids. */
    static List<String> stageAppRes(Path res, Path staged) throws IOException {
        delete(staged);
        List<String> graphs = new ArrayList<>();
        // An empty staged directory is still created, since link always passes it to aapt with -S.
        if (!Files.isDirectory(res)) { Files.createDirectories(staged); return graphs; }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = res.relativize(p);
                // Only files directly inside res/navigation are moved; qualified directories such
                // as navigation-land are copied unchanged.
                if (rel.getNameCount() == 2 && rel.getName(0).toString().equals("navigation")) {
                    String file = rel.getFileName().toString();
                    // For example, navigation/main.xml adds main and is staged as xml/main.xml; a
                    // file name with no dot makes substring throw.
                    graphs.add(file.substring(0, file.lastIndexOf('.')));
                    rel = Paths.get("xml", file);
                }
                Path f = staged.resolve(rel);
                Files.createDirectories(f.getParent());
                // No replace option is given, so a graph named like an existing res/xml file makes
                // this throw FileAlreadyExistsException.
                Files.copy(p, f);
            }
        }
        return graphs;
    }

    static void link(Path root, Path target, Path appRes, List<Path> resDirs, Set<String> packages, List<String> graphs)
            throws IOException, InterruptedException {
        Path gen = target.resolve("generated-sources/r");
        delete(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "--output-text-symbols", target.toString(), "-S", appRes.toString()));
        // aapt gives precedence to the first -S directory that has a resource, so app resources
        // override AAR ones, and --auto-add-overlay lets the later directories add new names.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // The caller's set loses this name too, which keeps it out of the extra packages.
        packages.remove("org.dorrolio.tpa");
        cmd.add("--extra-packages");
        // aapt writes one R per listed package, all with the same ids, e.g. a:b:c for three
        // packages.
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build console, and a nonzero exit aborts the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        if (graphs.isEmpty()) return;
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String text = Files.readString(r);
                StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
                for (String g : graphs) nav.append("        public static final int ").append(g).append(" = R.xml.").append(g).append(";\n");
                nav.append("    }\n");
                // The last brace closes class R, so navigation becomes its final member; graph
                // main adds the line public static final int main = R.xml.main.
                int end = text.lastIndexOf('}');
                Files.writeString(r, text.substring(0, end) + nav + text.substring(end));
            }
        }
    }

    /** Links every source file of src/main/java into target/sources/main, except what build/excluded.txt leaves out. */
    static void stageSources(Path root, Path staged) throws IOException {
        delete(staged);
        Path src = root.resolve("src/main/java");
        // Blank lines and lines starting with # are dropped, and a missing excluded.txt makes
        // readAllLines throw.
        List<String> excluded = Files.readAllLines(root.resolve("build/excluded.txt")).stream()
                .map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString();
                // An entry ending in / drops every file under that relative directory, and any
                // other entry drops one exact path. Matching uses the path's string form, so
                // entries use the platform separator.
                if (excluded.stream().anyMatch(e -> e.endsWith("/") ? rel.startsWith(e) : rel.equals(e))) continue;
                Path link = staged.resolve(rel);
                Files.createDirectories(link.getParent());
                // The links point at the originals, so edits reach the build without restaging.
                // Deleting staged removes only the links, since Files.walk does not follow them.
                Files.createSymbolicLink(link, p);
            }
        }
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every path before its parent, so contents are deleted before the
            // directory that holds them; a missing directory is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
