/*
 * Turns the AARs, manifests and res folders that Maven leaves under the base directory into what
 * javac and Robolectric read, with main running every step in a fixed order. The AAR loop builds a
 * sorted list of unpacked library folders. The manifest merge, the aapt call and writeLibraryR all
 * walk that list in the same order. The merge edits one in-memory DOM of the app manifest, which
 * must be written out before aapt starts because aapt reads that file. aapt's R.txt is then loaded
 * into a map keyed by type and name, so every library R class carries the app's ids.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Android part of the Maven build, in place of Gradle and the Android SDK. Run by Maven as
 * {@code java android/BuildResources.java <basedir> <framework-res.apk>}, it
 * <ol>
 * <li>unpacks every AAR that Maven copied to target/aars and puts its classes (classes.jar and
 * libs/*.jar) into target/classes, where javac and the tests find them;</li>
 * <li>merges the libraries' permissions and components into src/main/AndroidManifest.xml;</li>
 * <li>runs Debian's aapt over the app's and the libraries' res/ folders, which writes the app's R
 * class and the resource apk, and writes each library's R class from its R.txt with the app's
 * ids;</li>
 * <li>writes com/android/tools/test_config.properties, which points Robolectric at them.</li>
 * </ol>
 */
public class BuildResources {
    /**
     * The android namespace, read by name(); TOOLS marks the tools: attributes that fill() drops
     * from copied library elements.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    /**
     * args[0] is the project base directory and args[1] the framework-res.apk handed to aapt with
     * -I; both are required.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        String framework = args[1];
        Path target = base.resolve("target");
        Path out = target.resolve("android");
        Path gen = target.resolve("generated-sources/r");
        Path classes = target.resolve("classes");
        Files.createDirectories(out);
        Files.createDirectories(classes);

        List<Path> libraries = new ArrayList<>();
        try (Stream<Path> aars = Files.list(target.resolve("aars"))) {
            // Sorting fixes the library order. That order is the order of the merge and of the -S
            // folders. Where two libraries declare the same component, the first in order is
            // copied and a later one only adds missing meta-data.
            for (Path aar : (Iterable<Path>) aars.sorted()::iterator) {
                // The folder is the AAR file name with ".aar" removed, so core-1.2.aar unpacks to
                // target/android/aar/core-1.2.
                Path dir = out.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
                // An existing folder is reused as it is, so unzip and fixResources run only on the
                // first build with a given AAR.
                if (!Files.isDirectory(dir)) {
                    unzip(aar, dir);
                    fixResources(dir.resolve("res"));
                }
                // Jars are extracted on every run, even from a reused folder; with
                // REPLACE_EXISTING a class from a later jar overwrites a same-named one from an
                // earlier jar.
                for (Path jar : jars(dir)) unzip(jar, classes);
                libraries.add(dir);
            }
        }

        // The app package is read first because fill() puts it in place of ${applicationId}, and
        // it also names the app's R package and the Robolectric custom package.
        Document manifest = parse(base.resolve("src/main/AndroidManifest.xml"));
        String appPackage = manifest.getDocumentElement().getAttribute("package");
        for (Path library : libraries) {
            Path libraryManifest = library.resolve("AndroidManifest.xml");
            if (Files.exists(libraryManifest)) merge(manifest, parse(libraryManifest), appPackage);
        }
        Path merged = out.resolve("AndroidManifest.xml");
        TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(manifest), new StreamResult(merged.toFile()));

        // Clearing the folder removes R classes left by libraries that are no longer present.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m lets -J place R.java in folders that follow the package, and --auto-add-overlay lets
        // later -S folders add resources the app lacks. The app's own res/ is listed first, so
        // aapt keeps the app's version when names clash.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", merged.toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        for (Path library : libraries) {
            Path res = library.resolve("res");
            if (Files.isDirectory(res)) {
                aapt.add("-S");
                aapt.add(res.toString());
            }
        }
        aapt.addAll(List.of("-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString()));
        // inheritIO shows aapt's messages in the Maven log; a non-zero exit stops the build before
        // R.txt is read.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Maps "type name" to the whole R.txt line, so "int string app_name 0x7f0a0001" is stored
        // under "string app_name". The split limit of four keeps a styleable value such as "{ 0x1,
        // 0x2 }" whole in the fourth field. Every line needs at least three fields.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            ids.put(parts[1] + " " + parts[2], line);
        }
        for (Path library : libraries) writeLibraryR(library, appPackage, ids, gen);

        // The file lies under target/classes so it is on the test classpath; the paths in it are
        // absolute because base was made absolute.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + merged + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Lists classes.jar first, then each .jar directly inside libs/ in the order Files.list
     * returns; an AAR with neither yields an empty list.
     */
    static List<Path> jars(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        Path libs = aar.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> files = Files.list(libs)) {
                files.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * Parent folders are created per file because directory entries are skipped, and META-INF
     * entries are skipped so jar manifests and signatures stay out of target/classes. An entry
     * whose normalized path leaves the target folder, such as "../x", is skipped.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                Path path = to.resolve(entry.getName()).normalize();
                if (!path.startsWith(to)) continue;
                Files.createDirectories(path.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the aapt2-only forms that aapt v1 rejects. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path xml : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                String fixed;
                // Only values folders, such as values or values-v21, get the three rewrites; every
                // other folder gets the @id rewrite.
                if (xml.getParent().getFileName().toString().startsWith("values")) {
                    // <id name="foo"/> becomes <item type="id" name="foo"/>. A format attribute is
                    // removed from an <attr> named android:…, whether it comes after the name or
                    // before it.
                    fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else {
                    // "@id/title" in a layout becomes "@+id/title", which declares the id where it
                    // is used.
                    fixed = text.replace("\"@id/", "\"@+id/");
                }
                if (!fixed.equals(text)) Files.writeString(xml, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Namespace awareness is needed by name() and fill(), which match attributes by namespace URI,
     * not prefix.
     */
    static Document parse(Path xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(xml.toFile());
    }

    /**
     * Adds the library's permissions and application components that the app lacks; a component
     * that both declare (Firebase's ComponentDiscoveryService) gets the library's meta-data too.
     */
    static void merge(Document app, Document library, String appPackage) {
        Element appRoot = app.getDocumentElement();
        // Inserting new permissions before the app's first application element keeps
        // uses-permission entries above it.
        Element appApplication = (Element) appRoot.getElementsByTagName("application").item(0);
        // Only uses-permission elements directly under the library root count. A name the app
        // already has is skipped, so a permission shared by several libraries is added once.
        for (Element permission : children(library.getDocumentElement(), "uses-permission")) {
            if (find(appRoot, "uses-permission", name(permission)) == null) {
                appRoot.insertBefore(copy(app, permission, appPackage), appApplication);
            }
        }
        NodeList applications = library.getElementsByTagName("application");
        if (applications.getLength() == 0) return;
        // Each element directly under the library's application is handled alike, whatever its
        // tag; it counts as present when the app has a direct child with the same tag and
        // android:name.
        for (Element component : children((Element) applications.item(0), null)) {
            Element existing = find(appApplication, component.getTagName(), name(component));
            if (existing == null) {
                appApplication.appendChild(copy(app, component, appPackage));
            } else {
                // For a component that both declare, only missing meta-data is added; other
                // children, such as intent filters, are not merged.
                for (Element data : children(component, "meta-data")) {
                    if (find(existing, "meta-data", name(data)) == null) {
                        existing.appendChild(copy(app, data, appPackage));
                    }
                }
            }
        }
    }

    /**
     * Direct element children only, in document order, filtered by tag name or all when tag is
     * null; unlike getElementsByTagName it never reaches grandchildren.
     */
    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (tag == null || ((Element) node).getTagName().equals(tag))) {
                list.add((Element) node);
            }
        }
        return list;
    }

    static String name(Element element) {
        return element.getAttributeNS(ANDROID, "name");
    }

    static Element find(Element parent, String tag, String name) {
        for (Element child : children(parent, tag)) if (name(child).equals(name)) return child;
        return null;
    }

    /** Imports the element without tools: attributes, with ${applicationId} filled in. */
    static Node copy(Document app, Element element, String appPackage) {
        // The deep import gives the app document its own copy to insert; the library DOM is left
        // as it was.
        Element copy = (Element) app.importNode(element, true);
        fill(copy, appPackage);
        return copy;
    }

    static void fill(Element element, String appPackage) {
        NamedNodeMap attributes = element.getAttributes();
        // The loop runs backwards because the attribute map is live: removing index i shifts later
        // attributes down, and a forward loop would skip one.
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Node attribute = attributes.item(i);
            if (TOOLS.equals(attribute.getNamespaceURI())) {
                element.removeAttributeNode((org.w3c.dom.Attr) attribute);
            } else {
                // With package a.b, "${applicationId}.provider" becomes "a.b.provider".
                attribute.setNodeValue(attribute.getNodeValue().replace("${applicationId}", appPackage));
            }
        }
        for (Element child : children(element, null)) fill(child, appPackage);
    }

