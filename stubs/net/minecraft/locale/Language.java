// Stand-in for Minecraft Language, which no registry serves: en_us translations of every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Language {
    private static Language instance;
    private final Map<String, String> map = new HashMap<>();
    private final Set<Path> scanned = new HashSet<>();
    /**
     * Built lazily on the first call, unlike Minecraft, which creates its default instance when
     * the class loads.
     */
    public static synchronized Language getInstance() {
        if (instance == null) { instance = new Language(); instance.load(); }
        return instance;
    }
    public String getOrDefault(String key) { return map.getOrDefault(key, key); }
    public boolean has(String key) { return map.containsKey(key); }
    private void load() {
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) scan(Paths.get(e));
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> urls = (cl != null ? cl : Language.class.getClassLoader()).getResources("assets");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if (u.getProtocol().equals("file")) scan(Paths.get(u.toURI()).getParent());
                else if (u.openConnection() instanceof JarURLConnection j) scan(Paths.get(j.getJarFileURL().toURI()));
            }
        } catch (Exception ignored) {
        }
    }
    private void scan(Path root) {
        if (!scanned.add(root.toAbsolutePath().normalize())) return;
        try {
            if (Files.isDirectory(root.resolve("assets"))) {
                List<Path> files;
                try (Stream<Path> s = Files.list(root.resolve("assets"))) { files = s.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList(); }
                for (Path f : files) try (InputStream in = Files.newInputStream(f)) { read(in); }
            } else if (Files.isRegularFile(root)) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : jar.stream().toList())
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jar.getInputStream(e)) { read(in); }
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }
    private void read(InputStream in) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
    }
}
