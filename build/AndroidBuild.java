/*
 * Runs one of two build steps, chosen by the first argument. unpack turns every .aar under
 * TARGET/aars into plain build inputs. Class files from each embedded jar go into one shared
 * TARGET/classes tree, each library's res/ tree is copied into its own folder, and each manifest's
 * package is collected into TARGET/aar-packages.txt. aapt reads that list and those copied res
 * trees and runs the aapt tool once over the app's and the libraries' resources. It then writes
 * the properties file that ties the manifest, the package and the built resources together, so
 * unpack must run on LIBS_TARGET before aapt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps of the Maven build, run as a single-file program.
 * <pre>
 *   unpack TARGET          each TARGET/aars/*.aar: classes.jar and libs/*.jar into TARGET/classes,
 *                          res/ into TARGET/aar-res/NAME, the manifest package into TARGET/aar-packages.txt
 *   aapt APP_DIR LIBS_TARGET   R sources and the resource package (Debian's aapt), and the
 *                          test_config.properties that points Robolectric at them
 * </pre>
 */
public class AndroidBuild {
    static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // Any first argument other than unpack selects the aapt step; a missing argument ends in
        // an ArrayIndexOutOfBoundsException.
        if (args[0].equals("unpack")) {
            unpack(Paths.get(args[1]));
        } else {
            // Both paths are made absolute, so the paths written into aapt's command line and the
            // properties file do not depend on the working directory.
            aapt(Paths.get(args[1]).toAbsolutePath(), Paths.get(args[2]).toAbsolutePath());
        }
    }

    static void unpack(Path target) throws IOException {
        Path classes = target.resolve("classes");
        Path resRoot = target.resolve("aar-res");
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting by path fixes the processing order, which decides which jar's copy of a
            // duplicate class file is kept and the order of the package list.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // The library's folder under aar-res is the file name minus .aar; for example,
            // foo-1.2.aar gives aar-res/foo-1.2/res/...
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main classes.jar and every jar under libs/ are all unpacked into the
                    // same classes tree.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        Path out = resRoot.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only values XML is rewritten; for example, <id name="x"/> becomes <item
                        // type="id" name="x"/>, while every other resource is copied byte for
                        // byte.
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            // aapt v1 does not know the <id name="x"/> shorthand
                            data = new String(data, StandardCharsets.UTF_8)
                                    .replaceAll("<id\\s+name=", "<item type=\"id\" name=")
                                    .getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(out, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        // Only the first package attribute in the manifest counts, and a package
                        // already listed from an earlier aar is not added again.
                        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                    }
                }
            }
        }
        // Writes one package per line, in first-seen order; the file is written even when the aars
        // folder holds no .aar, so the aapt step finds it.
        Files.write(target.resolve("aar-packages.txt"), packages);
    }

    /**
     * Copies one jar's entries from a stream into the classes tree. Files.copy reads only the
     * current entry, because ZipInputStream reports end of data at each entry's end.
     * REPLACE_EXISTING lets a later jar overwrite a class file that an earlier one put there.
     */
    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips manifest and signature files under META-INF and module-info.class, so no jar's
            // metadata lands among the merged classes.
            if (e.isDirectory() || n.matches("META-INF/.*\\.(SF|RSA|DSA|MF)") || n.endsWith("module-info.class")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void aapt(Path app, Path libsTarget) throws Exception {
        // Sources live beside APP_DIR, not in it: for APP_DIR /p/app the manifest is
        // /p/src/main/AndroidManifest.xml, while outputs go under /p/app/target.
        Path main = app.getParent().resolve("src/main");
        Path target = app.resolve("target");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Files.createDirectories(rDir);
        List<String> packages = new ArrayList<>(List.of("com.allaren.app_real", "com.allaren.common", "com.allaren.ad_lib"));
        // The three fixed packages come first, followed by the libraries' packages from the unpack
        // step.
        packages.addAll(Files.readAllLines(libsTarget.resolve("aar-packages.txt")));
        // -m with -J writes R sources into generated-sources/r, -F writes the resource package,
        // and --auto-add-overlay lets later -S directories add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", apk.toString(),
                "-S", main.resolve("res").toString()));
        try (Stream<Path> s = Files.list(libsTarget.resolve("aar-res"))) {
            // Each library's res tree follows the app's own res, in name order, so the command is
            // the same from run to run.
            for (Path lib : s.sorted().collect(Collectors.toList())) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        cmd.add("--extra-packages");
        // Joins the packages with colons, for example a:b:c, so that aapt also writes an R class
        // for each library package.
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log; a non-zero exit stops the step before
        // the properties file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The file sits under test-classes, so it is on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, List.of(
                "android_merged_manifest=" + main.resolve("AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_custom_package=" + manifestPackage(main.resolve("AndroidManifest.xml"))));
    }

    /**
     * Returns the first package attribute value in the manifest; a manifest without one fails the
     * build step.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