    /** A library's R class: the entries of its R.txt, with the ids that aapt gave the app. */
    static void writeLibraryR(Path library, String appPackage, Map<String, String> ids, Path gen) throws Exception {
        Path symbols = library.resolve("R.txt");
        if (!Files.exists(symbols) || Files.size(symbols) == 0) return;
        String libraryPackage = parse(library.resolve("AndroidManifest.xml")).getDocumentElement().getAttribute("package");
        // Skipped because aapt already wrote the app's R class at that same path.
        if (libraryPackage.equals(appPackage)) return;
        // A TreeMap keeps the nested classes in type-name order, so the output is the same on
        // every run.
        Map<String, StringBuilder> types = new java.util.TreeMap<>();
        for (String line : Files.readAllLines(symbols)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            String app = ids.get(parts[1] + " " + parts[2]);
            // Symbols missing from the app's R.txt are dropped, so only ids present in the
            // resource apk appear.
            if (app == null) continue;
            String[] appParts = app.split(" ", 4);
            String value = appParts[3];
            String kind = "final int";
            // Styleable arrays stay non-final: "{ 0x1, 0x2 }" becomes "new int[] { 0x1, 0x2 }".
            // All other entries become final int fields with the app's value.
            if (appParts[0].equals("int[]")) {
                kind = "int[]";
                value = "new int[] " + value;
            }
            types.computeIfAbsent(parts[1], t -> new StringBuilder())
                    .append("        public static ").append(kind).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder source = new StringBuilder("package " + libraryPackage + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            source.append("    public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("    }\n");
        }
        source.append("}\n");
        // Package a.b.c writes gen/a/b/c/R.java; a later library with the same package overwrites
        // an earlier one's file.
        Path file = gen.resolve(libraryPackage.replace('.', File.separatorChar)).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, source.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each path ahead of its parent folder, since a path sorts after
            // its own prefix, so each folder is empty when Files.delete reaches it.
            for (Path path : (Iterable<Path>) files.sorted(java.util.Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }
}
